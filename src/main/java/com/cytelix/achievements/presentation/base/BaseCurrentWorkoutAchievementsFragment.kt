/*
 * Base fragment for screens that list the current app's workout achievements, acting as both the
 * flat and the nested list click listener. Once the user is ready, it asks the subclass's view
 * model to load the achievements. A delete click from either listener opens a confirmation dialog,
 * and only a positive answer calls the matching deleteItem overload. Promo requests are forwarded
 * to showPromoScreen.
 */
package com.cytelix.achievements.presentation.base

import com.cytelix.achievements.domain.entities.Workout
import com.cytelix.achievements.presentation.current.NestedItemClickListener
import com.cytelix.achievements.presentation.total.ItemClickListener

import timber.log.Timber

abstract class BaseCurrentWorkoutAchievementsFragment<T : Workout, VM : BaseCurrentWorkoutViewModel<T>> : BaseSyncAchievementsFragment(), NestedItemClickListener<Workout>, ItemClickListener<Workout> {

    override fun onUserReady() {
        viewModel.getAchievementsForCurrentApp()
    }

    /**
     * Subclasses override these overloads to do the actual removal; the default versions only log
     * a message.
     */
    open fun deleteItem(workout: Workout, parentPosition: Int, childPosition: Int) {
        Timber.i("Delete item with NestedItemClickListener.")
    }

    open fun deleteItem(workout: Workout, position: Int) {
        Timber.i("Delete item with ItemClickListener.")
    }

    abstract val viewModel: VM

    override fun onDeleteItem(workout: Workout, parentPosition: Int, childPosition: Int) {
        // Deletion is deferred to the dialog's positive callback, so dismissing the dialog leaves
        // the item in place.
        displayRemoveAchievementDialog(positiveClickCallback = { deleteItem(workout, parentPosition, childPosition) })
    }

    override fun onDeleteItem(workout: Workout, position: Int) {
        displayRemoveAchievementDialog(positiveClickCallback = { deleteItem(workout, position) })
    }

    override fun onShowPromoScreen() {
        showPromoScreen()
    }
}
