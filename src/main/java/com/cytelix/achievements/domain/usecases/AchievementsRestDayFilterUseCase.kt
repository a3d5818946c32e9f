/*
 * Removes rest-day workouts from Rx streams of workout lists, checking each against a rest-day
 * table loaded from AssetsAchievementRestDayFetcher. Both public methods map each emitted list
 * through isNotRestDay, which routes by AppSource. C13K and C26K workouts match on source, week
 * and day, and RUNSPACE workouts have week and day parsed from their name. Other sources, failed
 * casts and unparsable names are kept.
 */
package com.cytelix.achievements.domain.usecases

import com.cytelix.achievements.api.AppSource
import com.cytelix.achievements.api.AppType
import com.cytelix.achievements.data.AssetsAchievementRestDayFetcher
import com.cytelix.achievements.domain.entities.RestDay
import com.cytelix.achievements.domain.entities.Workout
import com.cytelix.achievements.domain.entities.runs.RunWorkout
import com.cytelix.achievements.domain.entities.runspace.RunspaceWorkout

import io.reactivex.Observable

class AchievementsRestDayFilterUseCase<T : Workout> {

    /**
     * Loaded when the use case is constructed; every check reads this same list.
     */
    private val restDays: List<RestDay> = AssetsAchievementRestDayFetcher.provideRestDaysList()

    fun filterOutRestDaysFromTotalAchievements(workouts: Observable<List<Workout>>): Observable<List<Workout>> =
        workouts.map { it.filter { isNotRestDay(it) } }

    fun filterOutRestDaysFromAppAchievements(workouts: Observable<List<T>>): Observable<List<T>> =
        workouts.map { it.filter { isNotRestDay(it) } }

    /**
     * A null workout has a null source and falls to else, so it is kept.
     */
    private fun isNotRestDay(workout: Workout?) = when (workout?.source) {
        AppSource.C13K,
        AppSource.C26K -> !checkIfRunWorkoutIsRestDay(workout as? RunWorkout)

        AppSource.RUNSPACE -> !checkIfRunspaceWorkoutIsRestDay(workout as? RunspaceWorkout)

        else -> true
    }

    private fun checkIfRunWorkoutIsRestDay(workout: RunWorkout?): Boolean {
        workout ?: return false

        return restDays.any {
            // The source is compared as the enum's string form, and both week and day must be
            // equal.
            it.source == workout.source.toString() &&
                    it.week == workout.week &&
                    it.day == workout.day
        }
    }

    private fun checkIfRunspaceWorkoutIsRestDay(workout: RunspaceWorkout?): Boolean {
        workout ?: return false

        // Names without three parts holding W and D numbers are kept, which also keeps the index reads
        // below in range.
        if (!isWorkoutRunningProgram(workout)) {
            return false
        }

        // Running program names have the form "<program> W<week> D<day>"
        val programName = workout.workoutName.split(" ")[0]
        val weekNumber = workout.workoutName.split(" ")[1].removePrefix(WEEK_PREFIX).toInt()
        val dayNumber = workout.workoutName.split(" ")[2].removePrefix(DAY_PREFIX).toInt()

        // Shadows the class field; only entries whose source string contains the RUNSPACE app type
        // take part.
        val restDays = restDays.filter { it.source.contains(AppType.RUNSPACE.toString()) }

        return restDays.any {
            // The program name is taken as the second space-separated word of the stored source
            // and must equal the workout name's first word.
            it.source.split(" ")[1] == programName &&
                    it.week == weekNumber &&
                    it.day == dayNumber
        }
    }

    private fun isWorkoutRunningProgram(workout: RunspaceWorkout) =
        workout.workoutName.split(" ").run {
            if (this.size != RUNSPACE_RUNNING_PROGRAM_NAME_PARTS) {
                return@run false
            }

            // For example "Base W3 D2" passes, while "Base Week3 D2" or "Base W3" is rejected.
            return@run this[1].startsWith(WEEK_PREFIX) && this[1].removePrefix(WEEK_PREFIX).toIntOrNull() != null &&
                    this[2].startsWith(DAY_PREFIX) && this[2].removePrefix(DAY_PREFIX).toIntOrNull() != null
        }

    companion object {
        private const val RUNSPACE_RUNNING_PROGRAM_NAME_PARTS = 3
        private const val WEEK_PREFIX = "W"
        private const val DAY_PREFIX = "D"
    }
}
