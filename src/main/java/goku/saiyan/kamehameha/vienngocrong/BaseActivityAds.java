/*
 * Subclasses get an interstitial from onCreate but must call initBannerAd themselves to get a
 * banner. With ads off, both fields stay null, so every later use checks for null first.
 */
package goku.saiyan.kamehameha.vienngocrong;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import goku.saiyan.kamehameha.vienngocrong.ads.AdConfig;
import goku.saiyan.kamehameha.vienngocrong.ads.BannerAd;
import goku.saiyan.kamehameha.vienngocrong.ads.InterstitialAd2;

/**
 * Parent of the screens that carry ads: a banner and an interstitial, both only while
 * AdConfig.adsEnabled is true.
 */
public class BaseActivityAds extends AppCompatActivity {
    BannerAd bannerAd;
    InterstitialAd2 interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading screens take the loading ad mode, the box screen the interstitial one.
        if (AdConfig.adsEnabled)
            interstitialAd = new InterstitialAd2(this, !(this instanceof RandomboxActivity));
    }

    public void initBannerAd(Activity activity) {
        // Bottom centre, fully opaque.
        if (AdConfig.adsEnabled)
            bannerAd = new BannerAd(activity, "5", "1");
    }

    public void showPendingAd() {
        // This does nothing until the interstitial has finished loading. Loading completes on a
        // later turn of the main looper, so an early call shows nothing and nothing is queued for
        // later.
        if (interstitialAd != null && interstitialAd.isInterstitialReady())
            interstitialAd.showInterstitial();
    }

    @Override
    protected void onDestroy() {
        // The banner is released before super.onDestroy runs, while the activity is still alive.
        // If ads are off or initBannerAd was never called, the field is null and this step is
        // skipped.
        if (bannerAd != null)
            bannerAd.destroy();
        super.onDestroy();
    }
}
