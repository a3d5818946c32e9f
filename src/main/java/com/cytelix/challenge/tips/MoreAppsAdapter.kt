/*
 * Feeds a ViewPager2 one AppFragment per page, each given the full list and its own index; seven
 * apps give 7 / 3 = 2 plus one page, so three pages.
 */
package com.cytelix.challenge.tips

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.cytelix.challenge.ui.moreapps.App

class MoreAppsAdapter(fm: FragmentActivity, val items: ArrayList<App>) : FragmentStateAdapter(fm) {
    override fun createFragment(position: Int): Fragment {
        return AppFragment(items, position)
    }

    // One page per three apps, rounded up
    override fun getItemCount(): Int {
        return if (items.size % 3 == 0) (items.size / 3) else ((items.size / 3) + 1)
    }
}
