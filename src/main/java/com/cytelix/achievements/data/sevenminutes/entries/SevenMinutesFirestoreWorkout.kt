/*
 * Holds one SevenMinutes workout, passing the shared fields to FirestoreWorkout and adding an
 * exercise name and calories.
 */
package com.cytelix.achievements.data.sevenminutes.entries

import com.cytelix.achievements.api.AppSource
import com.cytelix.achievements.data.FirestoreWorkout

/**
 * As a data class, its equality and copy() cover all six constructor properties, including the
 * overridden shared ones.
 */
data class SevenMinutesFirestoreWorkout(
    override val source: AppSource? = null,
    override val originalId: Int = -1,
    override val completedDateMillis: Long = -1,
    override val savedDateMillis: Long = -1,
    val exerciseName: String = "",
    val calories: Double = -1.0
) : FirestoreWorkout(
    source = source,
    originalId = originalId,
    completedDateMillis = completedDateMillis,
    savedDateMillis = savedDateMillis
)
