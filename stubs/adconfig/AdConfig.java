// Stand-in for the ads helper library's AdConfig (not served): it holds the active ad settings.
package adconfig;

public final class AdConfig {
    private static String appId, admobBannerId, admobInterstitialId, admobNativeId, listAds;
    private static String admobHpk1, admobHpk2, admobHpk3, admobHpk4, admobHpk5;
    private static int interstitialInterval;

    private AdConfig() {}

    public static void setAppId(String value) { appId = value; }
    public static void setAdmobBannerId(String value) { admobBannerId = value; }
    public static void setAdmobInterstitialId(String value) { admobInterstitialId = value; }
    public static void setAdmobNativeId(String value) { admobNativeId = value; }
    public static void setAdmobHpk1(String value) { admobHpk1 = value; }
    public static void setAdmobHpk2(String value) { admobHpk2 = value; }
    public static void setAdmobHpk3(String value) { admobHpk3 = value; }
    public static void setAdmobHpk4(String value) { admobHpk4 = value; }
    public static void setAdmobHpk5(String value) { admobHpk5 = value; }
    public static void setInterstitialInterval(int value) { interstitialInterval = value; }
    public static void setListAds(String value) { listAds = value; }
}
