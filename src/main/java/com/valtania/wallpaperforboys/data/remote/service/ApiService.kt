/*
 * Declares two Retrofit calls: the ads JSON from any full address the caller passes, and one
 * board's pins by username and album, returned as a Maybe.
 */
package com.valtania.wallpaperforboys.data.remote.service

import com.valtania.wallpaperforboys.data.remote.response.AdsJsonResponse
import com.valtania.wallpaperforboys.data.remote.response.ListPhotoPinterestResponse
import io.reactivex.Maybe
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Url

interface ApiService {
    @GET
    fun getAdsJson(@Url url: String): Single<AdsJsonResponse>

    @GET("pidgets/boards/{username}/{album}/pins/")
    fun getPhoto(@Path("username") username: String, @Path("album") album: String): Maybe<ListPhotoPinterestResponse>
}
