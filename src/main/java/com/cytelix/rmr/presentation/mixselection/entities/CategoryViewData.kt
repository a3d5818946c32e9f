package com.cytelix.rmr.presentation.mixselection.entities

/**
 * One row of the mix selection.
 */
data class CategoryViewData(
    val category: MixSelectionCategory,
    val items: List<MixSelectionItem>
)
