/*
 * Records timestamps in a private preferences file under caller-chosen keys; a key never written
 * reads back as DEFAULT_VALUE, -1.
 */
package com.cytelix.subscription.promotions

import android.content.Context
import android.content.SharedPreferences
import java.util.Date

open class SubsConfigUpdater(
    private val context: Context
) {

    private val sharedPreferences = context.getSharedPreferences("promo_holiday", Context.MODE_PRIVATE)
    private val sharedPreferencesEditor = sharedPreferences.edit()

    companion object {
        const val DEFAULT_VALUE: Long = -1
    }

    fun getContext() = context

    /**
     * The value defaults to the current epoch milliseconds; apply saves without blocking the
     * caller.
     */
    protected fun update(
        key: String,
        value: Long = Date().time
    ) {
        sharedPreferencesEditor.putLong(key, value)
        sharedPreferencesEditor.apply()
    }

    protected fun getLastTimeUpdated(key: String) = sharedPreferences.getLong(key, DEFAULT_VALUE)
}
