package com.facebook.ads;

/**
 * Stand-in for the ad service's banner sizes (no ad service runs here), in dp; a width of -1
 * fills the parent.
 */
public class AdSize {
    public static final AdSize BANNER_320_50 = new AdSize(320, 50);
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize(-1, 250);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
