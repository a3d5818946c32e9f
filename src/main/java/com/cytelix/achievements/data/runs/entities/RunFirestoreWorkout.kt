/*
 * Holds one run workout: the four fields it shares with FirestoreWorkout are passed to that
 * constructor, and week, day, distance and calories are added.
 */
package com.cytelix.achievements.data.runs.entities

import com.cytelix.achievements.api.AppSource
import com.cytelix.achievements.data.FirestoreWorkout

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; any number
 * left out reads -1.
 */
data class RunFirestoreWorkout(
    override val source: AppSource? = null,
    override val originalId: Int = -1,
    override val completedDateMillis: Long = -1,
    override val savedDateMillis: Long = -1,
    val week: Int = -1,
    val day: Int = -1,
    val distance: Double = -1.0,
    val calories: Double = -1.0
) : FirestoreWorkout(
    source = source,
    originalId = originalId,
    completedDateMillis = completedDateMillis,
    savedDateMillis = savedDateMillis
)
