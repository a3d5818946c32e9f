package com.cytelix.challenge.tips.facebookimages

import android.content.Context
import com.cytelix.challenge.tips.sharedPreferences.TipsSettingSharedPref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Fetches the image list in the background when the saved one is stale and saves it. A failed
 * request keeps the saved list.
 */
fun saveImages(context: Context) {
    val tipsSettings = TipsSettingSharedPref(context)
    if (!tipsSettings.getImages()) return
    FacebookRetrofitAdapter().service.getImages().enqueue(object : Callback<List<ListItem>> {
        override fun onResponse(call: Call<List<ListItem>>, response: Response<List<ListItem>>) {
            response.body()?.let { tipsSettings.saveImageList(it) }
        }

        override fun onFailure(call: Call<List<ListItem>>, t: Throwable) {
            Timber.e(t, "Facebook images not fetched")
        }
    })
}

/**
 * A random saved image, or null when none is saved.
 */
fun getRandomImage(context: Context): ListItem? {
    val images: List<ListItem>? = try {
        TipsSettingSharedPref(context).getImageList()
    } catch (e: RuntimeException) {
        null
    }
    return images?.takeIf { it.isNotEmpty() }?.random()
}
