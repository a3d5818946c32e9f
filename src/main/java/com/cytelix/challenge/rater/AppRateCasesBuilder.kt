/*
 * Builds the list of rate cases for the rating library and returns it through a callback. Three
 * cases are fixed week and day triggers, built synchronously. A fourth comes from the last stored
 * workout, which is read on an IO coroutine. The list is handed back on the main thread only after
 * that lookup finishes, so buildRateCases returns before its callback runs.
 */
package com.cytelix.challenge.rater

import com.cytelix.challenge.database.Workout
import com.cytelix.challenge.database.WorkoutRepository
import com.cytelix.rateme.RateCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import org.koin.core.inject

class AppRateCasesBuilder : KoinComponent {

    private val workoutRepository: WorkoutRepository by inject()

    fun buildRateCases(onCasesBuilt: (List<RateCase>) -> Unit) {
        val rateCases = mutableListOf<RateCase>()
        rateCases += buildCase1()
        rateCases += buildCase2()
        rateCases += buildCase3()
        // When case4 is found it goes last in the list; with no workouts the callback gets just
        // the three fixed cases.
        buildCase4 { case4 ->
            if (case4 != null) {
                rateCases += case4
                onCasesBuilt.invoke(rateCases)
            } else
                onCasesBuilt.invoke(rateCases)
        }
    }


    private fun buildCase1(): RateCase {
        // This case fires on finishing the workout of week 2, day 2.
        val startingExercise = ExerciseEventWrapper(2, 2)
        return RateCase(
            "case1", listOf(
                AppRateEvent.FinishWorkout(
                    startingExercise
                )
            )
        )
    }

    private fun buildCase2(): RateCase {
        // Cases 2 and 3 pair an app opening with selecting week 3 day 1 or week 5 day 1.
        val startingExercise = ExerciseEventWrapper(3, 1)
        return RateCase(
            "case2", listOf(
                AppRateEvent.AppOpening,
                AppRateEvent.SelectedExercise(startingExercise)
            )
        )
    }

    private fun buildCase3(): RateCase {
        val startingExercise = ExerciseEventWrapper(5, 1)
        return RateCase(
            "case3", listOf(
                AppRateEvent.AppOpening,
                AppRateEvent.SelectedExercise(startingExercise)
            )
        )
    }

    private fun buildCase4(onCaseBuilt: (RateCase?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val lastExercise = getLastExercise()
            if (lastExercise == null)
                emitRateCase(onCaseBuilt)
            else
                emitRateCase(
                    onCaseBuilt, RateCase(
                        "case4", listOf(
                            AppRateEvent.FinishWorkout(
                                lastExercise
                            )
                        ), true
                    )
                )
        }
    }

    private suspend fun emitRateCase(
        onCaseBuilt: (RateCase?) -> Unit,
        rateCase: RateCase? = null
    ) {
        // The lookup runs on Dispatchers.IO, so this switch puts the callback on the main thread.
        withContext(Dispatchers.Main) {
            onCaseBuilt.invoke(rateCase)
        }
    }


    private fun getLastExercise(): Workout? {
        var lastExercise: Workout? = null
        try {
            // Any exception here, from the repository or from last(), is swallowed and leaves
            // null, so case4 is skipped.
            lastExercise = workoutRepository.getAllWorkouts().last()
        } catch (e: Exception) {
            // no workouts yet: there is no last exercise
        }
        return lastExercise
    }

}
