/*
 * One page per help item, inflating the pager item layout and showing only the item's image.
 */
package com.cytelix.challenge.ui.help

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.cytelix.challenge.databinding.LayoutHelpViewPagerItemBinding

/**
 * One page per help item, showing its image; the fragment shows the item's texts.
 */
class HelpPageAdapter(private val items: ArrayList<HelpViewModel>) : PagerAdapter() {

    override fun getCount(): Int = items.size

    /**
     * instantiateItem returns the root view itself, so an identity check matches a page to its
     * view.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflating with attach set to true adds the page to the container right away.
        val binding = LayoutHelpViewPagerItemBinding.inflate(LayoutInflater.from(container.context), container, true)
        binding.imageView.setImageResource(items[position].imageId)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // Removes the view that instantiateItem added when the pager drops the page.
        container.removeView(item as View)
    }
}
