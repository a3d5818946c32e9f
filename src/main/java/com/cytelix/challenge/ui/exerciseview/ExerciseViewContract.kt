/*
 * Defines both sides of the exercise row's MVP pair. The View exposes one method per display
 * state. The Presenter is built around a View, receives an ExerciseViewModel through setExercise,
 * and answers by calling one of those methods.
 */
package com.cytelix.challenge.ui.exerciseview

import com.cytelix.challenge.mvp.BasePresenter
import com.cytelix.challenge.mvp.BaseView
import com.cytelix.challenge.util.ExerciseViewModel

class ExerciseViewContract {
    interface View : BaseView {
        fun setAsComplete(title: String, value: String)
        fun setAsIncompleteSet(status: String, value: String)
        fun setAsIncompleteRest(value: String)
        fun setAsCurrentSet(value: String, doneListener: () -> Unit)
        fun setAsCurrentRest(exerciseViewModel: ExerciseViewModel, doneListener: () -> Unit)
        fun setAsCurrentWarmUp(exerciseViewModel: ExerciseViewModel, doneListener: () -> Unit)
    }

    abstract class Presenter(view: View) : BasePresenter<View>(view) {
        abstract fun setExercise(exerciseViewModel: ExerciseViewModel)
    }
}
