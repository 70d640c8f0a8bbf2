/*
 * Serves the ads JSON repository by passing the URL straight to the API service, adding no caching
 * or transformation.
 */
package app.repository

import com.valtania.wallpaperforboys.data.remote.response.AdsJsonResponse
import com.valtania.wallpaperforboys.data.remote.service.ApiService
import io.reactivex.Single
import repository.AdsJsonRepository

class AdsRemoteDataSource (private val apiService: ApiService) :  AdsJsonRepository {

    override fun getAdsJson(url: String): Single<AdsJsonResponse> {
        return apiService.getAdsJson(url)
    }

}
