package com.cytelix.subscription.promotions

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

object SubsConfigRemote {

    /**
     * Retrofit requires a base URL that ends with "/"; relative file names are resolved under it.
     * The system property subscription.config.url sets another, such as a server on this machine.
     */
    private val BASE_URL = System.getProperty("subscription.config.url", "https://www.config-host.example/config/")

    /**
     * Built once, when the object is first accessed, and then shared by every download.
     */
    private val fileDownloader = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .client(OkHttpClient())
        .addConverterFactory(SimpleXmlConverterFactory.create())
        .build()
        .create(FileDownloader::class.java)

    fun getDownloader() : FileDownloader = fileDownloader
}
