package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK's banner sizes (ad services are not rebuilt), in dp. A width of -1
 * fills the screen's width; a height of -2 is chosen by the screen (50 dp here).
 */
public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
