// Stand-in for the mobile ads SDK's app-open ad (the SDK can't be had here). It never fills:
// a load fails with "no fill" unless a test's own call has handed in an ad with fillNextLoad.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {
    private static AppOpenAd nextAd;
    private FullScreenContentCallback callback;

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {}

        public void onAdFailedToLoad(LoadAdError loadAdError) {}
    }

    /** For tests only: the next load delivers this ad. */
    public static void fillNextLoad(AppOpenAd ad) {
        nextAd = ad;
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback loadCallback) {
        AppOpenAd ad = nextAd;
        nextAd = null;
        // The result comes inside this call, unlike the SDK, which reports loads later on the main
        // thread.
        if (loadCallback == null) return;
        if (ad != null) loadCallback.onAdLoaded(ad);
        else loadCallback.onAdFailedToLoad(new LoadAdError("No fill."));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return callback;
    }

    /** Showing only tells the callback; the user's closing is the callback's dismissal. */
    public void show(Activity activity) {
        if (callback != null) callback.onAdShowedFullScreenContent();
    }
}
