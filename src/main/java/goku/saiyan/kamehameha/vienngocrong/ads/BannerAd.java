/*
 * Builds a banner ad and places it over the activity's content in one of six screen positions. The
 * constructor turns a numeric position string into a top-or-bottom code and a left, center or
 * right code, then asks AdModeSettings for the banner mode and loads an AdMob or StartApp banner.
 * Both loaders hand their view to addBannerView, which wraps it in a new full-screen
 * RelativeLayout added with addContentView and applies the requested transparency. adLayout and
 * adView keep the latest wrapper and the latest AdMob view for clearBannerViews and destroy.
 */
package goku.saiyan.kamehameha.vienngocrong.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.banner.Banner;

public class BannerAd {

    private Activity activity = null;
    RelativeLayout adLayout;

    private AdView adView;

    public BannerAd(Activity activity, String position, String alpha) {
        this.activity = activity;

        int pos;
        try {
            pos = Integer.parseInt(position);
        } catch (NumberFormatException e) {
            // A position that is not an integer stops here, and no banner is added.
            return;
        }

        // Positions below 4 go to the top and the rest to the bottom. For example, 1 gives
        // top-left, 5 gives bottom-center (5 % 3 = 2) and 6 gives bottom-right. A negative value
        // such as -1 gives top, and since -1 % 3 is -1 in Java, hPos stays empty.
        String isTopBool = pos < 4 ? "1" : "0";

        String hPos = "";
        switch (pos % 3) {
            case 0:
                hPos = "2"; // Right
                break;
            case 1:
                hPos = "1"; // Left
                break;
            case 2:
                hPos = "0"; // Center
                break;
            default:
                break;
        }

        // Mode 2 and any unlisted mode load AdMob, and mode 9 loads StartApp. Modes 1 and 10 add
        // no banner view here.
        int adType = com.ppwdplib.atools.AdModeSettings.getBannerAdMode();
        switch (adType) {
            case 1:
                loadOtherBanner(isTopBool, hPos, alpha);
                return;
            case 2:
                loadAdMobBanner(isTopBool, hPos, alpha);
                return;
            case 9:
                loadStartAppBanner(isTopBool, hPos, alpha);
                break;
            case 10:
                break;
            default:
                loadAdMobBanner(isTopBool, hPos, alpha);
                return;
        }
        loadAd(isTopBool, hPos, alpha);
    }

    @SuppressLint("NewApi")
    private RelativeLayout addBannerView(View adView, String isTop, String position, String alpha) {
        try {
            adLayout = new RelativeLayout(activity);

            final RelativeLayout.LayoutParams adParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);

            // The codes are compared as strings: only "1" means top and only "0" means center, so
            // an empty or unknown position code aligns right.
            if (isTop.equals("1")) {
                adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else {
                adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }

            if (position.equals("0")) {
                adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else if (position.equals("1")) {
                adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else {
                adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }

            adLayout.addView(adView, adParams);

            float alphaValue = 1.0f;
            try {
                alphaValue = Float.valueOf(alpha);
            } catch (NumberFormatException e) {
                // keep default
            }

            if (alphaValue != 1.0f) {
                // Before Honeycomb, View.setAlpha is not available, so a zero-length
                // AlphaAnimation with fillAfter holds the view at the given alpha instead. The
                // NewApi suppression covers the setAlpha call.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    AlphaAnimation alphaMode = new AlphaAnimation(alphaValue, alphaValue);
                    alphaMode.setDuration(0);
                    alphaMode.setFillAfter(true);
                    adView.startAnimation(alphaMode);
                } else {
                    adView.setAlpha(alphaValue);
                }
            }

            activity.addContentView(adLayout,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            return adLayout;
        } catch (Exception ignored) {
            return null;
        }
    }

    private void loadOtherBanner(String isTop, String position, String alpha) {
    }

    private void loadAdMobBanner(String isTop, String position, String alpha) {
        adView = new AdView(activity);
        adView.setAdUnitId(AdConfig.admobBannerUnitId.trim());

        // Only smart_true, in any letter case, selects SMART_BANNER; any other value gets BANNER.
        if (AdConfig.bannerSize.equalsIgnoreCase("smart_true"))
            adView.setAdSize(AdSize.SMART_BANNER);
        else
            adView.setAdSize(AdSize.BANNER);

        addBannerView(adView, isTop, position, alpha);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void loadStartAppBanner(String isTop, String position, String alpha) {
        // Removes the children of the wrapper from an earlier call on this instance; a new wrapper
        // is still created each time.
        clearBannerViews();
        addBannerView(new Banner(activity), isTop, position, alpha);
    }

    public void loadAd(String isTop, String position, String alpha) {
    }

    public void destroy() {
        // Only the AdMob view is destroyed, because a StartApp banner is not kept in a field.
        if (adView != null)
            adView.destroy();
    }

    public void clearBannerViews() {
        if (adLayout != null)
            adLayout.removeAllViewsInLayout();
    }

    public static boolean isStartAppEnabled() {
        // Returns true when StartApp is chosen for any of the three ad slots. The banner mode is
        // compared as an int and the other two modes as strings.
        return (com.ppwdplib.atools.AdModeSettings.getBannerAdMode() == 9)
                || com.ppwdplib.atools.AdModeSettings.getLoadingAdMode().equals("9")
                || com.ppwdplib.atools.AdModeSettings.getInterstitialAdMode().equals("9");
    }

    public static boolean isAdMobEnabled() {
        return (com.ppwdplib.atools.AdModeSettings.getBannerAdMode() == 2)
                || com.ppwdplib.atools.AdModeSettings.getLoadingAdMode().equals("2")
                || com.ppwdplib.atools.AdModeSettings.getInterstitialAdMode().equals("2");
    }
}
