package com.valtania.wallpaperforboys.data.remote.response

/**
 * The ads JSON; every key is the field's name, and a missing key keeps its default.
 */
data class AdsJsonResponse(
    val username: String = "",
    val album: String = "",
    val pubId: String = "",
    val appId: String = "",
    val admobBannerId: String = "",
    val admobInterstitialId: String = "",
    val admobNativeId: String = "",
    val admobHpk1: String = "",
    val admobHpk2: String = "",
    val admobHpk3: String = "",
    val admobHpk4: String = "",
    val admobHpk5: String = "",
    val interstitialInverval: Int = 0,
    val listAds: String = "",
    val initJumlahPhoto: Int = 0
)
