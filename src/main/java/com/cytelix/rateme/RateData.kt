/*
 * Holds one rate case's dialog appearance as parsed by Gson from the rate config, mapping
 * snake_case JSON keys through SerializedName, with colors given as strings.
 */
package com.cytelix.rateme

import com.google.gson.annotations.SerializedName

data class RateData(
    val image: String? = null,
    @SerializedName(value = "image_type") val imageType: ImageType = ImageType.NORMAL,
    @SerializedName(value = "background_image") val backgroundImage: String? = null,
    val title: String,
    @SerializedName(value = "feedback_text_color") val feedbackTextColor: String,
    @SerializedName(value = "text_color") val textColor: String,
    @SerializedName(value = "outlined_text") val outlinedText: Boolean = false
)
