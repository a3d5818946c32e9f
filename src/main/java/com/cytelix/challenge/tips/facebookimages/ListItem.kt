/*
 * Describes one list entry parsed by Gson from its JSON keys, nesting its picture as an Image;
 * TipsSettingSharedPref stores lists of these.
 */
package com.cytelix.challenge.tips.facebookimages

import com.google.gson.annotations.SerializedName

data class ListItem(
        @SerializedName("id")
        val id: Int,
        @SerializedName("title")
        val title: String,
        @SerializedName("description")
        val description: String,
        @SerializedName("fb_link")
        val fb_link: String,
        @SerializedName("image")
        val image: Image
)
