/*
 * Maps challenge workouts between the Firestore and domain forms, field for field; the Firestore
 * originalId becomes the domain id and back. Arguments go by position, so a reordered constructor
 * could swap fields of the same type unnoticed.
 */
package com.cytelix.achievements.data.challenge

import com.cytelix.achievements.data.challenge.entities.ChallengeFirestoreWorkout
import com.cytelix.achievements.domain.entities.challenge.ChallengeWorkout

internal object ChallengeFirestoreWorkoutParser {
    fun parse(workout: ChallengeFirestoreWorkout): ChallengeWorkout? = with(workout) {
        ChallengeWorkout(source, originalId, completedDateMillis, savedDateMillis, week, day, numberOfExercises, nameOfExercise)
    }

    fun parse(workout: ChallengeWorkout): ChallengeFirestoreWorkout = with(workout) {
        ChallengeFirestoreWorkout(source, id, completedDateMillis, savedDateMillis, week, day, numberOfExercises, nameOfExercise)
    }
}
