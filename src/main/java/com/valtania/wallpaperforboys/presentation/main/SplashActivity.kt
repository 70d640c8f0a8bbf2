/*
 * Shows the splash layout and, on the first resume only, asks the Play app-update service whether
 * an update exists, starting the update flow if one does; every other outcome goes to
 * navigateNext. navigateNext starts ads and opens HomeActivity after 1.5 seconds when AdsConfig
 * already holds ad data, and otherwise asks AdsViewModel to load it. The liveData observer
 * registered in onCreate then starts ads and opens HomeActivity once loading ends in Success or
 * Error. onCreate sets the AdsManager components and the observer before onResume can start this
 * chain.
 */
package com.valtania.wallpaperforboys.presentation.main

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import ads.AdsViewModel
import app.ads.AdComponents
import config.AdsConfig
import com.valtania.wallpaperforboys.R
import com.valtania.wallpaperforboys.config.isOpenAds
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import manager.AdsManager
import org.jetbrains.anko.internals.AnkoInternals
import org.koin.androidx.viewmodel.ext.android.getViewModel
import resource.Resource
import timber.log.Timber

class SplashActivity : AppCompatActivity() {
    /**
     * Resolved from Koin on first access, which is the observe call in onCreate.
     */
    private val viewModel: AdsViewModel by lazy { getViewModel(clazz = AdsViewModel::class) }
    private val updateRequestCode = 123
    /**
     * Set by onResume so the update check and navigation start only once per activity instance.
     */
    private var updateChecked = false

    /**
     * Check If update is available
     */
    private fun checkForUpdate() {
        // Below Lollipop the update check is skipped and navigation starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val appUpdateManager = AppUpdateManagerFactory.create(this)
            // A failed request for update info also navigates, so a broken check still leads on to
            // the home screen.
            appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
                when (appUpdateInfo.updateAvailability()) {
                    // In Play Core, availability 2 is UPDATE_AVAILABLE and update type 1 is
                    // IMMEDIATE; the flow's result comes back to onActivityResult under
                    // updateRequestCode.
                    2 -> appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, this@SplashActivity, updateRequestCode)
                    else -> navigateNext()
                }
            }.addOnFailureListener { exception ->
                navigateNext()
            }
        } else {
            navigateNext()
        }
    }

    /**
     * Request Result
     *
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Navigation goes on whether the update was accepted, cancelled or failed; only a result
        // other than RESULT_OK shows the toast.
        if (requestCode == updateRequestCode) {
            if (resultCode != RESULT_OK) Toast.makeText(
                this@SplashActivity,
                "Failed to update application",
                Toast.LENGTH_SHORT
            ).show()
            navigateNext()
        }
    }


    private fun navigateNext() {
        // With ad data already present, loading is skipped and home opens after a 1500 ms delay;
        // otherwise the view model loads it.
        when (AdsConfig.getAdsData().isNotEmpty()) {
            true -> {
                initAds()
                // Without a Looper on this thread no Handler can be built, and the method returns
                // without navigating.
                val looper = Looper.myLooper() ?: return
                Handler(looper).postDelayed({
                    AnkoInternals.internalStartActivity(
                        this@SplashActivity,
                        HomeActivity::class.java,
                        emptyArray()
                    )
                    // Finishing the splash keeps it out of the back stack, so Back from
                    // HomeActivity does not return here.
                    this.finish()
                }, 1500L)
            }

            false -> {
                // The result reaches the liveData observer set up in onCreate, which does the
                // navigation.
                this.viewModel.loadAds()
            }
        }
    }

    private fun initAds() {
        AdsManager.prepare()
        AdsManager.initialize()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        isOpenAds.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        // Components are set before any initAds call, which only happens after onResume.
        AdsManager.setComponents(AdComponents(this))
        this.viewModel.liveData.observe(this) { resource ->
            when (resource) {
                is Resource.Success -> {
                    if (Timber.treeCount() > 0) Timber.d("us state success")
                    this.initAds()
                    AnkoInternals.internalStartActivity(
                        this@SplashActivity,
                        HomeActivity::class.java,
                        emptyArray()
                    )
                    this.finish()
                }

                is Resource.Loading -> if (Timber.treeCount() > 0) Timber.d(
                    "us state loading"
                )

                is Resource.Error -> {
                    // An error still starts ads and opens HomeActivity, so a failed load does not
                    // hold the app on the splash.
                    if (Timber.treeCount() > 0) Timber.d("us state Errors")
                    this.initAds()
                    AnkoInternals.internalStartActivity(
                        this@SplashActivity,
                        HomeActivity::class.java,
                        emptyArray()
                    )
                    this.finish()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume runs on every resume, including the return from the update screen, so the
        // check, and navigateNext, run on the first one only.
        if (!updateChecked) {
            updateChecked = true
            checkForUpdate()
        }
    }
}
