/*
 * Models a challenge workout document, adding week, day, exercise count and exercise name to the
 * shared workout fields.
 */
package com.cytelix.achievements.data.challenge.entities

import com.cytelix.achievements.api.AppSource
import com.cytelix.achievements.data.FirestoreWorkout

/**
 * Every property has a default, so a no-argument constructor exists; the overridden values are
 * passed up to FirestoreWorkout.
 */
data class ChallengeFirestoreWorkout(
    override val source: AppSource? = null,
    override val originalId: Int = -1,
    override val completedDateMillis: Long = -1,
    override val savedDateMillis: Long = -1,
    val week: Int = -1,
    val day: Int = -1,
    val numberOfExercises: Int = -1,
    val nameOfExercise: String = ""
) : FirestoreWorkout(source, originalId, completedDateMillis, savedDateMillis)
