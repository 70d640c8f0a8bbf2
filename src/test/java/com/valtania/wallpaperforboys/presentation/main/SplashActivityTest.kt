/*
 * Tests SplashActivity's startup against a MockWebServer whose /ads.json address is stored as the
 * pub id. The Rx io and main schedulers are replaced with trampoline, so the ads request and its
 * result handling finish before launch() returns. AdsConfig and UserSettings start empty in each
 * test. tearDown stops Koin, undoes the Rx hooks, and sets AppUpdateManagerFactory.availability
 * back to 1. Without saved adsData the splash fetches and stores settings and then opens
 * HomeActivity; with saved data it waits 1500 ms and sends no request.
 */
package com.valtania.wallpaperforboys.presentation.main

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import config.AdsConfig
import config.UserSettings
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        // Trampoline runs the work on the calling thread, so the response is applied before the
        // assertions run.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        AdsConfig.clear()
        UserSettings.clear()
        // The first request's path shows that the splash fetches ads.json from this stored
        // address.
        AdsConfig.setPubId(server.url("/ads.json").toString())
    }

    @After
    fun tearDown() {
        stopKoin()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        server.shutdown()
        // availability outlives a test, so a value set by one test would carry into the next.
        AppUpdateManagerFactory.availability = 1
    }

    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    /**
     * Each call removes the intent it returns, so a second call returns null unless another
     * activity was started.
     */
    private fun opened() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className

    /**
     * commit writes at once; the presence of an adsData value makes the splash skip loading, as
     * the saved-data test shows with zero requests.
     */
    private fun saveAdsData() = AdsConfig.preferences.edit().putString("adsData", "saved").commit()

    @Test
    fun withoutSavedAdsDataLoadsAndSavesTheAdsJsonThenOpensHome() {
        server.enqueue(MockResponse().setBody("""{"username":"demo","album":"my album","pubId":"pub-1",
            "admobHpk5":"h5","interstitialInverval":3,"initJumlahPhoto":40}"""))
        val splash = launch()
        assertEquals("/ads.json", server.takeRequest().path)
        assertEquals("demo", UserSettings.getUsername())
        assertEquals("my album", UserSettings.getAlbum())
        // The pubId in the response replaces the stored ads.json address.
        assertEquals("pub-1", AdsConfig.getPubId())
        assertEquals("h5", AdsConfig.getAdmobHpk5())
        assertEquals(3, AdsConfig.getInterstitialInterval())
        // Read straight from preferences, because the test checks the stored int.
        assertEquals(40, UserSettings.preferences.getInt("initJumlahPhoto", 0))
        assertEquals(HomeActivity::class.java.name, opened())
        assertTrue(splash.isFinishing)
    }

    @Test
    fun aZeroPhotoCountKeepsTheSavedOne() {
        UserSettings.setInitJumlahPhoto(7)
        // A photo count of 0 in the response leaves the saved 7 in place.
        server.enqueue(MockResponse().setBody("""{"username":"demo","initJumlahPhoto":0}"""))
        launch()
        assertEquals(7, UserSettings.preferences.getInt("initJumlahPhoto", 0))
    }

    @Test
    fun aFailingServerKeepsTheSavedSettingsAndStillOpensHome() {
        // The 500 response leaves the pub id as the ads.json address, so nothing is written from a
        // failed request, and home still opens.
        server.enqueue(MockResponse().setResponseCode(500))
        launch()
        assertEquals(server.url("/ads.json").toString(), AdsConfig.getPubId())
        assertEquals(HomeActivity::class.java.name, opened())
    }

    @Test
    fun withSavedAdsDataOpensHomeAfter1500msWithoutLoading() {
        saveAdsData()
        val start = SystemClock.uptimeMillis()
        launch()
        assertNull(opened())
        // The start of HomeActivity is posted exactly 1500 ms after launch; for example, a start
        // at 100 ms schedules it at 1600 ms.
        assertEquals(start + 1500, shadowOf(Looper.getMainLooper()).nextScheduledTaskTime.toMillis())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(HomeActivity::class.java.name, opened())
        assertEquals(0, server.requestCount)
    }

    @Test
    fun resumingAgainOpensHomeOnce() {
        saveAdsData()
        // pause then resume runs onResume a second time; the second assertNull below shows home is
        // still started only once.
        Robolectric.buildActivity(SplashActivity::class.java).setup().pause().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(HomeActivity::class.java.name, opened())
        assertNull(opened())
    }

    @Test
    fun aFailedUpdateShowsTheToastAndGoesOn() {
        // With availability 2, the splash starts an update activity for result, and the test
        // answers it.
        AppUpdateManagerFactory.availability = 2
        saveAdsData()
        val splash = shadowOf(launch())
        val update = splash.nextStartedActivityForResult
        // A cancelled result counts as a failed update: a toast appears and home still opens after
        // the usual 1500 ms.
        splash.receiveResult(update.intent, Activity.RESULT_CANCELED, null)
        assertEquals("Failed to update application", ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(HomeActivity::class.java.name, opened())
    }
}
