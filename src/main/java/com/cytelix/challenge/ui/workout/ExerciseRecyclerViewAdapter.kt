/*
 * Shows a list of ExerciseViewModel items in a RecyclerView, one workout_list_item row per entry,
 * each drawn by the ExerciseView in that row. A full bind calls setWorkout, while a bind with any
 * payload only calls updateProgress.
 */
package com.cytelix.challenge.ui.workout

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cytelix.challenge.R
import com.cytelix.challenge.ui.base.BaseViewHolder
import com.cytelix.challenge.ui.exerciseview.ExerciseView
import com.cytelix.challenge.util.ExerciseViewModel

class ExerciseRecyclerViewAdapter(
    var exerciseViewModels: ArrayList<ExerciseViewModel> = ArrayList()
) : RecyclerView.Adapter<ExerciseRecyclerViewAdapter.ExerciseViewHolder>() {

    override fun getItemCount(): Int {
        return exerciseViewModels.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExerciseViewHolder {
        return ExerciseViewHolder(parent, R.layout.workout_list_item)
    }

    override fun onBindViewHolder(holder: ExerciseViewHolder, position: Int) {
        holder.exerciseView.setWorkout(exerciseViewModels[position])
    }

    override fun onBindViewHolder(holder: ExerciseViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payloads the base class falls back to the two-argument bind, which is a full
        // setWorkout bind. For example, notifyItemChanged(3, "") refreshes only row 3's progress.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            holder.exerciseView.updateProgress(exerciseViewModels[position])
        }
    }

    class ExerciseViewHolder(
        parentViewGroup: ViewGroup,
        resourceId: Int
    ) : BaseViewHolder(parentViewGroup, resourceId) {

        val exerciseView: ExerciseView = itemView.findViewById(R.id.workoutCustomView)

    }

}
