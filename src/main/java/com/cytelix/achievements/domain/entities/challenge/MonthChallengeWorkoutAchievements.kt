/*
 * Groups one month's workouts for challenge results, with month and year kept as strings. The list
 * is typed as Workout, not ChallengeWorkout. totalWorkouts and numberOfExercises are vars that
 * start at zero.
 */
package com.cytelix.achievements.domain.entities.challenge

import com.cytelix.achievements.domain.entities.MonthWorkoutAchievements
import com.cytelix.achievements.domain.entities.Workout

data class MonthChallengeWorkoutAchievements(
    override val month: String,
    override val year: String,
    override val workouts: List<Workout>,
    override var totalWorkouts: Int = 0,
    var numberOfExercises: Int = 0,
): MonthWorkoutAchievements(month, year, workouts, totalWorkouts)
