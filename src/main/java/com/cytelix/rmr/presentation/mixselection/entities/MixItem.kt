/*
 * Holds a mix's numeric id, title and art string as a mix-selection item.
 */
package com.cytelix.rmr.presentation.mixselection.entities

data class MixItem(
    val id: Int,
    val title: String,
    val art: String
) : MixSelectionItem
