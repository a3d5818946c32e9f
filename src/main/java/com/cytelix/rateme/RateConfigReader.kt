package com.cytelix.rateme

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import timber.log.Timber
import java.io.IOException
import java.io.InputStream

object RateConfigReader {

    private const val CONFIG_FILE_NAME = "rate_config.json"

    fun getRateDataForKey(context: Context, rateCaseKey: String): RateData? {
        val rateConfig = getRateConfig(context) ?: return null
        // An unknown key falls back to the first configured case; returns null only when there is
        // no config or no cases exist.
        return rateConfig.cases[rateCaseKey] ?: rateConfig.cases.values.firstOrNull()
    }

    /**
     * Null when the config asset can't be read.
     */
    fun getRateConfig(context: Context): RateConfig? {
        return Gson().fromJson(readConfigJsonFromAssets(context), RateConfig::class.java)
    }

    /**
     * Gets the drawable with its name.
     *
     * @param context - the Context that we are in.
     * @param drawableName - the name of the drawable that we are getting.
     *
     * @return the drawable that we got from the name.
     */
    fun getDrawableByName(context: Context, drawableName: String): Drawable? {
        return getDrawableId(context, drawableName).takeIf { it != 0 }?.let { ContextCompat.getDrawable(context, it) }
    }

    /**
     * Gets the id of the drawable with its name.
     * It uses the resources of the Context that is used to check the names against.
     *
     * @param context - the context which we want to read the drawable from.
     * @param drawableName - the name of the drawable we want to get the id for.
     *
     * @return the drawable id of the given drawable name.
     */
    private fun getDrawableId(context: Context, drawableName: String): Int {
        // Returns 0 when no drawable has this name.
        return context.resources.getIdentifier(drawableName, "drawable", context.packageName)
    }

    private fun readConfigJsonFromAssets(context: Context): String? {
        return try {
            // Only IOException is caught, so a missing asset yields null instead of failing.
            val inputStream: InputStream = context.assets.open(CONFIG_FILE_NAME)
            val fileBytes = ByteArray(inputStream.available())

            inputStream.read(fileBytes)
            inputStream.close()

            // Decodes with the platform default charset, which is UTF-8 on Android.
            String(fileBytes)
        } catch (ex: IOException) {
            Timber.e(ex, "Error while trying to read rate config from assets")
            null
        }
    }
}
