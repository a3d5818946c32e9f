package com.cytelix.rmr.presentation.mixselection

/**
 * Tells the selection that the player expanded it again.
 */
object MixSelectionExpandProxy {

    private var onExpandClickListener: (() -> Unit)? = null

    fun setOnExpandClickListener(listener: () -> Unit) {
        onExpandClickListener = listener
    }

    fun onExpandClicked() {
        onExpandClickListener?.invoke()
    }
}
