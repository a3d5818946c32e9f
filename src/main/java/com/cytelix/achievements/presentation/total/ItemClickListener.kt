package com.cytelix.achievements.presentation.total

/**
 * Clicks on a workout row of a flat list.
 */
interface ItemClickListener<T> {
    fun onDeleteItem(workout: T, position: Int)

    fun onShowPromoScreen()
}
