/*
 * Renders dashboard rows from prepared view models. The fragment replaces items and maxPercentage
 * and then notifies. Each bind copies the model's colours, icon, texts and visibility onto one row
 * binding, and scales the bar against the shared maximum. A click calls the listener carried in
 * the model, with that model.
 */
package com.cytelix.challenge.ui.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cytelix.challenge.databinding.DashboardListItemBinding
import com.cytelix.challenge.util.DashboardWorkoutViewModel

class DashboardRecyclerViewAdapter : RecyclerView.Adapter<DashboardRecyclerViewAdapter.ViewHolder>() {

    var items: ArrayList<DashboardWorkoutViewModel> = arrayListOf()
    /**
     * One maximum shared by all rows, so the bars compare across days.
     */
    var maxPercentage: Int = 0

    /**
     * The row is inflated with the parent for layout params but not attached. RecyclerView
     * attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(DashboardListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val context = holder.binding.root.context
        with(holder.binding) {
            // Background and the status icon background are colour resource IDs, resolved here
            // with the row's context.
            root.setBackgroundColor(ContextCompat.getColor(context, item.background))
            statusImageView.setImageResource(item.statusIcon)
            statusImageView.setBackgroundColor(ContextCompat.getColor(context, item.statusIconBackground))
            intervalsTextView.text = item.intervals
            doneDateTextView.text = item.doneDate
            // Every row gets the same maximum, so the largest day fills its bar.
            percentageCustomView.setMax(maxPercentage)
            percentageCustomView.setPercentage(item.percentage)
            percentageCustomView.setPercentageColor(item.percentageColor)
            percentageCustomView.setName(item.title)
            incompleteView.visibility = item.incomplete
            // A fresh listener is set on each bind, so a recycled row opens the item it now shows,
            // not the one it showed before.
            root.setOnClickListener { item.workoutClickListener(item) }
        }
    }

    class ViewHolder(val binding: DashboardListItemBinding) : RecyclerView.ViewHolder(binding.root)
}
