/*
 * Shows one toggleable item per weekday, labelled with its initial and marked selected when the
 * day is active.
 */
package com.cytelix.challenge.reminder.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cytelix.challenge.databinding.ItemDayOfWeekBinding
import com.cytelix.challenge.reminder.entities.DayOfWeek

class RepeatOnDaysAdapter(val dataSet: List<DayOfWeek>) :
    RecyclerView.Adapter<RepeatOnDaysAdapter.RepeatViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RepeatViewHolder {
        val binding =
            ItemDayOfWeekBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return RepeatViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RepeatViewHolder, position: Int) {
        holder.bind(dataSet[position])
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    class RepeatViewHolder(private val itemBinding: ItemDayOfWeekBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(item: DayOfWeek) {
            itemBinding.tvTitle.text = item.initial
            itemBinding.ivDay.isSelected = item.active

            // A tap flips active on the DayOfWeek object itself, so the list passed in holds the
            // user's picks without any callback. The listener is set again on every bind so that a
            // recycled holder toggles its current day.
            itemBinding.root.setOnClickListener {
                item.active = !item.active
                itemBinding.ivDay.isSelected = item.active
            }
        }
    }
}
