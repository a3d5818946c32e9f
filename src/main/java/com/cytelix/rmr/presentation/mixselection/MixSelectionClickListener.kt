/*
 * Gets selection clicks: see more with a category, a tile with an id.
 */
package com.cytelix.rmr.presentation.mixselection

import com.cytelix.rmr.presentation.mixselection.entities.MixSelectionCategory

interface MixSelectionClickListener {
    fun onSeeMoreClicked(category: MixSelectionCategory)
    fun onMixItemClicked(id: Int)
}
