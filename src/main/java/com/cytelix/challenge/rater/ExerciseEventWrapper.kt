/*
 * Pairs a week and a day so events for the same workout day compare equal; fromExercise copies
 * both from a Workout.
 */
package com.cytelix.challenge.rater

import com.cytelix.challenge.database.Workout

data class ExerciseEventWrapper(val week: Int, val day: Int) {

    companion object {
        fun fromExercise(
            exercise: Workout
        ): ExerciseEventWrapper {
            return ExerciseEventWrapper(exercise.week, exercise.day
            )
        }
    }
}
