package com.cytelix.achievements.presentation

import androidx.fragment.app.FragmentActivity

/**
 * Lets the app react when a purchase started from the achievements screen has completed.
 */
interface AchievementsInterceptor {
    fun onPurchaseFlowCompleted(sourceActivity: FragmentActivity)
}
