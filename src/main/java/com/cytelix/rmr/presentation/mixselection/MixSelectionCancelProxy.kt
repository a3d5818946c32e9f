package com.cytelix.rmr.presentation.mixselection

/**
 * Hands the selection's Cancel to the player that hosts it.
 */
object MixSelectionCancelProxy {

    private var onCancelListener: (() -> Unit)? = null

    fun setOnCancelListener(listener: () -> Unit) {
        onCancelListener = listener
    }

    fun onCancelDetected() {
        onCancelListener?.invoke()
    }
}
