/*
 * Data of one mix as the details dialog shows it; isFavorite is false unless passed.
 */
package com.cytelix.rmr.domain.entities

data class MixDetails(
    val id: Int,
    val title: String,
    val art: String,
    val bpm: String,
    val description: String,
    val genre: List<String>,
    val artistNames: List<String>,
    val isFavorite: Boolean = false
)
