package com.cytelix.challenge.ui.dashboard

import androidx.lifecycle.LifecycleOwner
import com.cytelix.challenge.mvp.BasePresenter
import com.cytelix.challenge.mvp.BaseView
import com.cytelix.challenge.util.DashboardWorkoutViewModel

class DashboardContract {

    interface View : BaseView {
        /**
         * The program's days in order; maxPercentage is the largest day's total, the full bar.
         */
        fun showWorkouts(items: ArrayList<DashboardWorkoutViewModel>, maxPercentage: Int)

        /**
         * The header: the current day's number of all days, and the exercises done of all.
         */
        fun showTotals(currentDay: Int, numberOfDays: Int, performedExercises: Int, totalExercises: Int)

        fun openWorkout(id: Int)
    }

    abstract class Presenter(view: View) : BasePresenter<View>(view) {
        /**
         * Shows the workouts and shows them again after each change, while the owner is started.
         */
        abstract fun readWorkouts(lifecycleOwner: LifecycleOwner)
    }
}
