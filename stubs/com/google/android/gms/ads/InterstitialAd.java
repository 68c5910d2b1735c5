package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AdMob SDK's interstitial (ad services are not rebuilt): a load succeeds on the
 * main looper's next turn and calls onAdLoaded; show() of a loaded ad uses it up and reports it
 * closed at once, as a user closing it would.
 */
public class InterstitialAd {
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                adListener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * The ad closes at once without showing anything, unlike AdMob, which displays it full screen
     * until the user dismisses it.
     */
    public void show() {
        if (!loaded)
            return;
        loaded = false;
        adListener.onAdClosed();
    }
}
