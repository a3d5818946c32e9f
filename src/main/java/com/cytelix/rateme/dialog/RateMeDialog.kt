package com.cytelix.rateme.dialog

import androidx.fragment.app.FragmentManager

/**
 * The rate-me screen shown when a rate case is completed.
 */
interface RateMeDialog {
    fun showRate(caseKey: String, fragmentManager: FragmentManager)
}
