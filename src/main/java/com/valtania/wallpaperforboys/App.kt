package com.valtania.wallpaperforboys

import android.app.Application
import com.valtania.wallpaperforboys.config.isOpenAds
import di.appModules
import v1.d_2
import yc.a_2

class App: Application() {

    private var openAds: isOpenAds? = null

    override fun onCreate() {
        super.onCreate()
        d_2.a.b(this)
        a_2.f(a_2.b_2())
        fc.b_2.a {
            ac.a_2.a(this, this@App)
            g(appModules())
        }
        // Created only after the fc.b_2 block has run and appModules are registered.
        openAds = isOpenAds(this)
    }
}
