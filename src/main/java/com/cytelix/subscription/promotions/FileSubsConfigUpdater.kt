package com.cytelix.subscription.promotions

import android.content.Context
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Keeps the time the config file was last downloaded.
 */
class FileSubsConfigUpdater(
    context: Context
) : SubsConfigUpdater(context) {

    companion object {
        private const val SUBS_CONFIG_FILE_UPDATED = "subs_config_file_updated"
    }

    fun update() {
        update(SUBS_CONFIG_FILE_UPDATED)
    }

    /**
     * Whole days since the last download; a file never downloaded counts as infinitely old.
     */
    fun getDaysDifference(): Long {
        val lastTimeUpdated = getLastTimeUpdated(SUBS_CONFIG_FILE_UPDATED)
        if (lastTimeUpdated == DEFAULT_VALUE) return Long.MAX_VALUE
        return TimeUnit.MILLISECONDS.toDays(Date().time - lastTimeUpdated)
    }
}
