/*
 * Lists hour or minute choices as read-only rows, each showing its padded text value; the adapter
 * has no click handling and reports no selection itself.
 */
package com.cytelix.challenge.reminder.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cytelix.challenge.databinding.TimeItemBinding
import com.cytelix.challenge.reminder.entities.Time

class TimeAdapter(val dataSet: List<Time>) :
    RecyclerView.Adapter<TimeAdapter.TimeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeViewHolder {
        val binding = TimeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return TimeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TimeViewHolder, position: Int) {
        holder.bind(dataSet[position])
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    class TimeViewHolder(private val itemBinding: TimeItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(item: Time) {
            // Only the display text is used; the numeric value stays on the item for whoever reads
            // the list.
            itemBinding.tvTime.text = item.showValue
        }
    }
}
