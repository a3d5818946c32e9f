/*
 * Retrofit service whose call fetches the image list from the relative images endpoint.
 */
package com.cytelix.challenge.tips.facebookimages

import retrofit2.Call
import retrofit2.http.GET

interface FacebookApiService {
    @GET("images")
    fun getImages(): Call<List<ListItem>>
}
