package com.valtania.wallpaperforboys.data.remote

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Reified T lets T::class.java reach create without a Class argument. The base URL is the
 * system property api.base.url when it is set.
 */
internal inline fun <reified T> createWebService(okHttpClient: OkHttpClient): T {
    val retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("api.base.url", "https://api.pinterest.com/v3/"))
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    return retrofit.create(T::class.java)
}

internal fun provideOkHttpClient(): OkHttpClient {
    val httpClientBuilder = OkHttpClient.Builder().apply {
        // All three builder timeouts use the same 60-second limit.
        connectTimeout(60, TimeUnit.SECONDS)
        readTimeout(60, TimeUnit.SECONDS)
        writeTimeout(60, TimeUnit.SECONDS)
    }

    return httpClientBuilder.build()
}
