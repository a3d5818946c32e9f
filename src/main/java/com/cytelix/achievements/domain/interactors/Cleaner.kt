/*
 * A single clear call, which AchievementsCleaner invokes on each registered instance.
 */
package com.cytelix.achievements.domain.interactors

interface Cleaner {
    fun clear()
}
