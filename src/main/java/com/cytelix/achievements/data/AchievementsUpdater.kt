package com.cytelix.achievements.data

import android.content.Context

/**
 * Keeps, across starts, when the achievements were last marked for a sync: -1 never, -2 synced
 * (sync off until the next update), otherwise the time of the update.
 */
internal class AchievementsUpdater(context: Context) {

    private val preferences = context.getSharedPreferences("achievements_updater", Context.MODE_PRIVATE)

    val lastTimeUpdated: Long
        get() = preferences.getLong(LAST_TIME_UPDATED_KEY, -1L)

    fun update() = preferences.edit().putLong(LAST_TIME_UPDATED_KEY, System.currentTimeMillis()).apply()

    fun reset() = preferences.edit().putLong(LAST_TIME_UPDATED_KEY, -2L).apply()

    companion object {
        private const val LAST_TIME_UPDATED_KEY = "last_time_updated"
    }
}
