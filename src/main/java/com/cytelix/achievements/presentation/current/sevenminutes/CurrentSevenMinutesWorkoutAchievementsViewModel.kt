/*
 * Keeps the seven-minutes workout progress count and converts workout lists into counts and month
 * groups for the generic achievements items view model. progressData is mutable shared state:
 * updateProgress and the fragment write totalWorkouts, getProgress reads it, and
 * resetProgressViewData replaces it with a zeroed instance.
 */
package com.cytelix.achievements.presentation.current.sevenminutes

import com.cytelix.achievements.domain.entities.Workout
import com.cytelix.achievements.domain.entities.sevenminutes.MonthSevenMinutesWorkoutAchievements
import com.cytelix.achievements.domain.entities.sevenminutes.SevenMinutesWorkout
import com.cytelix.achievements.presentation.current.CurrentAchievementsItemsViewModel

class CurrentSevenMinutesWorkoutAchievementsViewModel :
    CurrentAchievementsItemsViewModel<SevenMinutesWorkout, MonthSevenMinutesWorkoutAchievements>() {

    var progressData: ProgressData = ProgressData()

    /**
     * Takes any Workout, casts it to SevenMinutesWorkout and delegates to the typed override. Any
     * other workout subtype throws ClassCastException, and the JVM name keeps this overload apart
     * from that override.
     */
    @JvmName("updateProgressOfWorkout")
    fun updateProgress(i: Int, workout: Workout) {
        updateProgress(i, workout as SevenMinutesWorkout)
    }

    fun resetProgressViewData() {
        resetData()
        progressData = ProgressData()
    }

    /**
     * The percentage is integer division, so it rounds down. For example, 3 of 7 workouts gives
     * 300 / 7 = 42. A count above the program size is capped at 100.
     */
    fun getProgress(progressReceivedListener: ((progress: Int) -> Unit)) {
        getProgramSize {
            if (progressData.totalWorkouts > it) {
                progressReceivedListener(100)
                return@getProgramSize
            }
            val percent = (progressData.totalWorkouts * 100) / it
            progressReceivedListener(percent)
        }
    }

    /**
     * Workouts are counted once per exercise name, so names A, B, A give 2. All null names share
     * one entry and count as one.
     */
    override fun getWorkoutsCompleted(list: List<SevenMinutesWorkout>): Int {
        val elements: MutableSet<String?> = HashSet()
        val distinctWorkouts: MutableList<SevenMinutesWorkout> = java.util.ArrayList<SevenMinutesWorkout>()
        list.forEach {
            if (elements.add(it.exerciseName)) distinctWorkouts.add(it)
        }
        return distinctWorkouts.size
    }

    /**
     * Groups workouts by month and year in the order each month is first seen, using a linear
     * search over the groups found so far.
     */
    override fun getMonthListConverted(workouts: List<SevenMinutesWorkout>): List<MonthSevenMinutesWorkoutAchievements> {
        val nonNullWorkouts = workouts.filterNotNull()
        val monthAchievements: MutableList<MonthSevenMinutesWorkoutAchievements> = ArrayList()
        nonNullWorkouts.forEach {
            val month = getMonth(it.completedDateMillis)
            val year = getYear(it.completedDateMillis)
            var monthPosition = -1
            for (i in monthAchievements.indices) {
                if (monthAchievements[i].month == month && monthAchievements[i].year == year) {
                    monthPosition = i
                    break
                }
            }

            if (monthPosition == -1) {
                monthAchievements.add(MonthSevenMinutesWorkoutAchievements(month, year, ArrayList()))
                monthPosition = monthAchievements.lastIndex
            }

            (monthAchievements[monthPosition].workouts as MutableList<Workout>).add(it)
            // totalWorkouts is kept equal to the group's list size by adding to both together. For
            // example, workouts in month 1, month 2 and month 1 of one year give two groups, with
            // 2 and 1 workouts.
            monthAchievements[monthPosition].totalWorkouts += 1
        }
        return monthAchievements
    }

    /**
     * Only the new count is stored; the deleted workout itself is not used.
     */
    override fun updateProgress(workoutsCompleted: Int, deletedWorkout: SevenMinutesWorkout) {
        progressData.totalWorkouts = workoutsCompleted
    }

    data class ProgressData(var totalWorkouts: Int = 0)
}
