package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK's ad callbacks (ad services are not rebuilt).
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
