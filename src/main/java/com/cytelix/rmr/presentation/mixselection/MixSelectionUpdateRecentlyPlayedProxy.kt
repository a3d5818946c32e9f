package com.cytelix.rmr.presentation.mixselection

/**
 * Asks the selection to reload its recently played row.
 */
object MixSelectionUpdateRecentlyPlayedProxy {

    private var onUpdateRecentlyPlayedListener: (() -> Unit)? = null

    fun setOnUpdateRecentlyPlayedListener(listener: () -> Unit) {
        onUpdateRecentlyPlayedListener = listener
    }

    fun updateRecentlyPlayed() {
        onUpdateRecentlyPlayedListener?.invoke()
    }
}
