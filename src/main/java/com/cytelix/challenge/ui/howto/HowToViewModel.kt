package com.cytelix.challenge.ui.howto

/**
 * One how-to page: its text, its image (0 for the video page) and which page it is.
 */
data class HowToViewModel(
    val description: String,
    val imageId: Int,
    val type: HowToViewType
)
