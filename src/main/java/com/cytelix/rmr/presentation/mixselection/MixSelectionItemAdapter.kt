/*
 * Shows a mixed list of mix and BPM entries in a RecyclerView, choosing a row layout by each
 * item's runtime type. getItemViewType maps a position to a type code. onCreateViewHolder inflates
 * the matching binding into a holder. onBindViewHolder casts the holder and the item back by the
 * same code before binding them. Both row kinds send taps to the same listener.
 */
package com.cytelix.rmr.presentation.mixselection

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.cytelix.rmr.R
import com.cytelix.rmr.data.setupImageUrl
import com.cytelix.rmr.databinding.RmrLibraryBpmItemBinding
import com.cytelix.rmr.databinding.RmrLibraryMixItemBinding
import com.cytelix.rmr.presentation.mixselection.entities.BpmItem
import com.cytelix.rmr.presentation.mixselection.entities.MixItem
import com.cytelix.rmr.presentation.mixselection.entities.MixSelectionItem

class MixSelectionItemAdapter(
    private val items: List<MixSelectionItem>,
    private val clickListener: MixSelectionClickListener
) : RecyclerView.Adapter<ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // The codes come from getItemViewType. An item that is neither MixItem nor BpmItem yields
        // 2, reaches the else branch and throws.
        return when (viewType) {
            0 -> MixListViewHolder(
                RmrLibraryMixItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            1 -> BpmListViewHolder(
                RmrLibraryBpmItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> throw IllegalStateException("Invalid type")
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The code is worked out again from the item, not from the holder. The casts hold only
        // while each position keeps the item type it had when its holder was created; the adapter
        // itself never changes items.
        when (getItemViewType(position)) {
            0 -> (holder as MixListViewHolder).bind(items[position] as MixItem, clickListener)
            1 -> (holder as BpmListViewHolder).bind(items[position] as BpmItem, clickListener)
        }
    }

    // 0 = mix item, 1 = BPM item, 2 = unknown
    override fun getItemViewType(position: Int) = when {
        items[position] is MixItem -> 0
        items[position] is BpmItem -> 1
        else -> 2
    }

    override fun getItemCount() = items.size

    class MixListViewHolder(
        val binding: RmrLibraryMixItemBinding
    ) : ViewHolder(binding.root) {

        /**
         * Holders are recycled and bound again, so the title, image and click listener are all set
         * on every bind, replacing the previous row's values.
         */
        fun bind(item: MixItem, clickListener: MixSelectionClickListener) {
            binding.mixTitle.text = item.title
            // The art value goes through setupImageUrl first; Glide then loads it, center-crops it
            // and cross-fades it into mixImage.
            Glide
                .with(binding.root.context)
                .load(setupImageUrl(item.art))
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.mixImage)
            binding.root.setOnClickListener { clickListener.onMixItemClicked(item.id) }
        }
    }

    class BpmListViewHolder(
        val binding: RmrLibraryBpmItemBinding
    ) : ViewHolder(binding.root) {

        fun bind(item: BpmItem, clickListener: MixSelectionClickListener) {
            binding.bpmClassText.text = item.bpmClass
            // Every BPM row loads the same local gradient drawable; only the bpmClass text differs
            // between rows.
            Glide
                .with(binding.root.context)
                .load(R.drawable.rmr_library_bpm_gradient_background)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.bpmImage)
            // Taps on a BPM row also go through onMixItemClicked, passing the BPM item's id.
            binding.root.setOnClickListener { clickListener.onMixItemClicked(item.id) }
        }
    }
}
