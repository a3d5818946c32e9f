package com.cytelix.achievements.domain

import com.cytelix.achievements.domain.interactors.Cleaner

/**
 * Clears every registered part at logout: pending work is disposed and listeners are removed.
 */
object AchievementsCleaner {

    private val cleaners = mutableSetOf<Cleaner>()

    @Synchronized
    fun addCleaner(cleaner: Cleaner) {
        cleaners.add(cleaner)
    }

    fun clear() {
        // A copy, as a cleaner may register again while it clears.
        synchronized(this) { cleaners.toList() }.forEach { it.clear() }
    }
}
