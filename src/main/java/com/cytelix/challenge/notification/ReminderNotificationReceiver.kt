/*
 * Handles the reminder alarm broadcast. When both the user setting and the notification permission
 * allow it, the receiver posts a notification that opens SplashActivity and then asks
 * ReminderManager to schedule the following alarms. If either check fails, nothing is posted and
 * no new alarms are set, so reminders stop until createReminder is called again.
 */
package com.cytelix.challenge.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.cytelix.challenge.R
import com.cytelix.challenge.ui.settings.UserSettings
import com.cytelix.challenge.ui.splash.SplashActivity
import org.koin.core.KoinComponent
import org.koin.core.inject

class ReminderNotificationReceiver: BroadcastReceiver(), KoinComponent {

    /**
     * Resolved lazily through Koin, because the system creates receivers without constructor
     * arguments.
     */
    private val userSettings: UserSettings by inject()
    private val reminderManager: ReminderManager by inject()

    override fun onReceive(context: Context, intent: Intent) {
        if (!userSettings.isReminderAllowed() || !NotificationPermissionManager.isNotificationEnabled(context)) return

        val notificationChannelId = context.getString(R.string.default_notification_channel_id)

        createNotification(context, createNotificationBuilder(context, createPendingIntent(context), notificationChannelId), notificationChannelId)
        // Posting comes first, then the one-shot alarms for the active days are set again.
        reminderManager.createReminder() // Schedule the next reminders

    }

    private fun createPendingIntent(context: Context): PendingIntent {
        val intent =  Intent(context, SplashActivity::class.java)
        // If SplashActivity is already in the task, the activities above it are cleared and the
        // existing instance receives the intent instead of a new one being created.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        return if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Every reminder uses request code 1 with the same intent, so one PendingIntent is
            // shared and FLAG_UPDATE_CURRENT refreshes it; FLAG_IMMUTABLE is required from Android
            // 12.
            PendingIntent.getActivity(context, ReminderManager.NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getActivity(context, ReminderManager.NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }

    private fun createNotificationBuilder(context: Context, pendingIntent: PendingIntent, channelId: String): NotificationCompat.Builder {
        return NotificationCompat.Builder(context, channelId)
            .setContentTitle(context.getString(R.string.reminder))
            .setContentText(context.getString(R.string.reminder_message))
            .setContentIntent(pendingIntent)
            .setSmallIcon(R.drawable.app_icon)
            .setWhen(System.currentTimeMillis())
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .setStyle(NotificationCompat.BigTextStyle().bigText(context.getString(R.string.reminder_message)))
    }

    private fun createNotification(context: Context, notificationBuilder: NotificationCompat.Builder,
                                   notificationChannelId: String,
    ) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android versions(>= Oreo) requires notification channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                notificationChannelId,
                context.getString(R.string.app_name) + "_reminder",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            // Calling this on each reminder with an id that already exists does not change the
            // channel's existing importance.
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // The fixed id 1 means a new reminder replaces one still showing instead of stacking
        // beside it.
        notificationManager.notify(ReminderManager.NOTIFICATION_ID, notificationBuilder.build())
    }
}
