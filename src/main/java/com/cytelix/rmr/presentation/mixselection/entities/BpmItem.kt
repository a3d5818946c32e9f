/*
 * Pairs a numeric id with a BPM class label as a mix-selection item.
 */
package com.cytelix.rmr.presentation.mixselection.entities

data class BpmItem(
    val id: Int,
    val bpmClass: String
) : MixSelectionItem
