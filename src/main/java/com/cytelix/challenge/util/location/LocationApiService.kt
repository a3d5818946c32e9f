package com.cytelix.challenge.util.location

import retrofit2.Call
import retrofit2.http.GET

interface LocationApiService {
    @GET("getconfig/pubvendors")
    fun getLocation(): Call<LocationResponse>
}
