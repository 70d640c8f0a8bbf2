// Stand-in for the ads helper library's AdConfig (not served): it takes the active ad settings and,
// since no ad network is reached here, has nothing to apply them to.
package adconfig;

public final class AdConfig {
    private AdConfig() {}

    public static void setAppId(String value) {}
    public static void setAdmobBannerId(String value) {}
    public static void setAdmobInterstitialId(String value) {}
    public static void setAdmobNativeId(String value) {}
    public static void setAdmobHpk1(String value) {}
    public static void setAdmobHpk2(String value) {}
    public static void setAdmobHpk3(String value) {}
    public static void setAdmobHpk4(String value) {}
    public static void setAdmobHpk5(String value) {}
    public static void setInterstitialInterval(int value) {}
    public static void setListAds(String value) {}
}
