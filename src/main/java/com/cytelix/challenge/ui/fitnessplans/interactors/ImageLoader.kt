package com.cytelix.challenge.ui.fitnessplans.interactors

/**
 * A page loads its images when entered and frees them when the pager has left it.
 */
interface ImageLoader {
    fun loadImages()
    fun clearImages()
}
