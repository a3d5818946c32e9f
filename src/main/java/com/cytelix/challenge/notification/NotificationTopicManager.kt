/*
 * Moves the device onto one of three Firebase Cloud Messaging topics by requesting unsubscription
 * from the other two before subscribing to the chosen one. The device ends up in a single topic
 * only when every request succeeds. Every Firebase call is asynchronous and only logs its outcome,
 * so callers get no result or error back.
 */
package com.cytelix.challenge.notification

import com.google.firebase.messaging.FirebaseMessaging
import timber.log.Timber

object NotificationTopicManager {
    const val SUBSCRIBED_USER = "subscribed_user_topic_android"
    const val DEBUG_USER = "debug_user_topic_android"
    const val NEW_USER = "new_user_topic_android"

    fun subscribeToTopic(topic: String) {
        clearOtherSubscriptions(topic)
        subscribeToTopicInternal(topic)
    }

    private fun subscribeToTopicInternal(topic: String) {
        clearOtherSubscriptions(topic)

        FirebaseMessaging.getInstance()
            .subscribeToTopic(topic)
            .addOnSuccessListener {
                Timber.i("Subscribed to topic: $topic")
            }
            .addOnFailureListener {
                Timber.d("Failed to subscribe to topic: $topic")
            }
    }

    private fun clearOtherSubscriptions(topic: String) {
        // A topic other than the three constants matches no branch, so nothing is unsubscribed and
        // the subscribe request still goes ahead.
        when(topic) {
            SUBSCRIBED_USER -> { unsubscribeFromTopic(NEW_USER); unsubscribeFromTopic(DEBUG_USER); }
            NEW_USER -> { unsubscribeFromTopic(SUBSCRIBED_USER); unsubscribeFromTopic(DEBUG_USER); }
            DEBUG_USER -> { unsubscribeFromTopic(SUBSCRIBED_USER); unsubscribeFromTopic(NEW_USER); }
        }
    }

    private fun unsubscribeFromTopic(topic: String) {
        FirebaseMessaging.getInstance()
            .unsubscribeFromTopic(topic)
            .addOnSuccessListener {
                Timber.i("Unsubscribed from topic: $topic")
            }
            .addOnFailureListener {
                Timber.d("Failed to unsubscribe from topic: $topic")
            }
    }
}
