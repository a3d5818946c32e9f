package com.cytelix.challenge.ui.settings

import android.content.Context
import android.content.SharedPreferences

/**
 * Reads and writes the app's preferences. A switch read without a default is on until it is
 * first stored, so sounds, reminders, tips and the "never show again" prompts start enabled.
 */
class SharedPrefHelper(context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun getBoolean(key: String, defaultValue: Boolean = true): Boolean =
        preferences.getBoolean(key, defaultValue)

    fun setBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    /**
     * Stores the opposite of the current value and returns it.
     */
    fun flipBooleanValue(key: String): Boolean {
        val value = !getBoolean(key)
        setBoolean(key, value)
        return value
    }

    fun getInt(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)

    fun setInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    fun getLong(key: String, defaultValue: Long = 0): Long = preferences.getLong(key, defaultValue)

    fun setLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    fun getString(key: String, defaultValue: String? = null): String? =
        preferences.getString(key, defaultValue)

    fun setString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    companion object {
        private const val PREFERENCES_NAME = "user_settings"
    }
}
