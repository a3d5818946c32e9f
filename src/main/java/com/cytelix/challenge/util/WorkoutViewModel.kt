/*
 * Holds one workout's id, title, status, exercise count and exercise items.
 */
package com.cytelix.challenge.util

data class WorkoutViewModel(
    val id: Int,
    val title: String,
    val status: Int,
    val totalExercises: Int,
    val exerciseViewModels: ArrayList<ExerciseViewModel>
)
