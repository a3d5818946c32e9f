package com.cytelix.challenge.tips.sharedPreferences

import com.cytelix.challenge.tips.facebookimages.ListItem

/**
 * The cached list of community-highlight images.
 */
interface TipsSettings {
    fun saveImageList(list: List<ListItem>)
    fun getImageList(): List<ListItem>

    /**
     * True when the saved list is stale and should be fetched again.
     */
    fun getImages(): Boolean
}
