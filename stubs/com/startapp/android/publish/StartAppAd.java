package com.startapp.android.publish;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the StartApp SDK's interstitial (ad services are not rebuilt): a load succeeds on
 * the main looper's next turn and reports the ad received; showAd shows one, here nothing, as if
 * the user closed it at once.
 */
public class StartAppAd extends Ad {
    public StartAppAd(Context context) {
    }

    /**
     * Never calls onFailedToReceiveAd, which the SDK calls when no ad can be fetched.
     */
    public void loadAd(final AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onReceiveAd(StartAppAd.this);
            }
        });
    }

    public static void showAd(Context context) {
    }
}
