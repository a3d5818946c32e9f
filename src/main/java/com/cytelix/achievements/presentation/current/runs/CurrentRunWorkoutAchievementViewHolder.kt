package com.cytelix.achievements.presentation.current.runs

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytelix.achievements.databinding.AchievementsCurrentRunsItemBinding
import com.cytelix.achievements.domain.entities.Workout
import com.cytelix.achievements.domain.entities.runs.MonthRunWorkoutAchievements
import com.cytelix.achievements.presentation.current.NestedItemClickListener
import com.cytelix.achievements.presentation.current.NestedWorkoutAdapter
import com.cytelix.achievements.presentation.current.WorkoutDataFormatter

/**
 * A month of runs: its title, its number of runs and its runs. Bound without a listener, only the texts
 * are refreshed and the runs list is kept.
 */
class CurrentRunWorkoutAchievementViewHolder(private val binding: AchievementsCurrentRunsItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private var workoutAdapter: NestedWorkoutAdapter? = null

    fun bind(item: MonthRunWorkoutAchievements, clickListener: NestedItemClickListener<Workout>? = null, position: Int = 0) {
        val context = binding.root.context
        binding.month.text = "${item.month} ${item.year}"
        // The month's distance and calories are not shown: a run's stats are for subscribers.
        binding.totals.text = WorkoutDataFormatter.toRun(context, item.totalWorkouts)
        clickListener ?: return
        workoutAdapter = NestedWorkoutAdapter(item.workouts, clickListener, position)
        binding.rvWorkouts.layoutManager = LinearLayoutManager(context)
        binding.rvWorkouts.adapter = workoutAdapter
    }

    fun deleteItem(childPosition: Int) {
        workoutAdapter?.deleteItem(childPosition)
    }
}
