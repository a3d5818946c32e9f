package com.cytelix.challenge.ui.fitnessplans.interactors

/**
 * A page that plays its entry animation when the pager lands on it.
 */
interface Animatable {
    fun playAnimation()
}
