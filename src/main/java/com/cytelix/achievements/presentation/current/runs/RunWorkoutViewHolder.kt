/*
 * Binds one run workout to its list row, either in a flat list or inside a nested list. Both bind
 * overloads share bindInternal for the row content and differ only in which positions the delete
 * callback receives. Distance and calories are shown only when the achievement client reports a
 * subscription; otherwise a locked group is shown, and its icon opens the promo screen.
 */
package com.cytelix.achievements.presentation.current.runs

import android.view.View

import com.cytelix.achievements.api.Achievements
import com.cytelix.achievements.databinding.AchievementsRunWorkoutItemBinding
import com.cytelix.achievements.domain.entities.runs.RunWorkout
import com.cytelix.achievements.presentation.base.BaseWorkoutAdapter
import com.cytelix.achievements.presentation.current.NestedItemClickListener
import com.cytelix.achievements.presentation.current.WorkoutDataFormatter
import com.cytelix.achievements.presentation.total.ItemClickListener

class RunWorkoutViewHolder(
    private val binding: AchievementsRunWorkoutItemBinding
) :
    BaseWorkoutAdapter.BaseWorkoutViewHolder(binding.root) {

    /**
     * In the flat-list variant, the position given at bind time is the one passed to onDeleteItem
     * when the more icon is tapped.
     */
    fun bind(
        item: RunWorkout,
        clickListener: ItemClickListener<RunWorkout>,
        position: Int
    ) {
        bindInternal(item)

        binding.moreIcon.setOnClickListener {
            clickListener.onDeleteItem(item, position)
        }

        binding.lockIcon.setOnClickListener {
            clickListener.onShowPromoScreen()
        }
    }

    /**
     * The nested-list variant reports on delete both the parent row's position and the workout's
     * position within that row.
     */
    fun bind(
        item: RunWorkout,
        clickListener: NestedItemClickListener<RunWorkout>,
        parentPosition: Int,
        childPosition: Int,
    ) {
        bindInternal(item)

        binding.moreIcon.setOnClickListener {
            clickListener.onDeleteItem(item, parentPosition, childPosition)
        }

        binding.lockIcon.setOnClickListener {
            clickListener.onShowPromoScreen()
        }
    }

    private fun bindInternal(item: RunWorkout) {
        loadAppSourceIcon(binding.appSource, item.source)

        // Subscription state is read on every bind, so rows that are bound again after it changes
        // show the matching group.
        if (Achievements.achievementClient.hasSubscription()) {
            showStatistics(item)
        } else {
            hideStatistics()
        }

        binding.week.text = WorkoutDataFormatter.toWeek(binding.root.context, item.week)
        binding.day.text = WorkoutDataFormatter.toDay(binding.root.context, item.day)
        binding.completedDate.text = WorkoutDataFormatter.toCompletionDate(item.completedDateMillis)
    }

    private fun showStatistics(item: RunWorkout) {
        with(binding) {
            statsGroup.visibility = View.VISIBLE
            lockedStatsGroup.visibility = View.GONE

            distance.text = WorkoutDataFormatter.toDistance(binding.root.context, item.distance)
            calories.text = WorkoutDataFormatter.toCalories(binding.root.context, item.calories)
        }
    }

    private fun hideStatistics() {
        with(binding) {
            statsGroup.visibility = View.GONE
            lockedStatsGroup.visibility = View.VISIBLE
        }
    }
}
