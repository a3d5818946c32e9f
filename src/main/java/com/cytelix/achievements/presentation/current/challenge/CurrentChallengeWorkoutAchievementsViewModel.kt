package com.cytelix.achievements.presentation.current.challenge

import com.cytelix.achievements.domain.entities.challenge.ChallengeWorkout
import com.cytelix.achievements.domain.entities.challenge.MonthChallengeWorkoutAchievements
import com.cytelix.achievements.presentation.current.workouts.WorkoutsProgressAchievementsViewModel

class CurrentChallengeWorkoutAchievementsViewModel :
    WorkoutsProgressAchievementsViewModel<ChallengeWorkout, MonthChallengeWorkoutAchievements>() {

    /**
     * Months in the order of their first workout in the list, each with its count and the
     * exercises done in it.
     */
    override fun getMonthListConverted(achievements: List<ChallengeWorkout>): List<MonthChallengeWorkoutAchievements> =
        achievements.groupBy { getMonth(it.completedDateMillis) to getYear(it.completedDateMillis) }
            .map { (date, workouts) ->
                MonthChallengeWorkoutAchievements(date.first, date.second, workouts.toMutableList(), workouts.size, workouts.sumOf { it.numberOfExercises })
            }
}
