/*
 * Defines the finish-workout screen's view and presenter pair: the presenter reads a workout by
 * id, stops sound and starts sharing, while the view shows the finished-workout model or shares a
 * link with text. Subscriptions the presenter collects are disposed together when the view
 * detaches.
 */
package com.cytelix.challenge.ui.finish

import android.net.Uri
import com.cytelix.challenge.database.Workout
import com.cytelix.challenge.mvp.BasePresenter
import com.cytelix.challenge.mvp.BaseView
import com.cytelix.challenge.util.FinishWorkoutViewModel
import io.reactivex.disposables.CompositeDisposable

class FinishWorkoutContract {

    interface View : BaseView {
        fun showWorkoutFinish(workoutViewModel: FinishWorkoutViewModel)
        fun shareOnFacebook(finishWorkoutLink: Uri, text: String)
        fun shareOnInstagram(finishWorkoutLink: Uri, text: String)
        fun shareOnTwitter(finishWorkoutLink: Uri, text: String)
    }

    abstract class Presenter(view: View) : BasePresenter<View>(view) {
        protected val disposables = CompositeDisposable()

        abstract fun shareOnFacebook()
        abstract fun shareOnInstagram()
        abstract fun shareOnTwitter()
        abstract fun stopSound()

        open fun getWorkout(): Workout? = null

        abstract fun readWorkout(workoutId: Int)

        fun onViewDetached() {
            // Once disposed, the composite disposes any subscription added later at once, so this
            // presenter cannot be reused after detaching.
            disposables.dispose()
        }
    }
}
