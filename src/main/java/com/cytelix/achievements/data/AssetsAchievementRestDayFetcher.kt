package com.cytelix.achievements.data

import android.content.Context
import android.content.res.AssetManager
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.cytelix.achievements.domain.entities.RestDay
import timber.log.Timber
import java.io.IOException

/**
 * A "helper" class that helps do the reading of assets for the "achievements data store".
 * The data from this is used to generate "rest days".
 */
internal object AssetsAchievementRestDayFetcher {

    private const val CONFIG_FILE_NAME = "rest_days_filter.json"

    private var assetsManager: AssetManager? = null
    private val restDays: MutableList<RestDay> = mutableListOf()

    /**
     * Initializes this needed stateful data struct.
     */
    fun init(context: Context) {
        assetsManager = context.assets
        // Only the first load that returns data fills the cache; later init calls just replace the
        // asset manager.
        if (restDays.isEmpty()) {
            restDays.addAll(readRestDaysFromConfig())
        }
    }

    /**
     * Provides a cached or a new list of "rest day" structured data.
     */
    fun provideRestDaysList(): List<RestDay> {
        // An empty cache triggers another read, so a missing or malformed file is read again on
        // every call.
        if (restDays.isEmpty()) {
            restDays.addAll(readRestDaysFromConfig())
        }
        // Hands out the cached list itself, not a copy.
        return restDays
    }

    /**
     * Read from the config file and parse the JSON into "rest day" structured data.
     */
    private fun readRestDaysFromConfig(): List<RestDay> {
        // Before init, or after a read error, there is no text and the result is an empty list.
        val jsonString: String = readConfigJsonFromAssets() ?: return listOf()
        val dataType = object : TypeToken<List<RestDay>>() {}.type
        return try {
            Gson().fromJson<List<RestDay>>(jsonString, dataType)
        } catch (exception: JsonSyntaxException) {
            listOf()
        }
    }

    private fun readConfigJsonFromAssets(): String? {
        return try {
            assetsManager?.open(CONFIG_FILE_NAME)?.run {
                val buffer = ByteArray(available())
                read(buffer)
                close()
                String(buffer, Charsets.UTF_8)
            }
        } catch (e: IOException) {
            Timber.e("Error while trying to read rest day config from assets: $e")
            null
        }
    }
}
