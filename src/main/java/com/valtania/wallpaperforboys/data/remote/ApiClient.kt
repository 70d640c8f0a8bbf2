package com.valtania.wallpaperforboys.data.remote

import mb.w_2
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit
import vc.g_2
import wc.a_2

/**
 * Reified T lets T::class.java reach create without a Class argument.
 */
internal inline fun <reified T> createWebService(okHttpClient: w_2): T {
    val retrofit = Retrofit.Builder()
        .baseUrl("https://api.pinterest.com/v3/")
        .g(okHttpClient)
        .b(a_2.f())
        .a(g_2.d())
        .e()

    return retrofit.create(T::class.java)
}

internal fun provideOkHttpClient(): w_2 {
    val httpClientBuilder = w_2.b_2().apply {
        // All three builder timeouts use the same 60-second limit.
        d(60, TimeUnit.SECONDS)
        c(60, TimeUnit.SECONDS)
        b(60, TimeUnit.SECONDS)
    }

    return httpClientBuilder.a()
}
