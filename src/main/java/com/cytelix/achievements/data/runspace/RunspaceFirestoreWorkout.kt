/*
 * Holds one Runspace workout: the shared fields are passed up to FirestoreWorkout, and a workout
 * name, distance and calories are added.
 */
package com.cytelix.achievements.data.runspace

import com.cytelix.achievements.api.AppSource
import com.cytelix.achievements.data.FirestoreWorkout

/**
 * If workoutName is left out it is empty, any number left out reads -1, and source stays null.
 */
data class RunspaceFirestoreWorkout(
    override val source: AppSource? = null,
    override val originalId: Int = -1,
    override val completedDateMillis: Long = -1,
    override val savedDateMillis: Long = -1,
    val workoutName: String = "",
    val distance: Double = -1.0,
    val calories: Double = -1.0
) : FirestoreWorkout(
    source = source,
    originalId = originalId,
    completedDateMillis = completedDateMillis,
    savedDateMillis = savedDateMillis
)
