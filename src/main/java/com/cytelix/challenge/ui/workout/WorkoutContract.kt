/*
 * Sets out the workout screen contract. The presenter loads a workout by id and handles ending or
 * finishing it. It drives the view through progress, status, dialog and navigation callbacks, and
 * endWorkout's message defaults to null.
 */
package com.cytelix.challenge.ui.workout

import com.cytelix.challenge.mvp.BasePresenter
import com.cytelix.challenge.mvp.BaseView
import com.cytelix.challenge.util.WorkoutViewModel
import com.cytelix.challenge.util.dialog.DialogListener

class WorkoutContract {
    interface View : BaseView {
        fun exerciseProgressChanged(position: Int)
        fun showWorkout(workoutViewModel: WorkoutViewModel)
        fun changeExerciseStatus(position: Int, status: Int)
        fun setCompletedProgress(value: Int)
        fun showFinishScreen()
        fun navigateBackToDashboardScreen()
        fun showAlertDialog(message: String, listener: DialogListener)
    }

    abstract class Presenter(view: View) : BasePresenter<View>(view) {
        abstract fun readWorkout(id: Int)
        abstract fun endWorkout(message: String? = null)
        abstract fun doneWorkout()
    }
}
