package com.facebook.ads;

/**
 * Stand-in for the ad service's Ad type (no ad service runs here): what an ad listener is told about.
 */
public interface Ad {
}
