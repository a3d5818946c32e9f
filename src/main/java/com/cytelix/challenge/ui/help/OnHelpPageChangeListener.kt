package com.cytelix.challenge.ui.help

import androidx.viewpager.widget.ViewPager

/**
 * A page-change listener of the help pager that only needs onPageSelected.
 */
interface OnHelpPageChangeListener : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}
}
