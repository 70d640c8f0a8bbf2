/*
 * Loads an app open ad ahead of time, keeps it in static fields, and shows it when the whole
 * process returns to the foreground. The constructor registers the object for both per-activity
 * callbacks and process lifecycle events, and activity start and resume events record the activity
 * the ad is shown over. On process start, showAdIfAvailable shows a fresh ad or, failing that,
 * calls preload, which installs the load callback and requests a new ad. Dismissing a shown ad
 * clears it and preloads again. The ad, unit id, application, load callback, showing flag and
 * current activity are static, so every instance shares them.
 */
package com.valtania.wallpaperforboys.config;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.valtania.wallpaperforboys.App;

import java.util.Date;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Prefetches App Open Ads.
 */
public class isOpenAds implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * The loaded app open ad, or null if none is loaded.
     */
    public static AppOpenAd appOpenAd;
    private static AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Wall-clock time in milliseconds when the last ad arrived; it stays 0 until onAdLoaded runs.
     */
    private long loadTime = 0;
    public static String adUnitId;
    public static App app;
    /**
     * True from the moment the ad reports it is on screen until it is dismissed, which keeps a
     * second show from starting over it.
     */
    private static boolean showing = false;
    private static Activity currentActivity;

    public isOpenAds(App myApplication) {
        app = myApplication;
        app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get()
                .getLifecycle()
                .addObserver(this);
    }

    public static void loadAd(String unitId) {
        adUnitId = unitId;
        AdRequest request = buildRequest();
        AppOpenAd.load(
                app, adUnitId, request,
                1, loadCallback);
    }

    public static void showAd(Activity activity) {
        if (appOpenAd != null) {
            appOpenAd.show(activity);
        }
    }

    /**
     * Creates and returns ad request.
     */
    private static AdRequest buildRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * @param numHours The number of hours.
     * @return Returns {@code true} if fewer than {@code numHours} have passed since the ad was loaded.
     */
    private boolean isWithinHours(long numHours) {
        // Example: with numHours 4 the limit is 3,600,000 × 4 = 14,400,000 ms, so an ad loaded
        // five hours ago fails the check.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return dateDifference < (numMilliSecondsPerHour * numHours);
    }

    public void preload() {
        // A non-null ad younger than four hours is kept, so repeated foregrounding makes no new
        // request.
        if (isAdAvailable())
            return;
        // The callback is replaced on every preload, and loadAd passes whatever callback is stored
        // at call time; the loaded ad reaches appOpenAd only through onAdLoaded.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("isOpenAds", "onAdFailedToLoad: " + loadAdError.getMessage());
                    }

                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                    }
                };
        // Reuses the unit id stored by the last loadAd call.
        loadAd(adUnitId);
    }

    public boolean isAdAvailable() {
        // An ad older than four hours counts as unavailable, even though appOpenAd stays
        // non-null.
        return appOpenAd != null && isWithinHours(4);
    }

    public void showAdIfAvailable() {
        if (!showing && isAdAvailable()) {
            Log.d("isOpenAds", "Will show ad.");

            FullScreenContentCallback callback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Clearing the ad before preload makes isAdAvailable return false, so
                            // preload requests a replacement instead of returning early.
                            appOpenAd = null;
                            showing = false;
                            preload();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {}

                        @Override
                        public void onAdShowedFullScreenContent() {
                            showing = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(callback);
            // The ad is shown over the activity last recorded by onActivityStarted or
            // onActivityResumed.
            appOpenAd.show(currentActivity);
        } else {
            Log.d("isOpenAds", "Can not show ad.");
            preload();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d("isOpenAds", "onStart");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the matching activity is forgotten, so an activity that started before this older
        // one was destroyed stays current.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
