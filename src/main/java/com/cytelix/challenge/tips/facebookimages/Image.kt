/*
 * Holds one image's fields as parsed by Gson, with each property bound to its JSON key through
 * SerializedName.
 */
package com.cytelix.challenge.tips.facebookimages

import com.google.gson.annotations.SerializedName

data class Image(
        @SerializedName("id")
        val id: Int,
        @SerializedName("mime_type")
        val mime_type: String,
        @SerializedName("url")
        val url: String,
        @SerializedName("cropped")
        val cropped: String
)
