package com.cytelix.rmr.domain.entities

/**
 * One tile of a result or favorites grid.
 */
data class ResultData(
    val ID: Int,
    val imageUrl: String,
    val title: String,
    val bpm: String
)
