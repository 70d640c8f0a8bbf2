/*
 * Checks under Robolectric that the application object is App, that App hands itself to isOpenAds,
 * and that Koin's global container can build each listed dependency. tearDown stops Koin after
 * each test so the next Robolectric application can start it again.
 */
package com.valtania.wallpaperforboys

import ads.AdsViewModel
import com.valtania.wallpaperforboys.config.isOpenAds
import com.valtania.wallpaperforboys.data.db.AppDatabase
import com.valtania.wallpaperforboys.data.remote.service.ApiService
import dao.CategoryDao
import dao.WallpaperDao
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import repository.AdsJsonRepository
import repository.PhotoRepository
import scheduler.SchedulerProvider
import viewmodels.PhotoViewModel
import kotlin.reflect.KClass

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * The cast to KClass<Any> lets one loop pass classes of different types to koin.get; it is
     * unchecked, hence the suppression.
     */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun appStartsKoinAndEveryDefinitionResolves() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(App::class.java, app.javaClass)
        assertSame(app, isOpenAds.app)
        val koin = GlobalContext.get()
        // Each get builds the definition, so a binding that is missing or fails anywhere in its
        // chain throws here and fails the test.
        listOf(
            ApiService::class, AppDatabase::class, CategoryDao::class, WallpaperDao::class,
            AdsJsonRepository::class, PhotoRepository::class, SchedulerProvider::class,
            AdsViewModel::class, PhotoViewModel::class
        ).forEach { assertNotNull(koin.get<Any>(it as KClass<Any>, null, null)) }
    }
}
