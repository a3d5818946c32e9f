package com.cytelix.challenge.ui.moreapps

import android.content.Context
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber
import java.io.IOException

/**
 * Downloads the more-apps plist and saves it for the screens that list the apps. It blocks, so
 * callers run it off the main thread. A failed download keeps the saved plist. The system
 * property "challenge.moreapps.url" can point it at another server.
 */
object UtilsMoreApps {
    private const val MORE_APPS_URL = "http://backend.example/more_apps.plist"

    fun requestMoreAppsPlist(context: Context) {
        val url = System.getProperty("challenge.moreapps.url") ?: MORE_APPS_URL
        try {
            OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                val plist = response.body()?.string()
                if (response.isSuccessful && !plist.isNullOrEmpty()) {
                    PersistentUtils.saveMoreApps(context, plist)
                }
            }
        } catch (e: IOException) {
            Timber.e(e, "More apps not fetched")
        }
    }
}
