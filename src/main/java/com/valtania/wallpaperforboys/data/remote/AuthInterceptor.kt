/*
 * OkHttp interceptor that rebuilds each outgoing request with JSON headers and a bearer token,
 * then passes it on down the chain.
 */
package com.valtania.wallpaperforboys.data.remote

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(var accessToken: String): Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // header replaces existing values but addHeader appends, so a request already carrying
        // Authorization leaves with two.
        val request = chain.request().newBuilder()
            .header("Content-Type", "application/json")
            .header("Accept", "application/json")
            .addHeader("Authorization", "Bearer $accessToken")
            .build()
        return chain.proceed(request)
    }
}
