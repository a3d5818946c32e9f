/*
 * Builds, once per instance at construction, a Retrofit client that logs every request and
 * response through OkHttp and converts JSON with Gson. It exposes the generated LocationApiService
 * as service.
 */
package com.cytelix.challenge.util.location

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class LocationRetrofitAdapter {
    val service: LocationApiService

    init {
        val interceptor = HttpLoggingInterceptor()
        // BODY level logs the headers and full bodies of every call made through this client.
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        val client = OkHttpClient.Builder().addInterceptor(interceptor).build()

        val retrofit = Retrofit
            .Builder()
            // The system property "challenge.location.url" can point it at another server.
            .baseUrl(System.getProperty("challenge.location.url") ?: "https://adservice.google.com/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()

        service = retrofit.create(LocationApiService::class.java)
    }
}
