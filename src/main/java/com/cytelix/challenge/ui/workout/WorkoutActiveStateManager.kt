/*
 * Holds two app-wide LiveData integers: the id of the running workout, and a close signal that
 * moves from a request to a confirmation. Writes use postValue, so observers and readers of value
 * see a new number only after the main thread applies it. Negative numbers are markers: -1 means
 * no state, -2 a close request and -3 a confirmed close.
 */
package com.cytelix.challenge.ui.workout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * This local data manager manipulates the state of Workout Activity
 *
 */

object WorkoutActiveStateManager {

    private val workoutActiveMutableLiveData = MutableLiveData<Int>(INVALID_STATE)
    private val workoutActiveActionMutableLiveData = MutableLiveData<Int>(INVALID_STATE)

    fun getWorkoutActiveLiveData() : LiveData<Int> {
        return workoutActiveMutableLiveData
    }

    fun getWorkoutActiveId(): Int? {
        val activeState = workoutActiveMutableLiveData.value

        // Any negative number gives null, so a stored -2 also reads as no active id.
        return if ((activeState == null) || (activeState == INVALID_STATE) || (activeState < 0)) {
            null
        } else {
            activeState
        }
    }

    fun getWorkoutActiveActionLiveData() : LiveData<Int> {
        return workoutActiveActionMutableLiveData
    }

    fun isWorkoutActive(): Boolean {
        val activeState = workoutActiveMutableLiveData.value

        // Only null and -1 count as inactive here, so a state of -5 reports true while
        // getWorkoutActiveId returns null.
        return ((activeState != null) && (activeState != INVALID_STATE))
    }

    /**
     * Method to set workout active state
     * @param workoutId
     * Workout id to indicate the state of Workout Activity
     * 0..INT_MAX - Workout running (identify the running Workout)
     * else Workout not running
     */
    fun setWorkoutActiveState(workoutId: Int) {
        workoutActiveMutableLiveData.postValue(workoutId)
    }

    fun resetWorkoutActiveState() {
        setWorkoutActiveState(INVALID_STATE)
    }

    fun resetWorkoutActiveActionState() {
        workoutActiveActionMutableLiveData.postValue(INVALID_STATE)
    }

    fun requestCloseWorkout() {
        workoutActiveActionMutableLiveData.postValue(REQUEST_CLOSE_WORKOUT)
    }

    fun confirmCloseWorkout() {
        val currentState = workoutActiveActionMutableLiveData.value

        // This reads the last value already applied. If it runs on the same thread right after
        // requestCloseWorkout, the posted request may not be visible yet and nothing happens.
        if ((currentState != null) && (currentState == REQUEST_CLOSE_WORKOUT)) {
            workoutActiveActionMutableLiveData.postValue(CONFIRMED_CLOSE_WORKOUT)
        }
    }

    private const val INVALID_STATE = -1
    const val REQUEST_CLOSE_WORKOUT = -2
    const val CONFIRMED_CLOSE_WORKOUT = -3

}
