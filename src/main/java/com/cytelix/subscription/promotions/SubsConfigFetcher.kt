package com.cytelix.subscription.promotions

import android.content.Context
import com.cytelix.subscription.plistparser.PListXMLHandler
import com.cytelix.subscription.plistparser.PListXMLParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

object SubsConfigFetcher {

    /**
     * Built at compile time from the shared constants: "subscription_config_android_" + "v1_1" +
     * ".plist" gives "subscription_config_android_v1_1.plist". It is resolved against the base URL
     * for the download, and with ".xml" appended it names the asset fallback.
     */
    private const val subsConfigUrl = "$configFileName$configFileVersion.plist"

    fun <T : SubsConfigData> getSubsConfigData(
        context: Context,
        appKey: String,
        subsConfigParser: SubsConfigParser<T>,
        onReceived: (List<T?>) -> Unit
    ) {
        getConfigFileFetcherUseCase().execute(context, appKey, subsConfigParser, onReceived)
    }

    private fun <T : SubsConfigData> downloadFile(
        context: Context,
        appKey: String,
        updater: FileSubsConfigUpdater,
        subsConfigParser: SubsConfigParser<T>,
        onReceived: (List<T?>) -> Unit
    ) {
        SubsConfigRemote
            .getDownloader()
            .downloadFile(subsConfigUrl)
            .enqueue(object : Callback<ResponseBody> {

                /**
                 * Handling of the response from the api call.
                 */
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // Retrofit on Android delivers this callback on the main thread, so the file
                    // is written on IO. For a non-2xx response body() is null, which makes
                    // saveFile return "" and triggers the asset fallback.
                    CoroutineScope(Dispatchers.IO).launch {
                        //get the file contents and save it to a local file
                        val path = SubsConfigFileManager.saveFile(context, response.body())

                        // An empty path is saveFile's only failure signal, covering both a null
                        // body and a write error.
                        if (path.isEmpty()) {
                            //saving the downloaded file failed, use the assets file
                            fallbackToAssetFileConfig(context, appKey, subsConfigParser, onReceived)
                        } else {
                            // The timestamp is stored only after a successful save, so the two-day
                            // window always counts from a file that was written.
                            updater.update() //update the date of update for future reference
                            getSubsConfigFromLocalFile(
                                context,
                                onReceived,
                                appKey,
                                subsConfigParser,
                                SubsConfigFileManager.FileReader.StorageFileReader()
                            )
                        }
                    }
                }

                // The timestamp is left untouched here, so the next call tries the download again.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    fallbackToAssetFileConfig(context, appKey, subsConfigParser, onReceived)
                }
            })
    }

    /**
     * Fallback to asset xml file config when the downloaded file could not be used.
     */
    internal fun <T : SubsConfigData> fallbackToAssetFileConfig(
        context: Context,
        appKey: String,
        subsConfigParser: SubsConfigParser<T>,
        onReceived: (List<T?>) -> Unit
    ) {
        Timber.i("Fallback to asset config file.")
        ConfigFileFetcherUseCase
            .AssetConfigFileFetcherUseCase
            .execute(
                context,
                appKey,
                subsConfigParser,
                onReceived
            )
    }

    /**
     * Get the subscription config data from the local config file.
     */
    fun <T : SubsConfigData> getSubsConfigFromLocalFile(
        context: Context,
        onReceived: (List<T?>) -> Unit,
        appKey: String,
        subsConfigParser: SubsConfigParser<T>,
        fileReader: SubsConfigFileManager.FileReader
    ) {
        // Reads synchronously on the calling thread. Read errors such as a missing file are not
        // caught here.
        val xml = SubsConfigFileManager.readFile(context, fileReader)
        val parser = PListXMLParser().apply { setHandler(PListXMLHandler()) }
        parser.parse(xml)

        // The handler set just above is a PListXMLHandler, so this cast holds.
        val plist = (parser.handler as PListXMLHandler).plist

        // Results always arrive on the main thread, whichever thread did the reading.
        CoroutineScope(Dispatchers.Main).launch {
            if (plist != null) {
                onReceived(subsConfigParser.parsePlist(plist, appKey))
            } else {
                // A plist that could not be parsed yields an empty list rather than an error.
                onReceived(listOf())
            }
        }
    }

    /**
     * Create a config file fetcher use case.
     */
    private fun getConfigFileFetcherUseCase(): ConfigFileFetcherUseCase {
        // The update use case is always chosen; the asset use case is only reached through the
        // fallback.
        return ConfigFileFetcherUseCase.UpdateConfigFileFetcherUseCase
    }


    /**
     * Use cases for the subscription config file download, update,
     * storing and accessing the file.
     */
    private sealed class ConfigFileFetcherUseCase {

        abstract fun <T : SubsConfigData> execute(
            context: Context,
            appKey: String,
            subsConfigParser: SubsConfigParser<T>,
            onReceived: (List<T?>) -> Unit
        )

        /**
         * Use case for downloading the file definitions from the remote url
         * then update the local file from that url at certain interval.
         */
        object UpdateConfigFileFetcherUseCase : ConfigFileFetcherUseCase() {
            override fun <T : SubsConfigData> execute(
                context: Context,
                appKey: String,
                subsConfigParser: SubsConfigParser<T>,
                onReceived: (List<T?>) -> Unit
            ) {
                val updater = FileSubsConfigUpdater(context)

                //use the local file if it was updated within the last two days and still exists
                if (updater.getDaysDifference() <= 2L && SubsConfigFileManager.existFile(context)) {
                    Timber.i("Start getting the subscription config from local file without downloading.")
                    getSubsConfigFromLocalFile(
                        context,
                        onReceived,
                        appKey,
                        subsConfigParser,
                        SubsConfigFileManager.FileReader.StorageFileReader()
                    )
                } else {
                    Timber.i("Start downloading the subscription config config file.")
                    downloadFile(context, appKey, updater, subsConfigParser, onReceived)
                }
            }

        }

        /**
         * Use case for reading the file definitions from the asset folder,
         * used when the downloaded file is not available.
         */
        object AssetConfigFileFetcherUseCase : ConfigFileFetcherUseCase() {
            override fun <T : SubsConfigData> execute(
                context: Context,
                appKey: String,
                subsConfigParser: SubsConfigParser<T>,
                onReceived: (List<T?>) -> Unit
            ) {
                Timber.i("Start getting the subscription config config file from assets.")
                // Example: the asset is named "subscription_config_android_v1_1.plist.xml".
                getSubsConfigFromLocalFile(
                    context,
                    onReceived,
                    appKey,
                    subsConfigParser,
                    SubsConfigFileManager.FileReader.AssetFileReader(subsConfigUrl + ".xml")
                )
            }
        }
    }
}
