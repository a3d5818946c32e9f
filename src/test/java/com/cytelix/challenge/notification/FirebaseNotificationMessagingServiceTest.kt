/*
 * Drives FirebaseNotificationMessagingService under Robolectric: it builds and creates the
 * service, passes onMessageReceived a RemoteMessage made from a Bundle, then reads what was posted
 * through the shadow NotificationManager. One test checks the posted notification's channel,
 * title, text and tap target. The other checks that nothing is posted for a message without a body
 * or for one that arrives while notifications are disabled.
 */
package com.cytelix.challenge.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.cytelix.challenge.R
import com.cytelix.challenge.ui.splash.SplashActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FirebaseNotificationMessagingServiceTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val notificationManager = context.getSystemService(NotificationManager::class.java)

    // A message as Firebase hands it on: "gcm.n.e" marks one that carries a notification.
    private fun receive(data: Bundle) = Robolectric.buildService(FirebaseNotificationMessagingService::class.java)
        .create().get().onMessageReceived(RemoteMessage(data))

    /**
     * Only the marker and the body are given, with no title, so the title asserted below has to be
     * filled in by the service itself.
     */
    private val withBody = bundleOf("gcm.n.e" to "1", "gcm.n.body" to "Time for your sit-ups")

    @Test
    fun aMessageWithABodyPostsANotificationThatOpensTheSplash() {
        receive(withBody)

        // single() fails unless exactly one notification was posted, so a duplicate post also
        // fails the test.
        val notification = shadowOf(notificationManager).allNotifications.single()
        val channelId = context.getString(R.string.default_notification_channel_id)
        assertEquals(channelId, notification.channelId)
        // The channel must also be created on the manager, not only named on the notification.
        assertNotNull(notificationManager.getNotificationChannel(channelId))
        assertEquals(context.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Time for your sit-ups", notification.extras.getString(Notification.EXTRA_TEXT))
        // The content intent is a PendingIntent; its shadow exposes the wrapped Intent and whether
        // it starts an activity.
        val tap = shadowOf(notification.contentIntent)
        assertTrue(tap.isActivityIntent)
        assertEquals(SplashActivity::class.java.name, tap.savedIntent.component?.className)
    }

    @Test
    fun nothingIsPostedWhileNotificationsAreOffOrWithoutABody() {
        receive(bundleOf("from" to "topic", "key" to "value"))
        // Notifications are disabled only after the first message, so that message posts nothing
        // purely because it has no body.
        shadowOf(notificationManager).setNotificationsEnabled(false)
        receive(withBody)

        // One empty check covers both receives.
        assertTrue(shadowOf(notificationManager).allNotifications.isEmpty())
    }
}
