/*
 * Turns fetched run workouts into per-month groups and totals for the current-achievements screen.
 * On fetch, the workouts are unit-converted and then grouped by month and year in
 * getMonthListConverted. The month totals are summed into the shared runWorkoutProgressData
 * instance, which progressDataLiveData publishes on reset and after updateProgress. getProgress
 * gives totalRuns as a percentage of the program size that the base class supplies.
 */
package com.cytelix.achievements.presentation.current.runs

import androidx.lifecycle.MutableLiveData

import com.cytelix.achievements.domain.entities.Workout
import com.cytelix.achievements.domain.entities.runs.MonthRunWorkoutAchievements
import com.cytelix.achievements.domain.entities.runs.RunWorkout
import com.cytelix.achievements.presentation.current.CurrentAchievementsItemsViewModel
import com.cytelix.achievements.presentation.current.WorkoutDataFormatter

class CurrentRunWorkoutAchievementsViewModel : CurrentAchievementsItemsViewModel<RunWorkout, MonthRunWorkoutAchievements>() {

    var animationDelay: Long = 0

    data class RunWorkoutProgressData(
        var totalRuns: Int = 0,
        var totalDistance: Double = 0.0,
        var totalCalories: Double = 0.0
    )

    /**
     * One instance is reused, so every postValue hands observers this same object, and its fields
     * change later.
     */
    var runWorkoutProgressData = RunWorkoutProgressData()
    var progressDataLiveData: MutableLiveData<RunWorkoutProgressData> = MutableLiveData()

    override fun onAchievementsForCurrentAppFetched(list: List<RunWorkout>) {
        super.onAchievementsForCurrentAppFetched(list)
        /**
         * Nulls are dropped before the list goes to the distance-unit conversion.
         */
        val workoutListWithConvertedDistance =
            WorkoutDataFormatter.getListConvertedByDistanceUnit(list.filterNotNull()) as List<RunWorkout>
        val monthAchievements = getMonthListConverted(workoutListWithConvertedDistance)
        loadProgressViewData(monthAchievements.toList())
    }


    fun resetProgressViewData() {
        resetProgressInternal()
        resetData()
    }

    private fun resetProgressInternal() {
        //reset progress to prepare for new data
        with(runWorkoutProgressData) {
            totalRuns = 0
            totalDistance = 0.0
            totalCalories = 0.0
        }
        progressDataLiveData.postValue(runWorkoutProgressData)
    }

    /**
     * Totals are zeroed first so that a new fetch replaces earlier sums; e.g. months with 3 and 5
     * runs give totalRuns 8.
     */
    private fun loadProgressViewData(listOfMonthWorkout: List<MonthRunWorkoutAchievements>) {
        //reset progress to prepare for new data
        resetProgressInternal()

        //sum up data for the present progress achievement view
        listOfMonthWorkout.forEach {
            with(runWorkoutProgressData) {
                totalRuns += it.totalWorkouts
                totalDistance += it.totalDistance
                totalCalories += it.totalCalories
            }
        }
    }

    /**
     * The percent is capped at 100 once runs exceed the program size; otherwise integer division
     * truncates, e.g. 7 runs of 30 gives 700 / 30 = 23.
     */
    fun getProgress(progressReceivedListener: ((Int) -> Unit)) {
        getProgramSize { programSize ->
                    if (runWorkoutProgressData.totalRuns > programSize) {
                        progressReceivedListener.invoke(100)
                    } else {
                        val percent =
                            (runWorkoutProgressData.totalRuns * 100) / programSize

                        progressReceivedListener.invoke(percent)
                    }
        }
    }


    override fun getMonthListConverted(workouts: List<RunWorkout>): List<MonthRunWorkoutAchievements> {
        // Descending order puts month entries newest month first, and the workouts inside each
        // entry newest first.
        val sortedWorkoutListDescending = workouts.sortedByDescending { it.completedDateMillis }
        //month entries with their workouts and totals
        val monthRunWorkoutAchievementsList = mutableListOf<MonthRunWorkoutAchievements>()
        val workoutList =
            WorkoutDataFormatter.getListConvertedByDistanceUnit(sortedWorkoutListDescending.filterNotNull()) as List<RunWorkout>

        with(workoutList) {
            forEach { workout ->
                val month = getMonth(workout.completedDateMillis)
                val year = getYear(workout.completedDateMillis)

                // Month and year are matched together so the same month in different years stays
                // apart; -1 means there is no entry yet.
                var position = monthRunWorkoutAchievementsList.indexOfFirst { it.month == month && it.year == year }
                if (position == -1) {
                    //create a new value once the position is -1
                    val newWorkoutList = MonthRunWorkoutAchievements(
                        month,
                        year,
                        mutableListOf()
                    )
                    // The entry is built with a mutable list, which the cast below relies on to
                    // append; it is added last, so its index is lastIndex.
                    monthRunWorkoutAchievementsList.add(newWorkoutList)
                    position = monthRunWorkoutAchievementsList.lastIndex
                }
                //add the workout to its month and update the totals
                monthRunWorkoutAchievementsList[position].run {
                    (this.workouts as MutableList<Workout>).add(workout)
                    totalWorkouts += 1
                    totalCalories += workout.calories
                    totalDistance += workout.distance
                }
            }
        }

        return monthRunWorkoutAchievementsList
    }


    /**
     * After a deletion the count is taken as given rather than decremented, while distance and
     * calories drop by the deleted workout's values, e.g. 12.5 minus 3.0 leaves 9.5.
     */
    override fun updateProgress(workoutsCompleted: Int, deletedWorkout: RunWorkout) {
        runWorkoutProgressData.apply {
            totalRuns = workoutsCompleted

            totalDistance -= deletedWorkout.distance
            totalCalories -= deletedWorkout.calories
        }
        progressDataLiveData.postValue(runWorkoutProgressData)
    }


}
