package com.cytelix.rmr.domain.entities.search

import java.io.Serializable

/**
 * A search tag. [selected] is kept out of equality, so a picked tag still equals its unpicked copy.
 */
data class Tag(
    val name: String,
    val categoryType: CategoryType
) : Serializable {
    var selected: Boolean = false
}
