/*
 * Holds static ad settings read by the ad classes. BannerAd reads the banner unit id and
 * bannerSize, and InterstitialAd2 reads the interstitial unit id; each trims the id before use.
 * The fields are public and non-final, so any code can change them at runtime.
 */
package goku.saiyan.kamehameha.vienngocrong.ads;

public class AdConfig {
    public static boolean adsEnabled = false;

    public static String bannerSize   = "smart_true";
    public static String adType       = "1";
    public static String appId        = "1308";
    public static String preferenceKey = "dp_sInstinctGokuSaiyanBattle";

    public static String admobAppId              = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
    public static String admobBannerUnitId       = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String admobInterstitialUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";

    public static String placeholder     = "empty";
    public static String accountId       = "YOUR_ACCOUNT_ID ";
    public static String secondaryAccountId = "YOUR_SECONDARY_ACCOUNT_ID";

    public static String encodedConfig = "767e7a643f62707868707f3f7a707c7479707c7479703f6778747f7f767e72637e7f76";
}
