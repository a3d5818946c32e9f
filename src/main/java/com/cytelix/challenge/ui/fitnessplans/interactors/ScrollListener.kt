package com.cytelix.challenge.ui.fitnessplans.interactors

/**
 * Lets a page ask the pager to move on to the next page.
 */
interface ScrollListener {
    fun onRequestScroll()
}
