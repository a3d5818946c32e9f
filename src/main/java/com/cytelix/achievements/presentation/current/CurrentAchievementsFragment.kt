/*
 * Shows the current achievements in one of two layouts: a flat list or month groups. When the user
 * is ready, it observes whichever LiveData the view model fills and builds the matching adapter.
 * It hands that adapter to the subclass, sets the empty state, and asks for the program size so
 * the subclass can draw progress. Deletions are passed on to the view model only for the layout
 * whose adapter exists.
 */
package com.cytelix.achievements.presentation.current

import com.cytelix.achievements.domain.entities.MonthWorkoutAchievements
import com.cytelix.achievements.domain.entities.Workout
import com.cytelix.achievements.presentation.base.BaseCurrentWorkoutAchievementsFragment

abstract class CurrentAchievementsFragment<
        T : Workout,
        VM : CurrentAchievementsItemsViewModel<T, MT>,
        MT : MonthWorkoutAchievements> : BaseCurrentWorkoutAchievementsFragment<T, VM>() {

    /**
     * At most one of these two is set, depending on which LiveData has emitted. Both stay null
     * until data arrives.
     */
    private var monthAchievementsAdapter: CurrentMonthAchievementsAdapter<MT>? = null
    private var defaultAchievementsAdapter: CurrentAchievementsAdapter? = null

    override fun onUserReady() {
        super.onUserReady()
        loadAchievements()
    }

    private fun loadAchievements() {
        // onUserReady can fire more than once, so old observers are removed first to avoid
        // stacking duplicate observers.
        viewModel.defaultAchievementsLiveData.removeObservers(viewLifecycleOwner)
        viewModel.monthAchievementsLiveData.removeObservers(viewLifecycleOwner)
        viewModel.defaultAchievementsLiveData.observe(viewLifecycleOwner) { currentAchievements ->
            checkAchievementsList(currentAchievements)

            val workoutAdapter =
                CurrentAchievementsAdapter(
                    currentAchievements.toMutableList(),
                    this
                ).also { defaultAchievementsAdapter = it }

            loadAchievements(workoutAdapter)

            // Progress is drawn only after the view model returns the program size asynchronously.
            // The completed count comes from the list as it was when it was emitted.
            viewModel.getProgramSize {
                val workoutsCompleted = viewModel.getWorkoutsCompleted(currentAchievements)

                initProgressView(workoutsCompleted, it)
            }
        }

        viewModel.monthAchievementsLiveData.observe(viewLifecycleOwner) { pairAchievements ->
            checkAchievementsList(pairAchievements.second)

            val monthAdapter =
                CurrentMonthAchievementsAdapter(pairAchievements.first, this)
                    .also { monthAchievementsAdapter = it }

            loadAchievements(monthAdapter)

            viewModel.getProgramSize {
                val workoutsCompleted =
                    viewModel.getWorkoutsCompleted(pairAchievements.second)

                initProgressView(workoutsCompleted, it)
            }
        }
    }

    private fun checkAchievementsList(achievementsList: List<T>) {
        if (achievementsList.isNotEmpty()) {
            showEmptyAchievementsState(false)
        } else {
            // An empty list shows the empty state only when the user is ready. A null ready value
            // counts as not ready.
            showEmptyAchievementsState(loginViewModel.userReady.value ?: false)
        }
    }

    override fun deleteItem(workout: Workout, position: Int) {
        super.deleteItem(workout, position)
        if (defaultAchievementsAdapter != null) {
            // The unchecked cast assumes the adapter only passes workouts of type T.
            viewModel.deleteAchievement(workout as T)
        }
    }

    override fun deleteItem(
        workout: Workout,
        groupPosition: Int,
        childPosition: Int
    ) {
        // Unlike the flat-list overload, this one does not call super.
        if (monthAchievementsAdapter != null) {
            viewModel.deleteAchievement(workout as T)
        }
    }

    abstract fun initProgressView(
        workoutsCompleted: Int,
        workoutsSize: Int
    )

    /**
     * Rebinds every row in whichever adapter exists, because subscription status can change how
     * items are drawn.
     */
    override fun subscriptionSynchronized() {
        defaultAchievementsAdapter?.notifyDataSetChanged()
        monthAchievementsAdapter?.notifyDataSetChanged()
    }

    abstract fun loadAchievements(currentMonthAchievementsAdapter: CurrentMonthAchievementsAdapter<MT>)
    abstract fun loadAchievements(workoutAdapter: CurrentAchievementsAdapter)

    abstract fun showEmptyAchievementsState(show: Boolean)
}
