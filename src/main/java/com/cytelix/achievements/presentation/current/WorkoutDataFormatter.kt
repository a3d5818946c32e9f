/*
 * Turns workout values into display strings and icons, and converts run distances according to the
 * unit set on Achievements.achievementClient. toDistance and getListConvertedByDistanceUnit read
 * that setting on every call, so a change takes effect on the next call.
 */
package com.cytelix.achievements.presentation.current

import android.content.Context
import android.text.format.DateFormat

import androidx.annotation.DrawableRes

import com.cytelix.achievements.R
import com.cytelix.achievements.api.Achievements
import com.cytelix.achievements.api.AppSource
import com.cytelix.achievements.api.AppType
import com.cytelix.achievements.domain.entities.Workout
import com.cytelix.achievements.domain.entities.runs.RunWorkout
import com.cytelix.achievements.presentation.DistanceUnit

import java.util.Calendar

object WorkoutDataFormatter {

    fun toWeek(context: Context, week: Int): String =
        "${context.getString(R.string.text_week)} $week"

    fun toDay(context: Context, day: Int): String =
        "${context.getString(R.string.text_day)} $day"

    /**
     * Formats in the device's default time zone, so the same millis can show a different day on
     * another device.
     */
    fun toCompletionDate(completionDate: Long): String {
        return Calendar.getInstance().run {
            timeInMillis = completionDate
            DateFormat.format("MM/dd/yyyy", this).toString()
        }
    }

    /**
     * String.format without a locale uses the device default, so 3.456 shows as 3.46 or 3,46,
     * followed by the unit text.
     */
    fun toMiles(context: Context, distance: Double): String =
        "${String.format("%.2f", distance)} ${context.getString(R.string.text_mi)}"

    fun toKilometers(context: Context, distance: Double): String =
        "${String.format("%.2f", distance)} ${context.getString(R.string.text_kilometers)}"

    fun toCalories(context: Context, calories: Double): String =
        "${String.format("%.2f", calories)} ${context.getString(R.string.text_cals)}"

    fun toRun(context: Context, runs: Int): String =
        "$runs ${context.getString(R.string.tab_layout_title_runs)}"

    fun toDistance(context: Context, distance: Double): String =
        when (Achievements.achievementClient.distanceUnit) {
            DistanceUnit.MILES -> toMiles(context, distance)
            DistanceUnit.KILOMETERS -> toKilometers(context, distance)
        }

    fun getListConvertedByDistanceUnit(list: List<Workout>): List<Workout> =
        when (Achievements.achievementClient.distanceUnit) {
            // For miles the input list itself is returned; for kilometers a new list is built.
            DistanceUnit.MILES -> list
            DistanceUnit.KILOMETERS -> changeMilesToKilometers(list)
        }

    fun changeMilesToKilometers(list: List<Workout>): List<Workout> =
        list.mapTo(mutableListOf()) {
            // Only workouts whose source type is RUNS are treated as RunWorkout and converted, so
            // 5.0 becomes 8.0467; all others pass through unchanged.
            if (it.source?.type == AppType.RUNS) {
                (it as RunWorkout).copy(distance = it.distance * 1.60934)
            } else it
        }

    @DrawableRes
    fun getAppSourceIcon(source: AppSource?): Int =
        when (source) {
            AppSource.C25K -> R.drawable.c25k_icon
            AppSource.C10K -> R.drawable.c10k_icon
            AppSource.C13K -> R.drawable.c13k_icon
            AppSource.C26K -> R.drawable.c26k_icon
            AppSource.PULLUPS -> R.drawable.ic_achievements_challenge_pullups
            AppSource.PUSHUPS -> R.drawable.ic_achievements_challenge_pushups
            AppSource.SITUPS -> R.drawable.ic_achievements_challenge_situps
            AppSource.SQUATS -> R.drawable.ic_achievements_challenge_squats
            AppSource.SEVEN_MINUTES -> R.drawable.ic_seven_minutes
            AppSource.RUNSPACE -> R.drawable.runspace_icon
            else -> -1
        }
}
