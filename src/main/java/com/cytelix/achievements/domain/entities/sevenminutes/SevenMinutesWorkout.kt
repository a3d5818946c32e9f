/*
 * Represents a workout record that adds an exercise name and a calorie figure to the base
 * Workout's source, id and millisecond completion and save times.
 */
package com.cytelix.achievements.domain.entities.sevenminutes

import com.cytelix.achievements.api.AppSource
import com.cytelix.achievements.domain.entities.Workout

data class SevenMinutesWorkout(
    override val source: AppSource?,
    override val id: Int,
    override val completedDateMillis: Long,
    override val savedDateMillis: Long,
    val exerciseName: String = "",
    val calories: Double = -1.0
) : Workout(source, id, completedDateMillis, savedDateMillis)
