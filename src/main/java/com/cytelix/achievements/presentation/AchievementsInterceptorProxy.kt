/*
 * Sends each completed purchase to every registered interceptor in the order they were added. An
 * interceptor added twice is called twice, and one removeInterceptor call drops only its first
 * entry.
 */
package com.cytelix.achievements.presentation

import androidx.fragment.app.FragmentActivity

object AchievementsInterceptorProxy {

    private val interceptors = mutableListOf<AchievementsInterceptor>()

    fun addInterceptor(interceptor: AchievementsInterceptor) {
        interceptors.add(interceptor)
    }

    fun removeInterceptor(interceptor: AchievementsInterceptor) {
        interceptors.remove(interceptor)
    }

    fun onPurchaseFlowCompleted(activity: FragmentActivity) {
        // A copy, as interceptors remove themselves while they are called.
        interceptors.toList().forEach { it.onPurchaseFlowCompleted(activity) }
    }
}
