/*
 * Feeds the how-to pager with one page per item. Each item's type picks the page: an image page
 * built from the item's image id and description, or a video page given only the description.
 */
package com.cytelix.challenge.ui.howto

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class HowToPagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    val items: ArrayList<HowToViewModel>
) : FragmentStateAdapter(fm, lifecycle) {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun createFragment(position: Int): Fragment {
        val item = items[position]
        return when(item.type) {
            HowToViewType.IMAGE -> ImagePagerFragment(item.imageId, item.description)
            HowToViewType.VIDEO -> VideoPagerFragment(item.description)
        }
    }
}
