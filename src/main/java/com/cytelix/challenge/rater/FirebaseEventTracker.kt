package com.cytelix.challenge.rater

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.cytelix.challenge.ui.consentmanagement.ConsentManagementAcceptType
import com.cytelix.challenge.ui.settings.UserSettings
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

object FirebaseEventTracker : KoinComponent {
    private val userSettings: UserSettings by inject()

    const val CATEGORY_RATE_DIALOG = "category_rate_dialog"
    const val EVENT_RATE_ACTION = "app_rate_action"
    const val EVENT_FEEDBACK_ACTION = "app_feedback_action"

    /**
     * Logs nothing when context is null or analytics consent is not ACCEPTED. category becomes the
     * Firebase event name; action is the single bundle key and label its value, a space by
     * default.
     */
    fun trackEvent(context: Context?, category: String, action: String, label: String = " ") {
        context?.let {
            if (userSettings.analyticsAcceptStatus == ConsentManagementAcceptType.ACCEPTED.value) {
                Timber.i("trackEvent() called with: context = [$context], category = [$category], action = [$action], label = [$label]")
                val bundle = Bundle()
                bundle.putString(action, label)
                FirebaseAnalytics.getInstance(context).logEvent(category, bundle)
                Timber.i(action + "-" + label + " : " + category)
            }

        }
    }
}
