package com.cytelix.rmr.presentation.mixselection

/**
 * Asks the selection to reload its favorites row.
 */
object MixSelectionUpdateFavoritesProxy {

    private var onUpdateFavoritesListener: (() -> Unit)? = null

    fun setOnUpdateFavoritesListener(listener: () -> Unit) {
        onUpdateFavoritesListener = listener
    }

    fun updateFavorites() {
        onUpdateFavoritesListener?.invoke()
    }
}
