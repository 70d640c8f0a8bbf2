/*
 * Keeps the ads settings in shared preferences through Kotpref delegates, one preference per
 * setting under a fixed key, with plain getters and setters over private delegated properties.
 * Each access reads or writes the stored value, so the settings survive restarts. The adsData
 * value can only be read through this object.
 */
package config

import com.chibatching.kotpref.KotprefModel

/**
 * The ads settings saved from the last successful ads JSON load.
 */
object AdsConfig : KotprefModel() {
    /**
     * The key strings are what is stored on disk; renaming one loses the saved value, which then
     * reads as the delegate's default.
     */
    private var adsDataPref by stringPref(key = "adsData")
    private var pubIdPref by stringPref(key = "pubId")
    private var appIdPref by stringPref(key = "appId")
    private var admobBannerIdPref by stringPref(key = "admobBannerId")
    private var admobInterstitialIdPref by stringPref(key = "admobInterstitialId")
    private var admobNativeIdPref by stringPref(key = "admobNativeId")
    private var admobHpk1Pref by stringPref(key = "admobHpk1")
    private var admobHpk2Pref by stringPref(key = "admobHpk2")
    private var admobHpk3Pref by stringPref(key = "admobHpk3")
    private var admobHpk4Pref by stringPref(key = "admobHpk4")
    private var admobHpk5Pref by stringPref(key = "admobHpk5")
    /**
     * The only integer setting; an interval that was never saved reads as the delegate's default
     * rather than failing.
     */
    private var interstitialIntervalPref by intPref(key = "interstitialInterval")
    private var listAdsPref by stringPref(key = "listAds")

    /**
     * No setter: this object only reads the adsData key.
     */
    fun getAdsData(): String = adsDataPref
    fun getPubId(): String = pubIdPref
    fun setPubId(value: String) { pubIdPref = value }
    fun getAppId(): String = appIdPref
    fun setAppId(value: String) { appIdPref = value }
    fun getAdmobBannerId(): String = admobBannerIdPref
    fun setAdmobBannerId(value: String) { admobBannerIdPref = value }
    fun getAdmobInterstitialId(): String = admobInterstitialIdPref
    fun setAdmobInterstitialId(value: String) { admobInterstitialIdPref = value }
    fun getAdmobNativeId(): String = admobNativeIdPref
    fun setAdmobNativeId(value: String) { admobNativeIdPref = value }
    fun getAdmobHpk1(): String = admobHpk1Pref
    fun setAdmobHpk1(value: String) { admobHpk1Pref = value }
    fun getAdmobHpk2(): String = admobHpk2Pref
    fun setAdmobHpk2(value: String) { admobHpk2Pref = value }
    fun getAdmobHpk3(): String = admobHpk3Pref
    fun setAdmobHpk3(value: String) { admobHpk3Pref = value }
    fun getAdmobHpk4(): String = admobHpk4Pref
    fun setAdmobHpk4(value: String) { admobHpk4Pref = value }
    fun getAdmobHpk5(): String = admobHpk5Pref
    fun setAdmobHpk5(value: String) { admobHpk5Pref = value }
    fun getInterstitialInterval(): Int = interstitialIntervalPref
    fun setInterstitialInterval(value: Int) { interstitialIntervalPref = value }
    fun getListAds(): String = listAdsPref
    fun setListAds(value: String) { listAdsPref = value }
}
