package com.cytelix.rmr.presentation.information

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity

/**
 * Remembers whether the user has gone through the information screen, which is shown before the
 * first player.
 */
object SharedPrefInformationModal {

    private const val PREFERENCES_NAME = "com.cytelix.rmr.presentation.information"
    private const val INFORMATION_ACCEPTED_KEY = "INFORMATION_ACCEPTED"

    private var sharedPreferences: SharedPreferences? = null

    /** Without an activity the preferences opened before stay in use. */
    fun init(fragmentActivity: FragmentActivity?) {
        fragmentActivity?.let {
            sharedPreferences = it.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        }
    }

    /** False until set, and before init. */
    var value: Boolean
        get() = sharedPreferences?.getBoolean(INFORMATION_ACCEPTED_KEY, false) ?: false
        set(value) {
            sharedPreferences?.edit {
                putBoolean(INFORMATION_ACCEPTED_KEY, value)
            }
        }
}
