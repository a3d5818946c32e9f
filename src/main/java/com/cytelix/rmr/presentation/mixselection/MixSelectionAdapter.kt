/*
 * Holds a mixed list of CategoryViewData and LogoViewData and picks the row layout from each
 * item's class. setItems replaces the whole list, addItem appends the logo, and updateItem patches
 * one category with a single insert, change or remove notification. Each category row gets a
 * horizontal inner list whose adapter is rebuilt on every bind, and clicks from both levels go to
 * the one MixSelectionClickListener.
 */
package com.cytelix.rmr.presentation.mixselection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cytelix.rmr.databinding.RmrLibraryLayoutSearchLogoBinding
import com.cytelix.rmr.databinding.RmrLibraryMixSelectionCategoryItemBinding
import com.cytelix.rmr.presentation.mixselection.entities.CategoryViewData
import com.cytelix.rmr.presentation.mixselection.entities.LogoViewData

/**
 * One row per category (its name, "see more" and its tiles side by side), and the logo row.
 */
class MixSelectionAdapter(
    private val clickListener: MixSelectionClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** CategoryViewData rows, in category order, then LogoViewData. */
    private val items = mutableListOf<Any>()

    fun setItems(categories: List<CategoryViewData>) {
        // Clears the logo too, so it must be added again after each setItems to stay last.
        items.clear()
        items.addAll(categories)
        notifyDataSetChanged()
    }

    fun addItem(logo: LogoViewData) {
        // Appends without checking, so each call adds one more logo row.
        items.add(logo)
        notifyItemInserted(items.lastIndex)
    }

    /**
     * Replaces the row of the same category. A row left empty goes, as empty categories are left
     * out of the list; a category that had no row gets one at its place in the category order.
     */
    fun updateItem(categoryViewData: CategoryViewData) {
        // -1 when no row holds this category.
        val index = items.indexOfFirst { it is CategoryViewData && it.category == categoryViewData.category }
        when {
            index >= 0 && categoryViewData.items.isEmpty() -> {
                items.removeAt(index)
                notifyItemRemoved(index)
            }
            index >= 0 -> {
                items[index] = categoryViewData
                notifyItemChanged(index)
            }
            // A category with no row and no tiles matches no branch and changes nothing.
            categoryViewData.items.isNotEmpty() -> {
                // Example: items [A, C, logo] and B with tiles: C is the first item to sort after
                // B, at index 1, so B is inserted there giving [A, B, C, logo].
                val next = items.indexOfFirst { it !is CategoryViewData || it.category > categoryViewData.category }
                // With no later category and no logo, the row goes last.
                val position = if (next >= 0) next else items.size
                items.add(position, categoryViewData)
                notifyItemInserted(position)
            }
        }
    }

    /**
     * Every item that is not LogoViewData is taken as a category row.
     */
    override fun getItemViewType(position: Int) = if (items[position] is LogoViewData) LOGO else CATEGORY

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == LOGO) {
            // The logo row binds no data, so an anonymous holder around the inflated root
            // suffices.
            object : RecyclerView.ViewHolder(RmrLibraryLayoutSearchLogoBinding.inflate(inflater, parent, false).root) {}
        } else {
            CategoryViewHolder(RmrLibraryMixSelectionCategoryItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CategoryViewHolder) {
            holder.bind(items[position] as CategoryViewData, clickListener)
        }
    }

    override fun getItemCount() = items.size

    class CategoryViewHolder(
        private val binding: RmrLibraryMixSelectionCategoryItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(categoryViewData: CategoryViewData, clickListener: MixSelectionClickListener) {
            binding.tvCategoryTitle.text = categoryViewData.category.categoryName
            binding.tvSeeMore.setOnClickListener { clickListener.onSeeMoreClicked(categoryViewData.category) }
            // Layout manager and tile adapter are rebuilt on each bind, so a recycled row never
            // keeps another category's tiles.
            binding.rvCategoryMixes.layoutManager =
                LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
            binding.rvCategoryMixes.adapter = MixSelectionItemAdapter(categoryViewData.items, clickListener)
        }
    }

    private companion object {
        /**
         * View type ids returned by getItemViewType and tested in onCreateViewHolder.
         */
        const val CATEGORY = 0
        const val LOGO = 1
    }
}
