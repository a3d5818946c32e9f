package com.cytelix.achievements.domain.entities

/**
 * One month's workouts of the current tab, with their count.
 */
abstract class MonthWorkoutAchievements(
    open val month: String,
    open val year: String,
    open val workouts: List<Workout>,
    open var totalWorkouts: Int
)
