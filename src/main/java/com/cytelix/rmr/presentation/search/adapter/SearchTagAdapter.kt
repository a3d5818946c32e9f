/*
 * Shows Tag objects as toggleable chips. A tap flips the tag's selected flag in place, reports the
 * tag to the callback, then rebinds the holder to repaint it. Selection state lives on the Tag
 * objects themselves, so it survives view recycling and can be seen by anyone holding the same
 * list.
 */
package com.cytelix.rmr.presentation.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cytelix.rmr.R
import com.cytelix.rmr.databinding.RmrLibraryLayoutSearchTagItemBinding
import com.cytelix.rmr.domain.entities.search.Tag

class SearchTagAdapter(
    private val items: List<Tag>,
    val onTagClickListener: (tag: Tag) -> Unit
) : RecyclerView.Adapter<SearchTagAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val itemsBinding =
            RmrLibraryLayoutSearchTagItemBinding.inflate(layoutInflater, parent, false)
        return ViewHolder(itemsBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tag = items[position]
        holder.bind(tag)
        // The listener is replaced on each bind and captures the tag at this position. The flag
        // flips before the callback runs, so the callback sees the new state.
        holder.itemView.setOnClickListener {
            tag.selected = !tag.selected
            onTagClickListener(tag)
            holder.bind(tag)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class ViewHolder(private val itemBinding: RmrLibraryLayoutSearchTagItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        /**
         * Both text colour and background are set on every bind, in both directions, so a recycled
         * view never keeps the previous tag's look.
         */
        fun bind(tag: Tag) {
            itemBinding.tvTagName.text = tag.name
            itemBinding.tvTagName.setTextColor(
                ContextCompat.getColor(
                    itemBinding.tvTagName.context,
                    if (tag.selected) R.color.rmr_library_pink_color else R.color.rmr_library_light_gray_color
                )
            )
            itemBinding.tvTagName.setBackgroundResource(
                if (tag.selected) R.drawable.rmr_library_background_search_tag_pink else R.drawable.rmr_library_background_search_tag
            )
        }
    }
}
