/*
 * Holds one month's workouts with its month and year strings; totalWorkouts is a mutable count
 * starting at 0 and is not derived from workouts here.
 */
package com.cytelix.achievements.domain.entities.sevenminutes

import com.cytelix.achievements.domain.entities.MonthWorkoutAchievements
import com.cytelix.achievements.domain.entities.Workout

data class MonthSevenMinutesWorkoutAchievements(
    override val month: String,
    override val year: String,
    override val workouts: List<Workout>,
    override var totalWorkouts: Int = 0
) : MonthWorkoutAchievements(month, year, workouts, totalWorkouts)
