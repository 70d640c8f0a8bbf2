package com.valtania.wallpaperforboys.data.remote

import java.io.IOException
import mb.b0_2
import mb.t_2

/**
 * accessToken is a var, so each request sends whatever token is current at that time.
 */
class AuthInterceptor(var accessToken: String): t_2 {
    @Throws(IOException::class)
    override fun intercept(chain: t_2.a_2): b0_2 {
        val request = chain.d().g()
            .c("Content-Type", "application/json")
            .c("Accept", "application/json")
            .a("Authorization", "Bearer $accessToken")
            .b()
        return chain.a(request)
    }
}
