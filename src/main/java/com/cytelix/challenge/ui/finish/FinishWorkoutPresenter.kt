/*
 * Presenter for the workout-finished screen. It loads a workout by id on a background thread, then
 * on the UI thread builds a display model, shows it and plays a completion sound. The three share
 * methods build a message from that cached model, fetch an award image URL off the main thread,
 * and pass both to the view. readWorkout must have found a workout before any share method runs,
 * because they all read the lateinit view model. Koin injects the dependencies lazily on first
 * use.
 */
package com.cytelix.challenge.ui.finish

import android.util.Log
import com.cytelix.challenge.R
import com.cytelix.challenge.database.Workout
import com.cytelix.challenge.database.WorkoutRepository
import com.cytelix.challenge.soundplayer.ExerciseSoundPlayer
import com.cytelix.challenge.util.AwardImageFactory
import com.cytelix.challenge.util.DateTimeUtil
import com.cytelix.challenge.util.FinishWorkoutViewModel
import com.cytelix.challenge.util.ResourceProvider
import com.cytelix.challenge.util.WorkoutUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.koin.core.KoinComponent
import org.koin.core.inject

class FinishWorkoutPresenter(view: FinishWorkoutContract.View) : FinishWorkoutContract.Presenter(view), KoinComponent {

    private val TAG = FinishWorkoutPresenter::class.java.canonicalName
    private val workoutRepository : WorkoutRepository by inject()
    private val resourceProvider : ResourceProvider by inject()
    private val workoutUtil : WorkoutUtil by inject()
    private val awardImageFactory : AwardImageFactory by inject()
    /**
     * Used by readWorkout to play the completion sound and by stopSound to stop it.
     */
    internal val exerciseSoundPlayer: ExerciseSoundPlayer by inject()

    /**
     * Null until the background lookup in readWorkout returns a workout. It stays null if the
     * repository finds none.
     */
    private var workout: Workout? = null

    /**
     * Set only when readWorkout finds a workout. Any share call made before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var workoutViewModel: FinishWorkoutViewModel

    override fun readWorkout(id: Int) {
        Log.i(TAG, "Read workout")
        doAsync {
            // Written on the worker thread and read afterwards inside the uiThread block.
            this@FinishWorkoutPresenter.workout = workoutRepository.getWorkout(id)

            uiThread {
                // If no workout was found, nothing is shown, no sound plays and the view model
                // stays unset.
                workout?.let {
                    workoutViewModel = createViewModel(it)

                    // With no attached view, showing is skipped, but the sound below still plays.
                    view?.apply {
                        showWorkoutFinish(workoutViewModel)
                    }

                    exerciseSoundPlayer.playSound(R.raw.great_job)
                }
            }
        }
    }

    override fun getWorkout(): Workout? {
        return workout
    }

    override fun shareOnFacebook() {
        // The message is built on the calling thread. With placeholders T1, T2, T3 and
        // numberOfExercises 12, week 3, day 2, it reads "T1 12 T2 Week 3 Day 2 T3 ", including the
        // trailing space.
        val message : StringBuilder = StringBuilder()
            .append("""${resourceProvider.getString(R.string.share_award_text_1)}""")
            .append(" ${workoutViewModel.numberOfExercises} ")
            .append("""${resourceProvider.getString(R.string.share_award_text_2)}""")
            .append(" ${resourceProvider.getString(R.string.week)} ${workoutViewModel.week} ${resourceProvider.getString(R.string.day)} ${workoutViewModel.day} ")
            .append("""${resourceProvider.getString(R.string.share_award_text_3)} """)

        doAsync {
            // The image URL lookup runs in the background, and only its result is handed back to
            // the UI thread.
            val awardImageUrl = awardImageFactory.getAwardImageUrl(workoutViewModel)

            uiThread {
                view?.shareOnFacebook(awardImageUrl, message.toString())
            }
        }
    }

    override fun shareOnInstagram() {
        // Same text as the Facebook message, except it ends with the Instagram-specific closing
        // string.
        val message : StringBuilder = StringBuilder()
            .append("""${resourceProvider.getString(R.string.share_award_text_1)}""")
            .append(" ${workoutViewModel.numberOfExercises} ")
            .append("""${resourceProvider.getString(R.string.share_award_text_2)}""")
            .append(" ${resourceProvider.getString(R.string.week)} ${workoutViewModel.week} ${resourceProvider.getString(R.string.day)} ${workoutViewModel.day} ")
            .append("""${resourceProvider.getString(R.string.share_award_text_3_instagram)} """)

        doAsync {
            val awardImageUrl = awardImageFactory.getAwardImageUrl(workoutViewModel)

            uiThread {
                view?.shareOnInstagram(awardImageUrl, message.toString())
            }
        }
    }

    override fun shareOnTwitter() {
        // Same text as the Facebook message.
        val message : StringBuilder = StringBuilder()
            .append("""${resourceProvider.getString(R.string.share_award_text_1)}""")
            .append(" ${workoutViewModel.numberOfExercises} ")
            .append("""${resourceProvider.getString(R.string.share_award_text_2)}""")
            .append(" ${resourceProvider.getString(R.string.week)} ${workoutViewModel.week} ${resourceProvider.getString(R.string.day)} ${workoutViewModel.day} ")
            .append("""${resourceProvider.getString(R.string.share_award_text_3)} """)


        doAsync {
            val awardImageUrl = awardImageFactory.getAwardImageUrl(workoutViewModel)

            uiThread {
                view?.shareOnTwitter(awardImageUrl, message.toString())
            }
        }
    }

    override fun stopSound() {
        exerciseSoundPlayer.stopPlayer()
    }

    private fun createViewModel(workout: Workout) : FinishWorkoutViewModel {
        val weekText = resourceProvider.getString(R.string.week)
        val dayText = resourceProvider.getString(R.string.day)
        val finishMessageStart = resourceProvider.getString(R.string.finish_message_start)
        val finishMessageEnd = resourceProvider.getString(R.string.finish_message_end)
        // The percentage shown on screen comes from the workout's interval through workoutUtil.
        val percentage = workoutUtil.calculatePercentage(workout.interval)

        // The header becomes, for example, "Week 3 | Day 2". The same finish sentence is passed
        // twice. The award name is wrapped in literal double quotes. The done date is converted
        // from milliseconds.
        return FinishWorkoutViewModel(workout.id,
            workout.status,
            workout.week,
            workout.day,
            "$weekText ${workout.week} | $dayText ${workout.day}",
            "$finishMessageStart $percentage $finishMessageEnd",
            "$finishMessageStart $percentage $finishMessageEnd",
            percentage,
            resourceProvider.getDrawableByResourceName(workout.award),
            """"${workout.achievedAwardName}"""",
            DateTimeUtil.convertMillisToDate(workout.doneDate)
        )
    }
}
