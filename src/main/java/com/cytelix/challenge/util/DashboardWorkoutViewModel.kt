/*
 * Holds the display data for one workout entry on a dashboard. Being a data class, equals and
 * hashCode include the click lambda, so two entries with equal data but different lambdas are not
 * equal.
 */
package com.cytelix.challenge.util

data class DashboardWorkoutViewModel(
    val id: Int,
    var status: Int,
    val week: Int,
    val day: Int,
    var statusIcon: Int,
    var statusIconBackground: Int,
    var background: Int,
    val title: String,
    val percentage: Int,
    val percentageColor: Int,
    val intervals: String,
    var doneDate: String,
    var incomplete: Int,
    val workoutClickListener: (DashboardWorkoutViewModel) -> Unit
)
