/*
 * Maps an ExerciseViewModel to one display state of the view. Status picks incomplete, current or
 * completed, and type then picks set, rest or warm-up. Text is prepared here for the incomplete
 * and completed states. Current rest and warm-up pass the whole model on so the view can draw
 * timer progress. Calls on view are skipped when it is null.
 */
package com.cytelix.challenge.ui.exerciseview

import com.cytelix.challenge.R
import com.cytelix.challenge.util.DateTimeUtil
import com.cytelix.challenge.util.ExerciseViewModel
import com.cytelix.challenge.util.ResourceProvider
import kotlin.LazyThreadSafetyMode
import org.koin.core.KoinComponent

class ExerciseViewPresenter(view: ExerciseViewContract.View) :
    ExerciseViewContract.Presenter(view), KoinComponent {

    /**
     * Resolved from Koin's root scope the first time a completed exercise is drawn.
     */
    private val resourceProvider: ResourceProvider by lazy(LazyThreadSafetyMode.NONE) {
        getKoin()._scopeRegistry.rootScope.get<ResourceProvider>()
    }

    /**
     * Status values outside 0 to 3 draw nothing and leave the view as it was.
     */
    override fun setExercise(exerciseViewModel: ExerciseViewModel) {
        when (exerciseViewModel.status) {
            // incomplete
            0 -> {

                setAsIncomplete(exerciseViewModel)
            }
            // current
            1 -> {

                setAsCurrent(exerciseViewModel)
            }
            // both shown as completed
            2, 3 -> {

                setAsComplete(exerciseViewModel)
            }
        }
    }

    // type: 0 = set, 1 = rest, 2 = warm-up
    private fun setAsIncomplete(exerciseViewModel: ExerciseViewModel) {
        // A set shows typeName and the raw value. Rest and warm-up both use the incomplete-rest
        // layout, with value formatted by DateTimeUtil as seconds.
        when (exerciseViewModel.type) {
            0 -> {
                view?.setAsIncompleteSet(
                    exerciseViewModel.typeName,
                    exerciseViewModel.value.toString()
                )
            }
            1, 2 -> {
                view?.setAsIncompleteRest(DateTimeUtil.convertSecondToString(exerciseViewModel.value))
            }
        }
    }

    /**
     * The model's own doneListener is handed through, so the view's tap calls back into whoever
     * built the model; types other than 0 to 2 draw nothing.
     */
    private fun setAsCurrent(exerciseViewModel: ExerciseViewModel) {
        when (exerciseViewModel.type) {
            1 -> {
                view?.setAsCurrentRest(exerciseViewModel, exerciseViewModel.doneListener)
            }
            0 -> {
                view?.setAsCurrentSet(exerciseViewModel.value.toString(), exerciseViewModel.doneListener)

            }
            2 -> {
                view?.setAsCurrentWarmUp(exerciseViewModel, exerciseViewModel.doneListener)
            }
        }
    }

    /**
     * The title is built before the type is checked. A set instead shows the workout_performed
     * string with the raw value. Rest and warm-up show typeName followed by the completed string,
     * plus the formatted duration.
     */
    private fun setAsComplete(exerciseViewModel: ExerciseViewModel) {
        val s =
            "${exerciseViewModel.typeName} ${resourceProvider.getString(R.string.completed)}"
        val workoutPerformed =
            resourceProvider.getString(R.string.workout_performed)

        when (exerciseViewModel.type) {
            0 -> {
                view?.setAsComplete(workoutPerformed, exerciseViewModel.value.toString())
            }
            1, 2 -> {
                view?.setAsComplete(
                    s,
                    DateTimeUtil.convertSecondToString(exerciseViewModel.value)
                )
            }
        }
    }
}
