package com.cytelix.challenge.tips.facebookimages

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class FacebookRetrofitAdapter {

    /**
     * Retrofit requires a base URL ending in "/"; without it, building the Retrofit instance
     * throws. The system property "challenge.facebook.url" can point it at another server.
     */
    private val baseUrl = System.getProperty("challenge.facebook.url") ?: "http://backend.example/"
    val service: FacebookApiService

    init {
        service = run {
            val interceptor = HttpLoggingInterceptor()
            // BODY logs full request and response bodies, not just headers.
            interceptor.level = HttpLoggingInterceptor.Level.BODY

            val client = OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .build()

            val retrofit: Retrofit = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build()

            return@run retrofit.create(FacebookApiService::class.java)
        }
    }
}
