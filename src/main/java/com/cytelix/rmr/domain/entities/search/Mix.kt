package com.cytelix.rmr.domain.entities.search

/**
 * A search hit; [title] is the mix's tag or genre title.
 */
data class Mix(
    val id: Int,
    val title: String,
    val bpm: String,
    val art: String,
    val artists: List<String> = emptyList()
)
