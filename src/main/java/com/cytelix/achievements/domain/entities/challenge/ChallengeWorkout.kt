/*
 * Records one completed challenge workout. The source, id and completion and save times go
 * straight to the Workout base constructor. Week, day, exercise count and exercise name are added
 * on top.
 */
package com.cytelix.achievements.domain.entities.challenge

import com.cytelix.achievements.api.AppSource
import com.cytelix.achievements.domain.entities.Workout

data class ChallengeWorkout(
    override val source: AppSource?,
    override val id: Int,
    override val completedDateMillis: Long,
    override val savedDateMillis: Long,
    val week: Int,
    val day: Int,
    val numberOfExercises: Int,
    val nameOfExercise: String
) : Workout(source, id, completedDateMillis, savedDateMillis)
