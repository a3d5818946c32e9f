/*
 * Turns one stored Workout into the ChallengeWorkout shape the achievements library consumes. The
 * app source comes from Achievements.config, id, week and day come from the workout, the
 * percentage comes from WorkoutUtil applied to the interval, and the exercise name is a localized
 * string resource.
 */
package com.cytelix.challenge.achievements.client

import android.content.Context
import com.cytelix.achievements.api.Achievements
import com.cytelix.achievements.domain.entities.challenge.ChallengeWorkout
import com.cytelix.challenge.R
import com.cytelix.challenge.database.Workout
import com.cytelix.challenge.util.WorkoutUtil
import java.util.Date
import org.koin.core.KoinComponent
import org.koin.core.inject

object AchievementParser : KoinComponent {
    fun parse(appWorkout: Workout): ChallengeWorkout {
        val workoutUtil: WorkoutUtil by inject()
        val context: Context by inject()

        // doneDate holds the completion time as text, and any value that fails to parse as a Long
        // becomes 0.
        val completedTime = try {
            appWorkout.doneDate.toLong()
        } catch (e: Exception) {
            0L
        }
        return ChallengeWorkout(
            Achievements.config.appSource,
            appWorkout.id,
            completedTime,
            Date().time,
            appWorkout.week,
            appWorkout.day,
            workoutUtil.calculatePercentage(appWorkout.interval),
            context.getString(R.string.achievement_name_of_exercise)
        )
    }
}
