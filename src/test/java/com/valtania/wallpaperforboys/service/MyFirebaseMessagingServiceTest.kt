/*
 * Tests MyFirebaseMessagingService by passing RemoteMessage data maps to onMessageReceived and
 * reading the one notification it posts. The keys moreapp and update decide where the notification
 * leads and whether UpdateDataService is started. The last test runs UpdateDataService itself
 * against a MockWebServer with Rx on trampoline, so the settings refresh finishes within
 * startCommand. tearDown undoes the Rx hooks and stops Koin.
 */
package com.valtania.wallpaperforboys.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.valtania.wallpaperforboys.presentation.main.SplashActivity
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
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        stopKoin()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /**
     * single() fails when zero or several notifications were posted, so each message must post
     * exactly one.
     */
    private fun receive(vararg data: Pair<String, String>): Notification {
        Robolectric.setupService(MyFirebaseMessagingService::class.java).onMessageReceived(RemoteMessage(mapOf(*data)))
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return shadowOf(manager).allNotifications.single()
    }

    @Test
    fun aMessageWithMoreappAndUpdatePostsALinkAndStartsTheUpdate() {
        // moreapp makes the notification open that URL; update "yes" starts UpdateDataService.
        val notification = receive("title" to "Hi", "body" to "News", "moreapp" to "market://x", "update" to "yes")
        assertEquals("wallpapers_channel", notification.channelId)
        assertEquals("Hi", notification.extras.getString(Notification.EXTRA_TITLE))
        // savedIntent is the intent wrapped inside the notification's PendingIntent.
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(Intent.ACTION_VIEW, opens.action)
        assertEquals("market://x", opens.dataString)
        assertEquals(UpdateDataService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun aPlainMessageOpensTheSplashAndStartsNoUpdate() {
        // Without moreapp the notification opens SplashActivity, and update "no" starts no
        // service.
        val notification = receive("title" to "Hi", "body" to "News", "update" to "no")
        assertEquals(SplashActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun theUpdateServiceRefreshesTheAdsSettingsInTheForegroundAndStops() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("""{"username":"fresh"}"""))
        AdsConfig.setPubId(server.url("/ads.json").toString())
        // startCommand gets flags 0 and start id 1; with trampoline schedulers the fetch and save
        // are done when get() returns.
        val service = Robolectric.buildService(UpdateDataService::class.java).create().startCommand(0, 1).get()
        assertEquals("fresh", UserSettings.getUsername())
        // The service posted a foreground notification before it stopped itself.
        assertTrue(shadowOf(service).lastForegroundNotification != null)
        assertTrue(shadowOf(service).isStoppedBySelf)
        server.shutdown()
    }
}
