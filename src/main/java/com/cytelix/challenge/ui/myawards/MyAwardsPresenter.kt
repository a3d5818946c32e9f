/*
 * Loads every workout off the main thread, turns each into a FinishWorkoutViewModel with localized
 * header, status message and finish message, and hands the list, a summed exercise count and an
 * appbar title to the view. readWorkouts drives createViewModels, which rebuilds the shared items,
 * completedExercise and title fields on each call. eventListener indexes into items by position,
 * so createViewModels must have run before any share action arrives. Each share path builds its
 * text on the calling thread, fetches the award image URL in the background and passes both to the
 * matching view method.
 */
package com.cytelix.challenge.ui.myawards

import com.cytelix.challenge.R
import com.cytelix.challenge.database.Workout
import com.cytelix.challenge.database.WorkoutRepository
import com.cytelix.challenge.util.AwardImageFactory
import com.cytelix.challenge.util.DateTimeUtil
import com.cytelix.challenge.util.FinishWorkoutViewModel
import com.cytelix.challenge.util.ResourceProvider
import com.cytelix.challenge.util.WorkoutUtil
import com.cytelix.challenge.util.myawards.MyAwardsAction
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.koin.core.KoinComponent
import org.koin.core.inject

class MyAwardsPresenter(view: MyAwardsContract.View) : MyAwardsContract.Presenter(view), KoinComponent {

    private val workoutRepository: WorkoutRepository by inject()
    private val resourceProvider: ResourceProvider by inject()
    private val workoutUtil: WorkoutUtil by inject()
    private val awardImageFactory: AwardImageFactory by inject()

    /**
     * Set once at construction; createViewModels resets it before adding any week/day suffix, so
     * the suffix never stacks across reloads.
     */
    var title = resourceProvider.getString(R.string.my_awards)
    /**
     * Sum of numberOfExercise over completed workouts, not a count of completed workouts.
     */
    var completedExercise: Int = 0

    lateinit var items: ArrayList<FinishWorkoutViewModel>

    // Reads the workouts from the database
    override fun readWorkouts() {
        // The repository read runs on a background thread; uiThread posts the result back so the
        // fields are rebuilt and the view is touched only on the main thread.
        doAsync {
            val workouts = workoutRepository.getAllWorkouts()
            uiThread {
                createViewModels(workouts)
                // If the view is gone by the time the read finishes, the safe call skips the
                // update, but the fields are still rebuilt.
                view?.showAwards(items, completedExercise, title)
            }
        }
    }

