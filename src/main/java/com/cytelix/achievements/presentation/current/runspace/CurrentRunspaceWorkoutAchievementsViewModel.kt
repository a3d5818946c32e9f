/*
 * Turns a flat list of Runspace workouts into month groups for the progress tab. It reuses the run
 * month type, so each month also carries its summed distance and calories.
 */
package com.cytelix.achievements.presentation.current.runspace

import com.cytelix.achievements.domain.entities.runs.MonthRunWorkoutAchievements
import com.cytelix.achievements.domain.entities.runspace.RunspaceWorkout
import com.cytelix.achievements.presentation.current.workouts.WorkoutsProgressAchievementsViewModel

/**
 * Totals are plain sums over each month's group. For example, runs with distances 3 and 5 in one
 * month give a count of 2 and a distance total of 8.
 */
class CurrentRunspaceWorkoutAchievementsViewModel :
    WorkoutsProgressAchievementsViewModel<RunspaceWorkout, MonthRunWorkoutAchievements>() {

    /**
     * Months in the order of their first workout in the list, with their runs' totals.
     */
    override fun getMonthListConverted(achievements: List<RunspaceWorkout>): List<MonthRunWorkoutAchievements> =
        achievements.groupBy { getMonth(it.completedDateMillis) to getYear(it.completedDateMillis) }
            .map { (date, workouts) ->
                MonthRunWorkoutAchievements(
                    date.first, date.second, workouts.toMutableList(), workouts.size,
                    workouts.sumOf { it.distance }, workouts.sumOf { it.calories }
                )
            }
}
