/*
 * Fills one row of the Runspace workout list and sends its two taps to the list's click listener.
 * The subscription is checked on every bind, so a recycled row shows the current state. The stats
 * texts are set either way; only which of the two groups is visible changes.
 */
package com.cytelix.achievements.presentation.current.runspace

import android.view.View
import com.cytelix.achievements.api.Achievements
import com.cytelix.achievements.databinding.AchievementsRunspaceWorkoutItemBinding
import com.cytelix.achievements.domain.entities.runspace.RunspaceWorkout
import com.cytelix.achievements.presentation.base.BaseWorkoutAdapter
import com.cytelix.achievements.presentation.current.WorkoutDataFormatter
import com.cytelix.achievements.presentation.total.ItemClickListener

/**
 * A Runspace workout: its name and date, and, as for runs, distance and calories for subscribers
 * only; the lock icon opens the promo screen.
 */
class RunspaceWorkoutViewHolder(private val binding: AchievementsRunspaceWorkoutItemBinding) :
    BaseWorkoutAdapter.BaseWorkoutViewHolder(binding.root) {

    fun bind(item: RunspaceWorkout, clickListener: ItemClickListener<RunspaceWorkout>, position: Int) {
        loadAppSourceIcon(binding.appSource, item.source)
        binding.name.text = item.workoutName
        binding.completedDate.text = WorkoutDataFormatter.toCompletionDate(item.completedDateMillis)

        // Exactly one of the two groups is visible after binding.
        val subscribed = Achievements.achievementClient.hasSubscription()
        binding.statsGroup.visibility = if (subscribed) View.VISIBLE else View.GONE
        binding.lockedStatsGroup.visibility = if (subscribed) View.GONE else View.VISIBLE
        binding.distance.text = WorkoutDataFormatter.toDistance(binding.root.context, item.distance)
        binding.calories.text = WorkoutDataFormatter.toCalories(binding.root.context, item.calories)

        // The position is the one given at bind time and is passed unchanged with the workout.
        binding.moreIcon.setOnClickListener { clickListener.onDeleteItem(item, position) }
        binding.lockIcon.setOnClickListener { clickListener.onShowPromoScreen() }
    }
}
