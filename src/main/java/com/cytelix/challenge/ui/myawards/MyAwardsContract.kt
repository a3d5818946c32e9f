package com.cytelix.challenge.ui.myawards

import android.net.Uri

import com.cytelix.challenge.mvp.BasePresenter
import com.cytelix.challenge.mvp.BaseView
import com.cytelix.challenge.util.FinishWorkoutViewModel
import com.cytelix.challenge.util.myawards.MyAwardsAction

import java.util.ArrayList

/**
 * Groups the view and presenter sides of the awards screen so both ends of the contract are
 * declared together.
 */
class MyAwardsContract {

    interface View : BaseView {

        /**
         * Shows finished workout dates and awards
         * @param items list of workout award view models
         * @param completedExercise total amount of completed exercises
         * @param title header title text
         */
        fun showAwards(items: ArrayList<FinishWorkoutViewModel>, completedExercise: Int, title: String)

        /**
         * Shares award to Facebook
         * @param uri to be shared
         * @param message text which need to be copied to clipboard
         */
        fun shareOnFacebook(uri: Uri, message: String)

        /**
         * Shares award to Twitter
         * @param uri to be shared
         * @param message text which need to be copied to clipboard
         */
        fun shareOnTwitter(uri: Uri, message: String)

        /**
         * Shares award to Instagram
         * @param uri to be shared
         * @param message text which need to be copied to clipboard
         */
        fun shareOnInstagram(uri: Uri, message: String)
    }

    /**
     * The view is fixed at construction; the fragment supplies itself through Koin's parametersOf.
     */
    abstract class Presenter(view: View) : BasePresenter<View>(view) {

        /**
         * The fragment calls this from onViewCreated, after its binding exists, so showAwards can
         * touch the views.
         */
        abstract fun readWorkouts()

        /**
         * Receives the action a list row reported, together with that row's adapter position.
         */
        abstract fun eventListener(myAwardsAction: MyAwardsAction, position: Int)
    }
}
