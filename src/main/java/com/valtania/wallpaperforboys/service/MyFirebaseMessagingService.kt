/*
 * Handles incoming Firebase Cloud Messaging messages by reading their data map: an "update" value
 * of "yes" starts UpdateDataService, and every message then posts a notification built from
 * "title", "body" and "moreapp". Tapping the notification opens the "moreapp" URI with a viewing
 * intent when one is given, and SplashActivity otherwise. On Android O and later, the notification
 * channel is created before each post.
 */
package com.valtania.wallpaperforboys.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.valtania.wallpaperforboys.R
import com.valtania.wallpaperforboys.presentation.main.SplashActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.Random

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Show Notification
     */
    private fun showNotification(title: String, body: String, moreApp: String) {
        // An empty moreapp, which includes a missing key, falls back to opening SplashActivity.
        val pendingIntent = when (moreApp.isNotEmpty()) {
            true -> {
                PendingIntent.getActivity(
                    this,
                    0,
                    Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(moreApp)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }

            false -> {
                PendingIntent.getActivity(
                    this,
                    0,
                    Intent(this, SplashActivity::class.java),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
        }

        // The same id names the builder's channel and the channel created below, so the
        // notification lands in that channel.
        val channelId: String = getString(R.string.app_notification_channel_id)
        val notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notification: NotificationCompat.Builder = NotificationCompat.Builder(this, channelId)
            .apply {
                setLargeIcon(BitmapFactory.decodeResource(this@MyFirebaseMessagingService.resources, R.drawable.logo))
                setSmallIcon(R.drawable.logo)
                setContentTitle(title)
                setContentText(body)
                setAutoCancel(true)
                setSound(notificationSound)
                setContentIntent(pendingIntent)
            }

        val notificationManager: NotificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from O on; creating one whose id already exists does not change its
        // importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName: String = getString(R.string.app_notification_channel_name)
            val channel =
                NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }
        // Ids are random in 0 until 60000, so successive notifications usually get different ids
        // and stack rather than replace each other.
        notificationManager.notify(Random().nextInt(60000), notification.build())
    }

    /**
     * Start Update Service
     *
     */
    private fun startUpdateService() {
        val updateServiceIntent = Intent(this, UpdateDataService::class.java)
        // From O, a background app cannot start a plain service, so the foreground variant is
        // used; that service must then call startForeground shortly after starting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(updateServiceIntent)
        } else {
            startService(updateServiceIntent)
        }
    }

    /**
     * Received Notification
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        val data =  remoteMessage.data
        // A missing key gives null, whose toString is "null", so only an exact "yes" starts the
        // update; a missing title or body likewise shows as the text "null".
        if (data["update"].toString() == "yes") startUpdateService()
        showNotification(data["title"].toString(), data["body"].toString(), data["moreapp"].orEmpty())
    }
}
