package com.facebook.ads;

/**
 * Stand-in for the ad service's error (no ad service runs here): the answer to a load that brings
 * no ad.
 */
public class AdError {
}
