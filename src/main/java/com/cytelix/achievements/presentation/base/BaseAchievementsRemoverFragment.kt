/*
 * Gives fragments that let the user delete a workout a shared confirmation dialog, on top of the
 * user base fragment.
 */
package com.cytelix.achievements.presentation.base

import android.app.AlertDialog
import com.cytelix.achievements.R

abstract class BaseAchievementsRemoverFragment : BaseUserFragment() {

    /**
     * Asks before an achievement is removed; only OK runs the callback.
     */
    fun displayRemoveAchievementDialog(positiveClickCallback: () -> Unit) {
        // requireContext throws IllegalStateException when the fragment is not attached, so call
        // this only while it is added. The null negative listener just dismisses the dialog.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.achievements_remove_title)
            .setMessage(R.string.achievements_remove_message)
            .setPositiveButton(R.string.achievements_remove_ok) { _, _ -> positiveClickCallback() }
            .setNegativeButton(R.string.achievements_cancel, null)
            .show()
    }
}
