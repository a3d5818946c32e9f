/*
 * Persists one Long under a fixed key in a private SharedPreferences file and reads it back.
 * Reading returns INVALID_STATE (-1) until a value has been written.
 */
package com.cytelix.subscription.expired

import android.content.Context
import android.content.SharedPreferences
import timber.log.Timber

/**
 * A class that will be responsible for keeping the latest expired time to storage
 */
class StorageLastProductExpiredTime(context: Context) {
    companion object {
        private const val LAST_PRODUCT_EXPIRED_TIME = "last_product_expired_time"
        const val INVALID_STATE = -1L
    }

    private val sharedPreferences =
        context.getSharedPreferences("product_expired_time", Context.MODE_PRIVATE)
    /**
     * One editor is created once and reused by every write; apply() updates the in-memory
     * preferences at once and saves to disk in the background.
     */
    private val sharedPreferencesEditor = sharedPreferences.edit()

    fun write(expiredTime: Long) {
        Timber.i("Storing the expired time $expiredTime..")
        sharedPreferencesEditor.putLong(LAST_PRODUCT_EXPIRED_TIME, expiredTime)
        sharedPreferencesEditor.apply()
    }

    /**
     * A stored value of -1 cannot be told apart from nothing stored.
     */
    fun read(): Long {
        val currentExpiredTime =
            sharedPreferences.getLong(LAST_PRODUCT_EXPIRED_TIME, INVALID_STATE)
        Timber.i("Current expired time stored: $currentExpiredTime")
        return currentExpiredTime
    }
}
