/*
 * Holds the parsed JSON reply; Gson maps its is_request_in_eea_or_unknown flag into data.
 */
package com.cytelix.challenge.util.location

import com.google.gson.annotations.SerializedName

data class LocationResponse(
    @SerializedName("is_request_in_eea_or_unknown") val data: Boolean
)
