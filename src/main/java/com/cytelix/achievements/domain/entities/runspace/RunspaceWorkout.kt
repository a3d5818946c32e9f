package com.cytelix.achievements.domain.entities.runspace

import com.cytelix.achievements.api.AppSource
import com.cytelix.achievements.domain.entities.Workout

/**
 * A running program's workout is named "<program> W<week> D<day>".
 */
data class RunspaceWorkout(
    override val source: AppSource?,
    override val id: Int,
    override val completedDateMillis: Long,
    override val savedDateMillis: Long,
    val workoutName: String,
    val distance: Double,
    val calories: Double
) : Workout(source, id, completedDateMillis, savedDateMillis)
