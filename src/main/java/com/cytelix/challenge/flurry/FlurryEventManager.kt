package com.cytelix.challenge.flurry

import android.content.Context
import timber.log.Timber

/**
 * The Flurry analytics events. Flurry's SDK is not served here, so an initialised manager records
 * each event in the log; before init (an EU user who opted out) events are dropped.
 */
object FlurryEventManager {
    const val FLURRY_LOG_EVENT_SHOW_TIP_SCREEN = "show_tip_screen"

    private var initialized = false

    fun init(context: Context) {
        initialized = true
        Timber.i("Flurry initialised for ${context.packageName}")
    }

    fun logEvent(event: String) {
        if (initialized) {
            Timber.i("Flurry event: $event")
        }
    }
}
