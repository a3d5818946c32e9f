/*
 * Turns the stored workouts into dashboard rows and header totals. readWorkouts observes the
 * repository and feeds each emitted list to showWorkouts. showWorkouts sorts the list by week,
 * then by day, maps each workout through createViewModel, and pushes the rows and totals to the
 * view. The status codes 0 to 3 pick the icon, colours, date and locked marker. The click lambda
 * stored in each row leads back to onWorkoutClicked. While view is null, results are dropped.
 */
package com.cytelix.challenge.ui.dashboard

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.cytelix.challenge.R
import com.cytelix.challenge.database.Workout
import com.cytelix.challenge.database.WorkoutRepository
import com.cytelix.challenge.util.DashboardWorkoutViewModel
import com.cytelix.challenge.util.DateTimeUtil
import com.cytelix.challenge.util.ResourceProvider
import com.cytelix.challenge.util.WorkoutUtil
import org.koin.core.KoinComponent
import org.koin.core.inject

class DashboardPresenter(view: DashboardContract.View) : DashboardContract.Presenter(view), KoinComponent {

    private val workoutRepository: WorkoutRepository by inject()
    private val resourceProvider: ResourceProvider by inject()
    private val workoutUtil: WorkoutUtil by inject()

    override fun readWorkouts(lifecycleOwner: LifecycleOwner) {
        // Room runs the query off the main thread and delivers every change on it, so the list
        // follows the statuses and dates the workout screen writes.
        workoutRepository.getAllWorkoutsLiveData().observe(lifecycleOwner) { workouts ->
            showWorkouts(workouts)
        }
    }

    internal fun showWorkouts(workouts: List<Workout>) {
        // Orders by week, then by day within a week, e.g. week 1 day 3 comes before week 2 day 1,
        // whatever order the query returned.
        val sorted = workouts.sortedWith(compareBy({ it.week }, { it.day }))
        val items = ArrayList(sorted.map { createViewModel(it) })
        // Counts both DONE and DONE_AGAIN days.
        val done = items.filter { isDone(it.status) }
        // -1 when no day has the CURRENT status.
        val current = items.indexOfFirst { it.status == CURRENT }

        // The bar maximum is the largest percentage of any day, or 0 for an empty list. The totals
        // are worked out as follows. With five days, days 1 to 3 done and day 4 current, the
        // header shows day 4 of 5. The done sum adds the percentages of days 1 to 3, and the total
        // adds those of all five days.
        view?.showWorkouts(items, items.maxOfOrNull { it.percentage } ?: 0)
        // Once every day is done there is no current one, and the last done day counts.
        view?.showTotals(
            if (current >= 0) current + 1 else done.size,
            items.size,
            done.sumOf { it.percentage },
            items.sumOf { it.percentage }
        )
    }

    /**
     * Builds one row. A status other than done, done again or current gets the locked colour and
     * icon. The incomplete marker is visible only for exactly LOCKED, so an unknown code shows the
     * locked icon without the marker.
     */
    private fun createViewModel(workout: Workout): DashboardWorkoutViewModel {
        val statusColor = when {
            isDone(workout.status) -> R.color.dashboardDone
            workout.status == CURRENT -> R.color.dashboardCurrent
            else -> R.color.dashboardLocked
        }
        // The interval text has its spaces turned into dashes, e.g. 10 12 8 becomes 10-12-8. The
        // row's percentage is workoutUtil's value for the raw interval. The done date stays empty
        // unless the day is done.
        return DashboardWorkoutViewModel(
            workout.id,
            workout.status,
            workout.week,
            workout.day,
            when {
                isDone(workout.status) -> R.drawable.ic_dashboard_done
                workout.status == CURRENT -> R.drawable.ic_dashboard_current
                else -> R.drawable.ic_dashboard_locked
            },
            statusColor,
            if (workout.status == CURRENT) R.color.dashboardCurrentRowBackground else R.color.dashboardRowBackground,
            "${resourceProvider.getString(R.string.week)} ${workout.week} | ${resourceProvider.getString(R.string.day)} ${workout.day}",
            workoutUtil.calculatePercentage(workout.interval),
            resourceProvider.getColor(statusColor),
            workout.interval.replace(" ", "-"),
            if (isDone(workout.status)) DateTimeUtil.convertMillisToDate(workout.doneDate) else "",
            if (workout.status == LOCKED) View.VISIBLE else View.GONE
        ) { onWorkoutClicked(it) }
    }

    /**
     * A locked day does not open. The current day and done days open the workout screen, which
     * records a done day as done again.
     */
    private fun onWorkoutClicked(item: DashboardWorkoutViewModel) {
        if (item.status != LOCKED) {
            view?.openWorkout(item.id)
        }
    }

    /**
     * DONE_AGAIN counts as done everywhere: colour, icon, date and both totals.
     */
    private fun isDone(status: Int) = status == DONE || status == DONE_AGAIN

    /**
     * Codes compared against Workout.status.
     */
    companion object {
        private const val LOCKED = 0
        private const val CURRENT = 1
        private const val DONE = 2
        private const val DONE_AGAIN = 3
    }
}
