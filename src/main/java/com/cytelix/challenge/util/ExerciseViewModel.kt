package com.cytelix.challenge.util

/**
 * One row of a workout. status: 0 incomplete, 1 current, 2 and 3 completed; type: 0 set, 1 rest,
 * 2 warm-up. value is the set's count or the rest's seconds; description is the row's label.
 * The listener runs when the row's step is done.
 */
class ExerciseViewModel(
    var status: Int,
    val type: Int,
    val typeName: String,
    val description: String,
    val value: Int,
    val soundId: Int,
    var soundWasPlayed: Boolean,
    var remainingTime: Int,
    onExerciseProgressFinished: () -> Unit
) {
    val doneListener: () -> Unit = onExerciseProgressFinished
}
