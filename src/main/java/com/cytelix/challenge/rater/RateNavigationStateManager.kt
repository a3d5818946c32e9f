package com.cytelix.challenge.rater

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cytelix.challenge.database.Workout

/**
 * Remembers the workout the finish screen showed, so that leaving that screen through the menu
 * still reports it: onFragmentChanged moves the state to FINISHED_WORKOUT_LEFT while
 * finishedWorkout is set (the home screen sends the FinishWorkout event then), and back to IDLE.
 * Done and Back on the finish screen send the event themselves.
 */
object RateNavigationStateManager {
    private const val IDLE = -1
    private const val FINISHED_WORKOUT_LEFT = -2

    private val state = MutableLiveData(IDLE)

    var finishedWorkout: Workout? = null
        private set

    fun getRateNavigationState(): LiveData<Int> = state

    fun onWorkoutFinished(workout: Workout) {
        finishedWorkout = workout
    }

    fun onFragmentChanged() {
        // Only a finish screen still shown answers IDLE, by storing its workout, which has loaded
        // by now; one left by Done or Back may have stored it before and sent its event itself.
        finishedWorkout = null
        state.value = IDLE
        if (finishedWorkout == null) return
        state.value = FINISHED_WORKOUT_LEFT
        state.value = IDLE
    }
}
