/*
 * Turns incoming push messages into a system notification. It acts only when notifications are
 * enabled and the message carries a notification body. It then builds a one-shot intent to
 * SplashActivity, makes sure the channel exists on Android O and later, and posts the
 * notification. New registration tokens are only logged.
 */
package com.cytelix.challenge.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.cytelix.challenge.R
import com.cytelix.challenge.ui.splash.SplashActivity

class FirebaseNotificationMessagingService : FirebaseMessagingService() {

    private val TAG = FirebaseNotificationMessagingService::class.java.canonicalName

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.i(TAG, "On message received")
        // Drops the message entirely when notifications are disabled for this app.
        if (!NotificationPermissionManager.isNotificationEnabled(this)) {
            return
        }
        // Data-only messages have no notification part, so nothing is shown for them.
        remoteMessage.notification?.body?.let {
            sendNotification(it)
        }
    }

    private fun sendNotification(messageBody: String) {
        Log.i(TAG, "Send received message notification")

        val intent = Intent(this, SplashActivity::class.java)
        // If a SplashActivity is already in the task, CLEAR_TOP closes the activities above it
        // instead of stacking a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        val pendingIntent: PendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getActivity(
                    this,
                    0,
                    intent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                PendingIntent.getActivity(
                    this,
                    0,
                    intent,
                    PendingIntent.FLAG_ONE_SHOT
                )
            }

        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder =
            NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist from Android O. Creating a channel with an id that already exists adds no
        // duplicate, so repeating this for each message leaves a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }

        // The fixed id 0 makes each new message replace the previous notification instead of
        // adding another.
        notificationManager.notify(0, notificationBuilder.build())
    }

    override fun onNewToken(token: String) {
        Log.i(TAG, "NewToken: $token")
    }
}
