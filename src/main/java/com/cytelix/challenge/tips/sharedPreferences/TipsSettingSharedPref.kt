/*
 * Caches a ListItem list as JSON in shared preferences along with its save time; getImages checks
 * that time for staleness, and getImageList parses the JSON back.
 */
package com.cytelix.challenge.tips.sharedPreferences

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cytelix.challenge.tips.facebookimages.ListItem
import com.cytelix.challenge.ui.settings.SharedPrefHelper
import java.util.concurrent.TimeUnit

class TipsSettingSharedPref(context: Context) : TipsSettings {
    private val sharedPrefHelper: SharedPrefHelper = SharedPrefHelper(context)

    override fun saveImageList(list: List<ListItem>) {
        val gson = Gson()
        val json = gson.toJson(list)
        sharedPrefHelper.setString("list", json)
        sharedPrefHelper.setLong("facebook_images_saved_time", System.currentTimeMillis())
    }

    override fun getImageList(): List<ListItem> {
        val json = sharedPrefHelper.getString("list")
        // The anonymous TypeToken keeps the generic type, so Gson yields ListItem objects, not
        // plain maps.
        val listType = object : TypeToken<List<ListItem>>() {}.type
        return Gson().fromJson<List<ListItem>>(json, listType)
    }

    // True when the saved image list is more than one day old and should be fetched again
    override fun getImages(): Boolean {

        val savedTime = sharedPrefHelper.getLong("facebook_images_saved_time")
        // Counts whole UTC days since the epoch: saved on day 100, this turns true on day 102.
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis()) - TimeUnit.MILLISECONDS.toDays(savedTime) > 1
    }
}
