package com.cytelix.achievements.domain.entities

import com.cytelix.achievements.api.AppSource

/**
 * A finished workout of one of the apps: its source, its id in that app, and when it was
 * completed and saved (milliseconds).
 */
abstract class Workout(
    open val source: AppSource?,
    open val id: Int,
    open val completedDateMillis: Long,
    open val savedDateMillis: Long
)
