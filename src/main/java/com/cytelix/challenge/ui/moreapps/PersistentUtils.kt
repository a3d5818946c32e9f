package com.cytelix.challenge.ui.moreapps

import android.content.Context

/**
 * Keeps the last downloaded more-apps plist.
 */
object PersistentUtils {
    private const val PREFERENCES_NAME = "more_apps"
    private const val MORE_APPS_KEY = "more_apps_plist"

    fun saveMoreApps(context: Context, plist: String) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
            .putString(MORE_APPS_KEY, plist).apply()
    }

    /**
     * An empty string when nothing was saved.
     */
    fun getSavedMoreApps(context: Context): String =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            .getString(MORE_APPS_KEY, "") ?: ""
}
