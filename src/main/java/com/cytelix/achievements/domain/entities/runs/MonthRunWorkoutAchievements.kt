/*
 * Groups one month's workouts for run results. The shared month, year, list and workout count pass
 * to the base class. totalWorkouts, totalDistance and totalCalories start at zero and can be
 * updated after construction.
 */
package com.cytelix.achievements.domain.entities.runs

import com.cytelix.achievements.domain.entities.MonthWorkoutAchievements
import com.cytelix.achievements.domain.entities.Workout

data class MonthRunWorkoutAchievements(
    override val month: String,
    override val year: String,
    override val workouts: List<Workout>,
    override var totalWorkouts: Int = 0,
    var totalDistance: Double = 0.0,
    var totalCalories: Double = 0.0
) : MonthWorkoutAchievements(month, year, workouts, totalWorkouts)
