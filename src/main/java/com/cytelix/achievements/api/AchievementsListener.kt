package com.cytelix.achievements.api

/**
 * Hears how a createAchievement call ended; both callbacks are optional.
 */
interface AchievementsListener {
    fun onSuccess(result: Boolean) {}

    fun onFailure(error: Throwable) {}
}
