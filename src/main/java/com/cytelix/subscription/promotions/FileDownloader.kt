package com.cytelix.subscription.promotions

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Downloads a file by its URL, relative to the config server's base URL.
 */
interface FileDownloader {
    @GET
    fun downloadFile(@Url url: String): Call<ResponseBody>
}
