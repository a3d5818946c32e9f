/*
 * Holds one finished workout's result. AwardImageFactory reads its shareMessage,
 * achievedAwardName, doneDate and award fields to fill the share card.
 */
package com.cytelix.challenge.util

data class FinishWorkoutViewModel(
    val id: Int,
    val status: Int,
    val week: Int,
    val day: Int,
    val title: String,
    val message: String,
    val shareMessage: String,
    val numberOfExercises: Int,
    val award: Int,
    val achievedAwardName: String,
    var doneDate: String
)
