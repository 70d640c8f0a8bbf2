/*
 * Loads the ads JSON from a full URL chosen by the caller.
 */
package repository

import com.valtania.wallpaperforboys.data.remote.response.AdsJsonResponse
import io.reactivex.Single

interface AdsJsonRepository {
    fun getAdsJson(url: String): Single<AdsJsonResponse>
}
