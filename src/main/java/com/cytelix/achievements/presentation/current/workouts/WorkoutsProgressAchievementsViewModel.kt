package com.cytelix.achievements.presentation.current.workouts

import com.cytelix.achievements.domain.entities.MonthWorkoutAchievements
import com.cytelix.achievements.domain.entities.Workout
import com.cytelix.achievements.presentation.current.CurrentAchievementsItemsViewModel

/**
 * A current tab whose progress is the share of the program's workouts that are done.
 */
abstract class WorkoutsProgressAchievementsViewModel<T : Workout, MT : MonthWorkoutAchievements> :
    CurrentAchievementsItemsViewModel<T, MT>() {

    var totalWorkouts: Int = 0

    fun resetProgressViewData() {
        resetData()
        totalWorkouts = 0
    }

    /**
     * A whole percentage, truncated and capped at 100; an empty program gives 0.
     */
    fun getProgress(progressReceivedListener: (progress: Int) -> Unit) {
        getProgramSize { programSize ->
            progressReceivedListener(if (programSize == 0) 0 else minOf(100, totalWorkouts * 100 / programSize))
        }
    }

    override fun updateProgress(workoutsCompleted: Int, deletedWorkout: T) {
        totalWorkouts = workoutsCompleted
    }
}
