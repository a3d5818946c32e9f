package com.cytelix.rateme

import com.google.gson.annotations.SerializedName

/**
 * The rate_config.json asset: the app name and the rate data of each case, keyed by case key.
 */
data class RateConfig(
    @SerializedName(value = "app_name") val appName: String,
    val cases: Map<String, RateData>
)
