/*
 * Maps Runspace workouts between the Firestore and domain forms, field for field, carrying
 * workoutName, distance and calories; the Firestore originalId becomes the domain id and back.
 */
package com.cytelix.achievements.data.runspace

import com.cytelix.achievements.domain.entities.runspace.RunspaceWorkout

internal object RunspaceFirestoreWorkoutParser {
    fun parse(workout: RunspaceFirestoreWorkout): RunspaceWorkout? = with(workout) {
        RunspaceWorkout(source, originalId, completedDateMillis, savedDateMillis, workoutName, distance, calories)
    }

    fun parse(workout: RunspaceWorkout): RunspaceFirestoreWorkout = with(workout) {
        RunspaceFirestoreWorkout(source, id, completedDateMillis, savedDateMillis, workoutName, distance, calories)
    }
}
