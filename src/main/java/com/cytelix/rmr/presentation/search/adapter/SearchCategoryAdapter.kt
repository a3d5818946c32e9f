/*
 * Shows a list of SearchViewData in a RecyclerView. Logo entries get a plain holder, and every
 * other entry becomes a category card with its own flex-wrapped list of tags. The view type (0 for
 * a logo, 1 otherwise) is worked out once in getItemViewType, and both creating and binding branch
 * on it. Tag clicks are passed down to the nested SearchTagAdapter. A touch-down anywhere on a
 * category's tag list calls onTouchListener.
 */
package com.cytelix.rmr.presentation.search.adapter

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.flexbox.FlexboxLayoutManager
import com.cytelix.rmr.databinding.RmrLibraryLayoutSearchCategoryItemBinding
import com.cytelix.rmr.databinding.RmrLibraryLayoutSearchLogoBinding
import com.cytelix.rmr.domain.entities.search.Tag
import com.cytelix.rmr.presentation.search.Category
import com.cytelix.rmr.presentation.search.SearchViewData

class SearchCategoryAdapter(
    val items: List<SearchViewData>,
    private val onTagClickListener: (tag: Tag) -> Unit,
    private val onTouchListener: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val itemsBinding: ViewBinding
        val viewHolder: RecyclerView.ViewHolder

        // Only 0 means logo, so any other view type value inflates a category item and gives it
        // the tag click callback.
        when (viewType) {
            0 -> {
                itemsBinding =
                    RmrLibraryLayoutSearchLogoBinding.inflate(layoutInflater, parent, false)
                viewHolder = LogoViewHolder(itemsBinding)
            }

            else -> {
                itemsBinding =
                    RmrLibraryLayoutSearchCategoryItemBinding.inflate(layoutInflater, parent, false)
                viewHolder = CategoryViewHolder(itemsBinding, onTagClickListener)
            }
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        // Only category holders are bound, because the logo layout takes no data. The cast needs
        // every item that is not a logo to be a Category; any other SearchViewData subtype would
        // throw ClassCastException here.
        when (getItemViewType(position)) {
            1 -> {
                val categoryViewHolder = holder as CategoryViewHolder
                categoryViewHolder.bind(item as Category, onTouchListener)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // For example, the items [logo, Category, Category] give types 0, 1, 1.
        return if (items[position] is SearchViewData.SearchRmrLogoViewData) 0 else 1
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class LogoViewHolder(itemBinding: RmrLibraryLayoutSearchLogoBinding) :
        RecyclerView.ViewHolder(itemBinding.root)

    class CategoryViewHolder(
        private val itemBinding: RmrLibraryLayoutSearchCategoryItemBinding,
        private val onTagClickListener: (tag: Tag) -> Unit
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * The layout manager is created once per holder and set again on each bind, so a recycled
         * holder reuses the same instance.
         */
        private val layoutManager = FlexboxLayoutManager(itemBinding.rvCategoryTags.context)

        private lateinit var adapter: SearchTagAdapter

        fun bind(category: Category, onTouchListener: () -> Unit) {
            itemBinding.tvCategoryName.text = category.name
            // A new tag adapter is built on every bind, so a recycled card shows the tags of the
            // category now bound rather than the old ones.
            adapter = SearchTagAdapter(category.tags, onTagClickListener)
            itemBinding.rvCategoryTags.layoutManager = layoutManager
            itemBinding.rvCategoryTags.adapter = adapter
            itemBinding.rvCategoryTags.setOnTouchListener { _, event ->
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    onTouchListener()
                }
                // Returning false leaves the event unconsumed, so the tag list still scrolls and
                // its items still get clicks after onTouchListener runs.
                return@setOnTouchListener false
            }
        }
    }
}
