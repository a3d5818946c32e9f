package com.cytelix.achievements.data

import com.cytelix.achievements.api.AppSource

/**
 * The base data class that all firestore workouts inherit from.
 *
 * @property source The app source that completed the workout
 * @property originalId The ID of the workout in the project from which it was completed from
 * @property completedDateMillis The date that the workout was completed in milliseconds
 * @property savedDateMillis The date that the workout was saved in milliseconds
 */
open class FirestoreWorkout(
    open val source: AppSource? = null,
    open val originalId: Int = -1,
    open val completedDateMillis: Long = -1,
    open val savedDateMillis: Long = -1
)