    // Creates the view model objects depending on workouts
    internal fun createViewModels(workouts: List<Workout>) {
        // A fresh list on each call, so a second read replaces items instead of appending
        // duplicates.
        items = arrayListOf()
        completedExercise = 0
        title = resourceProvider.getString(R.string.my_awards)
        // Zero means no completed workout has been seen; these end up holding the last completed
        // workout in repository order.
        var week: Int = 0
        var day: Int = 0
        workouts.forEach { workout ->
            val header = "${resourceProvider.getString(R.string.week)} ${workout.week}, ${resourceProvider.getString(R.string.day)} ${workout.day}"
            // The same value feeds both messages, the view model and the completed total.
            val numberOfExercise = workoutUtil.calculatePercentage(workout.interval)
            // Status 2 and 3 count as completed
            val message: String =
                if (workout.status == 2 || workout.status == 3) {
                    "${resourceProvider.getString(R.string.award_completed_message_first)} $numberOfExercise ${resourceProvider.getString(R.string.award_completed_message_second)} ${DateTimeUtil.convertMillisToDate(
                            workout.doneDate
                        )} ${resourceProvider.getString(R.string.award_completed_message_third)} ${workout.achievedAwardName}!"
                } else {
                    "${resourceProvider.getString(R.string.award_incomplete_message_first)} ${workout.week}${resourceProvider.getString(R.string.award_incomplete_message_second)} ${workout.day} ${resourceProvider.getString(
                            R.string.award_incomplete_message_third
                        )}"
                }

            val finishMessage =
                "${resourceProvider.getString(R.string.finish_message_start)} $numberOfExercise ${resourceProvider.getString(R.string.finish_message_end)}"
            // Arguments are positional and must follow the FinishWorkoutViewModel constructor
            // order; the award drawable is looked up by the name stored in workout.award.
            items.add(
                FinishWorkoutViewModel(
                    workout.id,
                    workout.status,
                    workout.week,
                    workout.day,
                    header,
                    message,
                    finishMessage,
                    numberOfExercise,
                    resourceProvider.getDrawableByResourceName(workout.award),
                    workout.achievedAwardName,
                    DateTimeUtil.convertMillisToDate(workout.doneDate)
                )
            )

            // Update completed exercise number, update the week and day numbers to show in activity appbar title
            if (workout.status == 2 || workout.status == 3) {
                // This adds to the running total, which is cleared at the start of each build.
                completedExercise += numberOfExercise
                // Later completed workouts overwrite earlier ones, so the title reflects list
                // order, not the highest week.
                week = workout.week
                day = workout.day
            }
        }

        // Example: completed workouts W1 D2 and then W2 D3 give the my_awards string followed by "
        // - W2 | D3"; no completed workout, or one stored with week or day 0, leaves the plain
        // title.
        if (day != 0 && week != 0) {
            title = "$title - W$week | D$day"
        }
    }

    /**
     * position must be a valid index into the most recently built items; any action other than the
     * three share actions does nothing.
     */
    override fun eventListener(myAwardsAction: MyAwardsAction, position: Int) {
        when (myAwardsAction) {
            MyAwardsAction.SHARE_ON_FACEBOOK -> {
                shareOnFacebook(items[position])
            }
            MyAwardsAction.SHARE_ON_INSTAGRAM -> {
                shareOnInstagram(items[position])
            }
            MyAwardsAction.SHARE_ON_TWITTER -> {
                shareOnTwitter(items[position])
            }
            else -> {
            }
        }
    }

    private fun shareOnFacebook(workoutViewModel: FinishWorkoutViewModel) {
        val message =
            "${resourceProvider.getString(R.string.share_award_text_1)} ${workoutViewModel.numberOfExercises} ${resourceProvider.getString(R.string.share_award_text_2)} ${resourceProvider.getString(
                R.string.week
            )} ${workoutViewModel.week} ${resourceProvider.getString(R.string.day)} ${workoutViewModel.day} ${resourceProvider.getString(
                R.string.share_award_text_3
            )} "
        // Only the image URL lookup runs in the background; the message is already built, and the
        // view receives both on the main thread.
        doAsync {
            val awardImageUrl = awardImageFactory.getAwardImageUrl(workoutViewModel)

            uiThread {
                view?.shareOnFacebook(awardImageUrl, message)

            }
        }
    }

    /**
     * Same text as the Facebook share except for the closing share_award_text_3_instagram string.
     */
    private fun shareOnInstagram(workoutViewModel: FinishWorkoutViewModel) {
        val message =
            "${resourceProvider.getString(R.string.share_award_text_1)} ${workoutViewModel.numberOfExercises} ${resourceProvider.getString(R.string.share_award_text_2)} ${resourceProvider.getString(
                R.string.week
            )} ${workoutViewModel.week} ${resourceProvider.getString(R.string.day)} ${workoutViewModel.day} ${resourceProvider.getString(
                R.string.share_award_text_3_instagram
            )} "
        doAsync {
            val awardImageUrl = awardImageFactory.getAwardImageUrl(workoutViewModel)

            uiThread {
                view?.shareOnInstagram(awardImageUrl, message)

            }
        }
    }

    /**
     * Builds the same text as the Facebook share, ending with share_award_text_3.
     */
    private fun shareOnTwitter(workoutViewModel: FinishWorkoutViewModel) {
        val message =
            "${resourceProvider.getString(R.string.share_award_text_1)} ${workoutViewModel.numberOfExercises} ${resourceProvider.getString(R.string.share_award_text_2)} ${resourceProvider.getString(
                R.string.week
            )} ${workoutViewModel.week} ${resourceProvider.getString(R.string.day)} ${workoutViewModel.day} ${resourceProvider.getString(
                R.string.share_award_text_3
            )} "
        doAsync {
            val awardImageUrl = awardImageFactory.getAwardImageUrl(workoutViewModel)

            uiThread {
                view?.shareOnTwitter(awardImageUrl, message)
            }
        }
    }
}
