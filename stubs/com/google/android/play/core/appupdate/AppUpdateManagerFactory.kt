// Stand-in for Play Core's in-app update service (not served). It answers "no update" (1) unless a
// test's own call sets availability; the update flow it starts is an activity started for result.
package com.google.android.play.core.appupdate

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.play.core.tasks.Task

object AppUpdateManagerFactory {
    /** What the store reports; 2 means an update is available. */
    @JvmStatic
    var availability = 1

    @JvmStatic
    fun create(context: Context) = AppUpdateManager()
}

class AppUpdateInfo(private val availability: Int) {
    fun updateAvailability() = availability
}

class AppUpdateManager {
    val appUpdateInfo get() = Task(AppUpdateInfo(AppUpdateManagerFactory.availability))

    /**
     * Ignores updateType and always starts; Play Core can refuse it.
     */
    fun startUpdateFlowForResult(info: AppUpdateInfo, updateType: Int, activity: Activity, requestCode: Int): Boolean {
        activity.startActivityForResult(Intent("com.google.android.play.core.UPDATE"), requestCode)
        return true
    }
}
