/*
 * Exercises the ad wrappers under Robolectric by setting the static AdConfig and AdModeSettings
 * fields and then idling the main looper by hand. An interstitial reports ready only after its
 * posted load has run. Banners are read back as layers stacked over android.R.id.content, and the
 * layer count shows whether a BannerAd added one. The settings are static and shared by every test
 * in the run, so restoreSettings puts each changed field back after every test.
 */
package goku.saiyan.kamehameha.vienngocrong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ppwdplib.atools.AdModeSettings;
import com.startapp.android.publish.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import goku.saiyan.kamehameha.vienngocrong.ads.AdConfig;
import goku.saiyan.kamehameha.vienngocrong.ads.BannerAd;
import goku.saiyan.kamehameha.vienngocrong.ads.InterstitialAd2;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * JUnit builds a fresh instance, and so a fresh activity, for each test. Banner layers added
     * in one test therefore never show up in another test's counts.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void restoreSettings() {
        // Resets every static field that a test changes. bannerFollowsItsPositionAlphaSizeAndMode
        // expects bannerSize to give SMART_BANNER until it sets "standard" itself.
        AdConfig.adsEnabled = false;
        AdConfig.bannerSize = "smart_true";
        AdModeSettings.bannerAdMode = 2;
        AdModeSettings.loadingAdMode = "2";
        AdModeSettings.interstitialAdMode = "2";
    }

    @Test
    public void screensCarryAdsOnlyWhileAdsAreEnabled() {
        AdConfig.adsEnabled = true;
        // Loading screens take the loading mode, the box screen the interstitial mode.
        AdModeSettings.loadingAdMode = "none";
        ActivityController<Load4Activity> loading = Robolectric.buildActivity(Load4Activity.class).setup();
        idle();
        // With loadingAdMode set to "none", the loading screen's interstitial stays unloaded even
        // after idling.
        assertFalse(loading.get().interstitialAd.isInterstitialReady());
        // There are two layers: the screen's own layout and the banner container, which sits at
        // bottom centre.
        View banner = lastBanner(loading.get(), 2);
        assertTrue(banner instanceof AdView);
        assertRules(banner, RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_HORIZONTAL);
        loading.destroy();
        // Destroying the screen runs BaseActivityAds.onDestroy, which destroys the banner and
        // leaves its view GONE.
        assertEquals(View.GONE, banner.getVisibility());

        RandomboxActivity box = Robolectric.buildActivity(RandomboxActivity.class).setup().get();
        idle();
        // The box screen uses interstitialAdMode, which is still "2" here, so its load has
        // completed after the idle.
        assertTrue(box.interstitialAd.isInterstitialReady());
        box.findViewById(R.id.btExit).performClick();
        // Shown, so used up, and loaded again once closed.
        assertFalse(box.interstitialAd.isInterstitialReady());
        idle();
        assertTrue(box.interstitialAd.isInterstitialReady());

        AdConfig.adsEnabled = false;
        Load4Activity plain = Robolectric.buildActivity(Load4Activity.class).setup().get();
        // With ads off, the content holds only the screen's own layout and no interstitial is
        // created.
        assertEquals(1, ((ViewGroup) plain.findViewById(android.R.id.content)).getChildCount());
        assertNull(plain.interstitialAd);
    }

    @Test
    public void bannerFollowsItsPositionAlphaSizeAndMode() {
        // Position "1" is top left and "6" is bottom right. Alpha is parsed as a float, so "0.5"
        // gives 0.5f. bannerSize "standard" switches the size from SMART_BANNER to BANNER. Each
        // BannerAd adds one more layer.
        new BannerAd(activity, "1", "1");
        View topLeft = lastBanner(activity, 1);
        assertRules(topLeft, RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_LEFT);
        assertEquals(1f, topLeft.getAlpha(), 0f);
        assertSame(AdSize.SMART_BANNER, ((AdView) topLeft).getAdSize());

        AdConfig.bannerSize = "standard";
        new BannerAd(activity, "6", "0.5");
        View bottomRight = lastBanner(activity, 2);
        assertRules(bottomRight, RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_RIGHT);
        assertEquals(0.5f, bottomRight.getAlpha(), 0f);
        assertSame(AdSize.BANNER, ((AdView) bottomRight).getAdSize());

        // A position that is not a number adds no layer, so the count stays at 2.
        new BannerAd(activity, "top", "1");
        lastBanner(activity, 2);

        // bannerAdMode 9 gives a StartApp Banner instead of an AdView, added as the third layer.
        AdModeSettings.bannerAdMode = 9;
        new BannerAd(activity, "2", "1");
        assertTrue(lastBanner(activity, 3) instanceof Banner);
    }

    @Test
    public void adMobInterstitialLoadsShowsAndLoadsAgainAfterClosing() {
        AdModeSettings.interstitialAdMode = "none";
        // A loading screen's interstitial takes the loading mode.
        assertLoadsShowsAndLoadsAgain(new InterstitialAd2(activity, true));
    }

    @Test
    public void startAppInterstitialLoadsShowsAndLoadsAgain() {
        AdModeSettings.loadingAdMode = "none";
        AdModeSettings.interstitialAdMode = "9";
        assertLoadsShowsAndLoadsAgain(new InterstitialAd2(activity, false));
    }

    @Test
    public void nonNumericModeLoadsNothing() {
        AdModeSettings.interstitialAdMode = "none";
        InterstitialAd2 ad = new InterstitialAd2(activity, false);
        idle();
        assertFalse(ad.isInterstitialReady());
        ad.showInterstitial();
        assertFalse(ad.isInterstitialReady());
    }

    @Test
    public void networkChecksLookAtAllThreeModes() {
        // In these cases, a 9 in any of the three fields turns on StartApp and a 2 in any of them
        // turns on AdMob, while 1 everywhere turns on neither.
        AdModeSettings.bannerAdMode = 1;
        AdModeSettings.loadingAdMode = "1";
        AdModeSettings.interstitialAdMode = "1";
        assertFalse(BannerAd.isStartAppEnabled());
        assertFalse(BannerAd.isAdMobEnabled());
        AdModeSettings.interstitialAdMode = "9";
        assertTrue(BannerAd.isStartAppEnabled());
        assertFalse(BannerAd.isAdMobEnabled());
        AdModeSettings.loadingAdMode = "2";
        assertTrue(BannerAd.isAdMobEnabled());
    }

    private static void assertLoadsShowsAndLoadsAgain(InterstitialAd2 ad) {
        // The ad is not ready at first because its load completes only when the looper runs.
        // Showing it uses it up, and closing starts the next load, which is ready after one more
        // idle.
        assertFalse(ad.isInterstitialReady());
        idle();
        assertTrue(ad.isInterstitialReady());
        ad.showInterstitial();
        assertFalse(ad.isInterstitialReady());
        idle();
        assertTrue(ad.isInterstitialReady());
    }

    /** The banner of the last layer laid over the content, which has this many layers. */
    private static View lastBanner(Activity activity, int layers) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(layers, content.getChildCount());
        // The last layer is a container whose first child is the banner view.
        return ((ViewGroup) content.getChildAt(layers - 1)).getChildAt(0);
    }

    private static void assertRules(View banner, int vertical, int horizontal) {
        // getRules is indexed by the rule constant, and a rule that is set holds
        // RelativeLayout.TRUE.
        int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[vertical]);
        assertEquals(RelativeLayout.TRUE, rules[horizontal]);
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
