package com.cytelix.challenge.notification

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NotificationTopicManagerTest {
    @Test
    fun eachOfTheThreeTopicsDropsTheOtherTwo() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
                .setApplicationId("1:100000000000:android:0000000000000000").setApiKey("AIzaSy-local")
                .setProjectId("local").setGcmSenderId("100000000000").build())
        }

        NotificationTopicManager.subscribeToTopic(NotificationTopicManager.NEW_USER)
        NotificationTopicManager.subscribeToTopic(NotificationTopicManager.SUBSCRIBED_USER)

        // Firebase Messaging queues each topic operation ("S!topic" or "U!topic") until its server
        // answers; none is reachable here, so the queue keeps them all in order. It lives in the
        // preferences of the context Firebase started with, which an earlier test may have given.
        val queue = FirebaseApp.getInstance().applicationContext
            .getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
        fun operations() = queue.getString("topic_operation_queue", "")!!.split(",").filter { it.isNotEmpty() }
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (operations().lastOrNull() == "S!${NotificationTopicManager.SUBSCRIBED_USER}") break
            Thread.sleep(50)
        }
        val lastOperationByTopic = operations().associate { it.substringAfter("!") to it.substringBefore("!") }
        assertEquals(mapOf(
            NotificationTopicManager.SUBSCRIBED_USER to "S",
            NotificationTopicManager.NEW_USER to "U",
            NotificationTopicManager.DEBUG_USER to "U"
        ), lastOperationByTopic)
    }
}
