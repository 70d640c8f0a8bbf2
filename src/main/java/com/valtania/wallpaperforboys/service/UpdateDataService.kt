/*
 * Each start reloads the ads through the AdsViewModel taken from Koin's global context, so Koin
 * must already be started; the service accepts no binding.
 */
package com.valtania.wallpaperforboys.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import ads.AdsViewModel
import androidx.core.app.NotificationCompat
import com.valtania.wallpaperforboys.R
import org.koin.core.context.GlobalContext

/**
 * Refreshes the saved ads settings, then stops itself.
 */
class UpdateDataService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Started with startForegroundService from O on, so it must go to the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists keeps the existing one, so each start can
            // repeat this step.
            val channelId = getString(R.string.app_notification_channel_id)
            getSystemService(NotificationManager::class.java).createNotificationChannel(
                NotificationChannel(channelId, getString(R.string.app_notification_channel_name), NotificationManager.IMPORTANCE_LOW)
            )
            startForeground(1, NotificationCompat.Builder(this, channelId).setSmallIcon(R.drawable.logo).build())
        }
        GlobalContext.get().get<AdsViewModel>().loadAds()
        // Stops only if startId is the latest start; a newer start keeps the service running for
        // its own call.
        stopSelf(startId)
        // The system does not restart the service if it is killed before finishing.
        return START_NOT_STICKY
    }
}
