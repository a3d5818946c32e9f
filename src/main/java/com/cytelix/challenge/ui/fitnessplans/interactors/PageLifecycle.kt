package com.cytelix.challenge.ui.fitnessplans.interactors

/**
 * A page is created before it is first shown, then entered and left as the pager moves.
 */
interface PageLifecycle {
    fun onCreate()
    fun onEnter()
    fun onLeave()
}
