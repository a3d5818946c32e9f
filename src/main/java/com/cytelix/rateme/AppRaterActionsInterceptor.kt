package com.cytelix.rateme

/**
 * Hears the rate and feedback actions the user takes; registered on AppRaterActionsInterceptorProxy.
 */
interface AppRaterActionsInterceptor {
    fun onRateTriggered()

    fun onFeedbackTriggered()
}
