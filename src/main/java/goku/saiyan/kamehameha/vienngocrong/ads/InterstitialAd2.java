/*
 * Loads one interstitial ad when constructed, from AdMob for mode 2 or from StartApp for mode 9,
 * and shows it on request. isLoading picks whether the mode comes from the loading setting or the
 * interstitial setting in AdModeSettings. The mode stays fixed in adMode, which the show and
 * readiness checks switch on. After a show, the next ad loads: for AdMob through adListener's
 * onAdClosed, and for StartApp straight after showAd.
 */
package goku.saiyan.kamehameha.vienngocrong.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;

public class InterstitialAd2 {

    Activity activity;
    boolean isLoading;
    int adMode;
    InterstitialAd interstitialAd;
    StartAppAd startAppAd;
    private boolean startAppReady;

    /**
     * This listener is attached to the AdMob interstitial. Reloading on close keeps an ad ready
     * for the next showInterstitial call, and load results are passed to logMessage.
     */
    public AdListener adListener;

    /**
     * These fields must stay final with constant initializers, because the switch statements use
     * them as case labels, which Java accepts only for constant expressions.
     */
    public final int typeOne   = 1;
    public final int typeTwo   = 2;
    public final int typeThree = 3;
    public final int typeFour  = 4;
    public final int typeFive  = 5;
    public final int typeSix   = 6;
    public final int typeSeven = 7;
    public final int typeEight = 8;
    public final int typeNine  = 9;
    public final int typeTen   = 10;

    public InterstitialAd2(Activity activity, boolean isLoading) {
        this.adListener  = new AdListener() {
            @Override
            public void onAdClosed() {
                InterstitialAd2.this.reloadInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                InterstitialAd2.this.logMessage("Load bi loi errorCode : " + errorCode);
            }

            @Override
            public void onAdLoaded() {
                InterstitialAd2.this.logMessage("Load thanh cong !!!!!!!!1");
            }
        };
        this.activity    = activity;
        this.isLoading   = isLoading;

        // startAppAd is created for every mode, so it is never null after construction; mode 9
        // replaces it with a new instance on each load.
        this.startAppAd = new StartAppAd(activity);
        this.startAppReady = false;

        String adModePos = "-1";
        if (isLoading)
            adModePos = com.ppwdplib.atools.AdModeSettings.getLoadingAdMode();
        else
            adModePos = com.ppwdplib.atools.AdModeSettings.getInterstitialAdMode();

        // A mode string that is not an integer becomes -1, which matches no case, so no ad is
        // loaded and nothing is ever shown.
        try {
            adMode = Integer.parseInt(adModePos);
        } catch (NumberFormatException e) {
            adMode = -1;
        }

        switch (adMode) {
            case typeTwo:
                loadAdMobInterstitial();
                break;
            case typeNine:
                loadStartAppInterstitial();
                break;
            case typeTen:
                initDefault();
                break;
            default:
                break;
        }
    }

    private void reloadInterstitial() {
        if (interstitialAd != null) {
            // Only an AdMob ad can exist here to reload, and the request uses the same test device
            // as the first load.
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
            interstitialAd.loadAd(adRequest);
        }
    }

    private void initDefault() {
    }

    private void loadAdMobInterstitial() {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(AdConfig.admobInterstitialUnitId.trim());
        interstitialAd.setAdListener(adListener);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        interstitialAd.loadAd(adRequest);
    }

    private void loadStartAppInterstitial() {
        // Cleared before each load. Only onReceiveAd below sets it back to true.
        startAppReady = false;
        startAppAd = new StartAppAd(activity);
        // onFailedToReceiveAd leaves startAppReady false, so a failed load reads as not ready
        // until a later load succeeds.
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                InterstitialAd2.this.startAppReady = true;
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
            }
        });
    }

    public void showInterstitial() {
        switch (adMode) {
            case typeTwo:
                if (interstitialAd != null && interstitialAd.isLoaded())
                    interstitialAd.show();
                break;
            case typeNine:
                showStartAppInterstitial();
                break;
            default:
                break;
        }
    }

    public void logMessage(String log) {
    }

    /**
     * For mode 9 this returns the flag set by the StartApp callback. For modes other than 2 and 9
     * no AdMob ad is created, so the null check gives false.
     */
    public boolean isInterstitialReady() {
        switch (adMode) {
            case typeTwo:
                return interstitialAd.isLoaded();
            case typeNine:
                return startAppReady;
            default:
                return interstitialAd != null && interstitialAd.isLoaded();
        }
    }

    public void showStartAppInterstitial() {
        if (startAppAd != null) {
            // The static StartAppAd.showAd is called here, and the startAppAd instance serves only
            // for the null check.
            StartAppAd.showAd(activity);
            // Prepare the next StartApp interstitial right after showing one
            loadStartAppInterstitial();
        }
    }
}
