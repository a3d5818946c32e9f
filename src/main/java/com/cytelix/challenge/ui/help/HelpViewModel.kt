package com.cytelix.challenge.ui.help

/**
 * Help View Model
 * */
data class HelpViewModel(
    val title: String,
    val imageId: Int,
    val description: String,
    val isLastItem: Boolean
)
