/*
 * Gives the pager one MoreAppsFragment per App in list order, so page positions match thumbnail
 * positions in the strip.
 */
package com.cytelix.challenge.ui.moreapps

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class MoreAppsViewPagerAdapter(fm: FragmentActivity, val items: ArrayList<App>)
    : FragmentStateAdapter(fm) {
    override fun getItemCount():Int { return items.size }
    override fun createFragment(position: Int): Fragment { return MoreAppsFragment(items[position]) }
}
