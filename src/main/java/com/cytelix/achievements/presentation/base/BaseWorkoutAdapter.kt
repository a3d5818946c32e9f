/*
 * Base RecyclerView adapter that shows a private copy of a workout list, with a row layout chosen
 * by the workout's concrete type. getItemViewType maps each workout to a number, and
 * onCreateViewHolder maps that number to a view holder and its inflated binding. deleteItem is the
 * only way to change the list after construction, and it sends the matching change notifications
 * itself.
 */
package com.cytelix.achievements.presentation.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cytelix.achievements.api.AppSource
import com.cytelix.achievements.databinding.AchievementsChallengeWorkoutItemBinding
import com.cytelix.achievements.databinding.AchievementsRunWorkoutItemBinding
import com.cytelix.achievements.databinding.AchievementsRunspaceWorkoutItemBinding
import com.cytelix.achievements.databinding.AchievementsSevenMinuteWorkoutItemBinding
import com.cytelix.achievements.domain.entities.Workout
import com.cytelix.achievements.domain.entities.challenge.ChallengeWorkout
import com.cytelix.achievements.domain.entities.runs.RunWorkout
import com.cytelix.achievements.domain.entities.runspace.RunspaceWorkout
import com.cytelix.achievements.domain.entities.sevenminutes.SevenMinutesWorkout
import com.cytelix.achievements.presentation.current.WorkoutDataFormatter
import com.cytelix.achievements.presentation.current.challenge.ChallengeWorkoutViewHolder
import com.cytelix.achievements.presentation.current.runs.RunWorkoutViewHolder
import com.cytelix.achievements.presentation.current.runspace.RunspaceWorkoutViewHolder
import com.cytelix.achievements.presentation.current.sevenminutes.SevenMinutesWorkoutViewHolder

/**
 * VH must be a type that all four concrete view holders extend, because onCreateViewHolder casts
 * each of them to VH.
 */
abstract class BaseWorkoutAdapter<VH : BaseWorkoutAdapter.BaseWorkoutViewHolder>(workouts: List<Workout>) :
    RecyclerView.Adapter<VH>() {

    /**
     * Filled once from the constructor argument, so later changes to the caller's list do not
     * reach the adapter.
     */
    private val workoutList = mutableListOf<Workout>()

    val list: List<Workout>
        get() = workoutList

    init {
        workoutList.addAll(workouts)
    }

    // View types: 1 run, 2 challenge, 3 seven minutes, 4 runspace, 0 anything else
    override fun getItemViewType(position: Int): Int {
        return when (workoutList[position]) {
            is RunWorkout -> 1
            is ChallengeWorkout -> 2
            is SevenMinutesWorkout -> 3
            is RunspaceWorkout -> 4
            else -> 0
        }
    }

    /**
     * The cast to VH is not checked at this point because generics are erased, so a subclass with
     * a narrower VH fails only where the holder is used. A workout of any other subtype gets view
     * type 0, which falls through to the throwing else branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return when (viewType) {
            1 -> RunWorkoutViewHolder(
                AchievementsRunWorkoutItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            2 -> ChallengeWorkoutViewHolder(
                AchievementsChallengeWorkoutItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            3 -> SevenMinutesWorkoutViewHolder(
                AchievementsSevenMinuteWorkoutItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            4 -> RunspaceWorkoutViewHolder(
                AchievementsRunspaceWorkoutItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            else -> throw IllegalStateException("Invalid type")
        } as VH
    }

    override fun getItemCount() = workoutList.size

    /**
     * Example: with 5 items, deleting position 1 leaves 4 items, reports position 1 as removed,
     * and marks 3 items starting at position 1 as changed so the shifted rows rebind.
     */
    open fun deleteItem(position: Int) {
        workoutList.removeAt(position)
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, workoutList.size - position)
    }

    abstract class BaseWorkoutViewHolder(val view: View) :
        RecyclerView.ViewHolder(view) {

        /**
         * The icon comes from WorkoutDataFormatter for the given source, which may be null, and
         * Glide loads it using the item view's context.
         */
        protected fun loadAppSourceIcon(imageView: ImageView, appSource: AppSource?) {
            Glide.with(view.context).load(WorkoutDataFormatter.getAppSourceIcon(appSource)).into(imageView)
        }
    }
}
