package com.ppwdplib.atools;

/**
 * Stand-in for the ad mode settings that the ad library serves (not to be had): the network picked
 * for banners, loading screens and interstitials ("2" AdMob, "9" StartApp), AdMob unless a caller
 * sets another.
 */
public class AdModeSettings {
    public static int bannerAdMode = 2;
    public static String loadingAdMode = "2";
    public static String interstitialAdMode = "2";

    public static int getBannerAdMode() {
        return bannerAdMode;
    }

    public static String getLoadingAdMode() {
        return loadingAdMode;
    }

    public static String getInterstitialAdMode() {
        return interstitialAdMode;
    }
}
