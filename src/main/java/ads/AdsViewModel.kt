/*
 * Fetches the ad settings for the stored publisher id and turns the outcome into a Resource on
 * liveData. loadAds runs the repository request on the provider's schedulers and registers the
 * subscription with service(). On success, every response field is written into AdsConfig and
 * UserSettings, copied into AdConfig, and then Success is posted. On failure, whatever AdsConfig
 * already holds is copied into AdConfig and Error is posted, so AdsConfig acts as the stored
 * fallback and AdConfig as the active set.
 */
package ads

import androidx.lifecycle.MutableLiveData

import com.valtania.wallpaperforboys.data.remote.response.AdsJsonResponse

import repository.AdsJsonRepository

import base.BaseViewModel

import scheduler.RxSchedulers

import scheduler.SchedulerProvider

import config.AdsConfig

import config.UserSettings

import resource.Resource

import adconfig.AdConfig

class AdsViewModel(
    private val adsJsonRepository: AdsJsonRepository,
    private val schedulerProvider: SchedulerProvider
) : BaseViewModel() {

    /**
     * Set through value rather than postValue, so both subscribe callbacks must run on the main
     * thread.
     */
    val liveData: MutableLiveData<Resource<AdsJsonResponse>> by lazy { MutableLiveData<Resource<AdsJsonResponse>>() }

    private fun handleAdsSuccess(response: AdsJsonResponse) {
        // Saving happens before posting, so observers reacting to Success already find the new ids
        // in AdConfig.
        saveAdsResponse(response)
        liveData.value = Resource.Success(response)
    }

    private fun handleAdsError(throwable: Throwable) {
        // Falls back to the last values saved in AdsConfig, so AdConfig is still filled when the
        // request fails.
        applyDefaultAds()
        postError(throwable)
    }

    // Copies the stored ad unit settings into the active ad configuration
    private fun applyDefaultAds() {
        AdConfig.setAppId(AdsConfig.getAppId())
        AdConfig.setAdmobBannerId(AdsConfig.getAdmobBannerId())
        AdConfig.setAdmobInterstitialId(AdsConfig.getAdmobInterstitialId())
        AdConfig.setAdmobNativeId(AdsConfig.getAdmobNativeId())
        AdConfig.setAdmobHpk1(AdsConfig.getAdmobHpk1())
        AdConfig.setAdmobHpk2(AdsConfig.getAdmobHpk2())
        AdConfig.setAdmobHpk3(AdsConfig.getAdmobHpk3())
        AdConfig.setAdmobHpk4(AdsConfig.getAdmobHpk4())
        AdConfig.setAdmobHpk5(AdsConfig.getAdmobHpk5())
        AdConfig.setInterstitialInterval(AdsConfig.getInterstitialInterval())
        AdConfig.setListAds(AdsConfig.getListAds())
    }

    private fun saveAdsResponse(response : AdsJsonResponse) {
        UserSettings.setUsername(response.username)
        UserSettings.setAlbum(response.album)
        AdsConfig.setPubId(response.pubId)
        AdsConfig.setAppId(response.appId)
        AdsConfig.setAdmobBannerId(response.admobBannerId)
        AdsConfig.setAdmobInterstitialId(response.admobInterstitialId)
        AdsConfig.setAdmobNativeId(response.admobNativeId)
        AdsConfig.setAdmobHpk1(response.admobHpk1)
        AdsConfig.setAdmobHpk2(response.admobHpk2)
        AdsConfig.setAdmobHpk3(response.admobHpk3)
        AdsConfig.setAdmobHpk4(response.admobHpk4)
        AdsConfig.setAdmobHpk5(response.admobHpk5)
        AdsConfig.setInterstitialInterval(response.interstitialInverval)
        AdsConfig.setListAds(response.listAds)

        // This must come after the AdsConfig writes above, or AdConfig would receive the previous
        // values.
        applyDefaultAds()

        // A zero count leaves the existing setting unchanged.
        if (response.initJumlahPhoto != 0) UserSettings.setInitJumlahPhoto(response.initJumlahPhoto)
    }

    fun loadAds() {
        // The Disposable from subscribe is kept by service() rather than dropped.
        service().add(
            RxSchedulers.applySchedulers(adsJsonRepository.getAdsJson(AdsConfig.getPubId()), schedulerProvider)
                .subscribe(
                    { handleAdsSuccess(it) },
                    { handleAdsError(it) }
                )
        )
    }


    fun postError(error: Throwable) {
        liveData.value = Resource.Error(error)
    }
}
