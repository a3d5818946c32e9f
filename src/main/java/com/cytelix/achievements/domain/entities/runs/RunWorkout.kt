/*
 * Records one completed run. The common Workout fields go to the base constructor. Week and day
 * place the run, and distance and calories are Doubles, so they add straight into the monthly run
 * totals.
 */
package com.cytelix.achievements.domain.entities.runs

import com.cytelix.achievements.api.AppSource
import com.cytelix.achievements.domain.entities.Workout

data class RunWorkout(
    override val source: AppSource?,
    override val id: Int,
    override val completedDateMillis: Long,
    override val savedDateMillis: Long,
    val week: Int,
    val day: Int,
    val distance: Double,
    val calories: Double
) : Workout(source, id, completedDateMillis, savedDateMillis)
