/*
 * Pairs a splash view that can only be told to open home with a presenter that seeds workouts.
 */
package com.cytelix.challenge.ui.splash

import com.cytelix.challenge.mvp.BasePresenter
import com.cytelix.challenge.mvp.BaseView

class SplashContract {

    interface View : BaseView {
        fun navigateToHomeScreen()
    }

    abstract class Presenter(view: View) : BasePresenter<View>(view) {
        abstract fun insertWorkoutsIntoDatabase()
    }
}
