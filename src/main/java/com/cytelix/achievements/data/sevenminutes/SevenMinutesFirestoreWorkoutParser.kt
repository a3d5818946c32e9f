/*
 * Maps seven-minute workouts between the Firestore and domain forms, field for field, carrying
 * exerciseName and calories; the Firestore originalId becomes the domain id and back. Arguments go
 * by position, so constructor order matters.
 */
package com.cytelix.achievements.data.sevenminutes

import com.cytelix.achievements.data.sevenminutes.entries.SevenMinutesFirestoreWorkout
import com.cytelix.achievements.domain.entities.sevenminutes.SevenMinutesWorkout

internal object SevenMinutesFirestoreWorkoutParser {
    fun parse(workout: SevenMinutesFirestoreWorkout): SevenMinutesWorkout? = with(workout) {
        SevenMinutesWorkout(source, originalId, completedDateMillis, savedDateMillis, exerciseName, calories)
    }

    fun parse(workout: SevenMinutesWorkout): SevenMinutesFirestoreWorkout = with(workout) {
        SevenMinutesFirestoreWorkout(source, id, completedDateMillis, savedDateMillis, exerciseName, calories)
    }
}
