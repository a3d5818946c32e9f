package com.cytelix.rateme

/**
 * Hands each rate and feedback action on to every interceptor added.
 */
object AppRaterActionsInterceptorProxy {

    private val interceptors = mutableListOf<AppRaterActionsInterceptor>()

    fun addInterceptor(interceptor: AppRaterActionsInterceptor) {
        interceptors += interceptor
    }

    fun onRateTriggered() {
        interceptors.forEach { it.onRateTriggered() }
    }

    fun onFeedbackTriggered() {
        interceptors.forEach { it.onFeedbackTriggered() }
    }
}
