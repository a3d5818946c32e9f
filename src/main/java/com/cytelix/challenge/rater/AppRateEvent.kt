/*
 * Defines the events that a rate case lists and that the app reports. FinishWorkout and
 * SelectedExercise wrap a week and day, and their Workout constructors copy those fields, so
 * events made from stored workouts compare equal to hand-built ones.
 */
package com.cytelix.challenge.rater

import com.cytelix.challenge.database.Workout
import com.cytelix.rateme.RateEvent

sealed class AppRateEvent : RateEvent {

    object AppOpening : AppRateEvent()
    data class FinishWorkout(val exercise: ExerciseEventWrapper) : AppRateEvent() {

        constructor(exercise: Workout) : this(
            ExerciseEventWrapper.fromExercise(
                exercise
            )
        )
    }

    data class SelectedExercise(val exercise: ExerciseEventWrapper) : AppRateEvent() {

        constructor(exercise: Workout) : this(
            ExerciseEventWrapper.fromExercise(
                exercise
            )
        )
    }

    object CancelRate : AppRateEvent()
}
