/*
 * Maps run workouts between the Firestore and domain forms, field for field; the Firestore
 * originalId becomes the domain id, and the domain id goes back as originalId.
 */
package com.cytelix.achievements.data.runs

import com.cytelix.achievements.data.runs.entities.RunFirestoreWorkout
import com.cytelix.achievements.domain.entities.runs.RunWorkout

internal object RunFirestoreWorkoutParser {
    fun parse(workout: RunFirestoreWorkout): RunWorkout? = with(workout) {
        RunWorkout(source, originalId, completedDateMillis, savedDateMillis, week, day, distance, calories)
    }

    fun parse(workout: RunWorkout): RunFirestoreWorkout = with(workout) {
        RunFirestoreWorkout(source, id, completedDateMillis, savedDateMillis, week, day, distance, calories)
    }
}
