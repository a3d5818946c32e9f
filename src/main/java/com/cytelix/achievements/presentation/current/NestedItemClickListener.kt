package com.cytelix.achievements.presentation.current

/**
 * Clicks on a workout row inside a month row.
 */
interface NestedItemClickListener<T> {
    fun onDeleteItem(workout: T, parentPosition: Int, childPosition: Int)

    fun onShowPromoScreen()
}
