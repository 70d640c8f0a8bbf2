/*
 * Tests the app-open ad helper that App keeps in its private openAds field, which is read by
 * reflection. RecordingAd records the activities it was shown on. AppOpenAd.fillNextLoad queues
 * the ad that the next load delivers. appOpenAd is held on isOpenAds itself and so outlives a
 * test, which is why tearDown clears it along with Koin. The cases cover preloading, showing once
 * on the current activity, reloading after dismissal, and the four-hour freshness window on
 * loadTime.
 */
package com.valtania.wallpaperforboys.config

import android.app.Activity
import android.content.ContentProvider
import com.google.android.gms.ads.appopen.AppOpenAd
import com.valtania.wallpaperforboys.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class isOpenAdsTest {
    private val openAds = App::class.java.getDeclaredField("openAds")
        .apply { isAccessible = true }.get(RuntimeEnvironment.getApplication()) as isOpenAds

    /**
     * Calls super.show so the helper's own show path still runs after the activity is recorded.
     */
    private class RecordingAd : AppOpenAd() {
        val shownOn = mutableListOf<Activity>()
        override fun show(activity: Activity) {
            shownOn += activity
            super.show(activity)
        }
    }

    @After
    fun tearDown() {
        isOpenAds.appOpenAd = null
        stopKoin()
    }

    @Test
    fun aLoadedAdShowsOnceOnTheCurrentActivityAndIsReplacedAfterDismissal() {
        // Nothing is queued yet, so this preload delivers no ad and isAdAvailable stays false.
        openAds.preload()
        assertFalse(openAds.isAdAvailable)
        val ad = RecordingAd()
        AppOpenAd.fillNextLoad(ad)
        openAds.preload()
        assertSame(ad, isOpenAds.appOpenAd)
        // first is kept as a controller so it can be destroyed; second stays alive as the current
        // activity.
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        val second = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Once first is destroyed, second is the only activity left, so the ad must appear on
        // second.
        first.pause().stop().destroy()
        openAds.showAdIfAvailable()
        // The second call shows nothing, because shownOn ends with a single entry: a loaded ad is
        // shown once.
        openAds.showAdIfAvailable()
        assertEquals(listOf(second), ad.shownOn)
        val next = RecordingAd()
        AppOpenAd.fillNextLoad(next)
        // Dismissing the shown ad triggers a new load, which receives the ad queued just before.
        ad.fullScreenContentCallback.onAdDismissedFullScreenContent()
        assertSame(next, isOpenAds.appOpenAd)
        isOpenAds.appOpenAd = null
        // With appOpenAd cleared, showAd has nothing to show, so next stays unshown.
        isOpenAds.showAd(second)
        assertTrue(next.shownOn.isEmpty())
    }

    @Test
    fun anAdLoadedWhenTheProcessStartsCountsAsAvailableForUnderFourHours() {
        val ad = RecordingAd()
        // The ad is queued before the provider starts, so the load started by the process
        // lifecycle receives it.
        AppOpenAd.fillNextLoad(ad)
        // The manifest's lifecycle provider starts the process lifecycle, whose onStart loads the ad.
        val provider = RuntimeEnvironment.getApplication().packageManager
            .resolveContentProvider("com.valtania.wallpaperforboys.lifecycle-process", 0)!!
        // The provider class comes from the manifest entry resolved above, so the test uses the
        // same class a device would start.
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildContentProvider(Class.forName(provider.name) as Class<ContentProvider>).create(provider)
        Robolectric.buildActivity(Activity::class.java).setup()
        assertSame(ad, isOpenAds.appOpenAd)
        val loadTime = isOpenAds::class.java.getDeclaredField("loadTime").apply { isAccessible = true }
        // Four hours is 14,400,000 ms.
        val fourHours = 4 * 3_600_000L
        // An ad one minute younger than four hours still counts as available.
        loadTime.setLong(openAds, System.currentTimeMillis() - fourHours + 60_000)
        assertTrue(openAds.isAdAvailable)
        // An ad exactly four hours old is not available, so its age must be strictly below four
        // hours.
        loadTime.setLong(openAds, System.currentTimeMillis() - fourHours)
        assertFalse(openAds.isAdAvailable)
    }
}
