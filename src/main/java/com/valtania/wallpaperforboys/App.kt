/*
 * Sets up app-wide services on start: Kotpref, Timber logging, then Koin with appModules. An
 * isOpenAds instance is built last and kept in openAds.
 */
package com.valtania.wallpaperforboys

import android.app.Application
import com.valtania.wallpaperforboys.config.isOpenAds
import com.chibatching.kotpref.Kotpref
import di.appModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import timber.log.Timber

class App: Application() {

    private var openAds: isOpenAds? = null

    override fun onCreate() {
        super.onCreate()
        Kotpref.init(this)
        // The debug tree is planted unconditionally, whatever the build type.
        Timber.plant(Timber.DebugTree())
        startKoin {
            androidContext(this@App)
            modules(appModules())
        }
        // Created only after the startKoin block has run and appModules are registered.
        openAds = isOpenAds(this)
    }
}
