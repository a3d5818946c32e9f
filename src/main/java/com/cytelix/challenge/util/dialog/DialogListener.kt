package com.cytelix.challenge.util.dialog

/**
 * A dialog's answer. Both default to nothing, so a caller overrides only what it handles.
 */
interface DialogListener {
    fun onPositiveResult() {}
    fun onNegativeResult() {}
}
