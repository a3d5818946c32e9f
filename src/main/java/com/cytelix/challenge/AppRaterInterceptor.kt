/*
 * Forwards the rate-me dialog's two actions to the analytics tracker, each as its own event under
 * the rate-dialog category, using the context given at construction.
 */
package com.cytelix.challenge

import android.content.Context
import com.cytelix.challenge.rater.FirebaseEventTracker
import com.cytelix.rateme.AppRaterActionsInterceptor

/**
 * Reports the rate-me dialog's rate and feedback actions to analytics.
 */
class AppRaterInterceptor(private val context: Context) : AppRaterActionsInterceptor {

    override fun onRateTriggered() {
        FirebaseEventTracker.trackEvent(context, FirebaseEventTracker.CATEGORY_RATE_DIALOG, FirebaseEventTracker.EVENT_RATE_ACTION)
    }

    override fun onFeedbackTriggered() {
        FirebaseEventTracker.trackEvent(context, FirebaseEventTracker.CATEGORY_RATE_DIALOG, FirebaseEventTracker.EVENT_FEEDBACK_ACTION)
    }
}
