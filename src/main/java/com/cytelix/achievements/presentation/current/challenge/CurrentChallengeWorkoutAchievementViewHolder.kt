/*
 * Shows one month row of the challenge tab and keeps its nested day adapter, so that deleteItem
 * can forward a child position to it.
 */
package com.cytelix.achievements.presentation.current.challenge

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytelix.achievements.databinding.AchievementsCurrentChallengeItemBinding
import com.cytelix.achievements.domain.entities.Workout
import com.cytelix.achievements.domain.entities.challenge.MonthChallengeWorkoutAchievements
import com.cytelix.achievements.presentation.current.NestedItemClickListener
import com.cytelix.achievements.presentation.current.NestedWorkoutAdapter

/**
 * A month of challenge days: its title, its count and its days. Bound without a listener, only
 * the texts are refreshed and the days list is kept.
 */
class CurrentChallengeWorkoutAchievementViewHolder(private val binding: AchievementsCurrentChallengeItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Null until the first bind with a listener; until then deleteItem does nothing.
     */
    private var workoutAdapter: NestedWorkoutAdapter? = null

    fun bind(item: MonthChallengeWorkoutAchievements, clickListener: NestedItemClickListener<Workout>? = null, position: Int = 0) {
        binding.month.text = "${item.month} ${item.year}"
        // The count comes from totalWorkouts, not from the size of workouts, and the two are not
        // checked against each other.
        binding.totals.text = item.totalWorkouts.toString()
        clickListener ?: return
        // Each bind with a listener replaces the previous adapter and layout manager with new
        // ones, built from this month's workouts and position.
        workoutAdapter = NestedWorkoutAdapter(item.workouts, clickListener, position)
        binding.rvWorkouts.layoutManager = LinearLayoutManager(binding.root.context)
        binding.rvWorkouts.adapter = workoutAdapter
    }

    fun deleteItem(childPosition: Int) {
        workoutAdapter?.deleteItem(childPosition)
    }
}
