/*
 * Stores the downloaded subscription config in app-private storage under one fixed name and reads
 * config text back through whichever reader is passed. saveFile streams a response body into that
 * file and returns its path, or an empty string when the body is null or any exception occurs, so
 * callers treat an empty result as failure. existFile checks the same path that StorageFileReader
 * opens by default.
 */
package com.cytelix.subscription.promotions

import android.content.Context
import okhttp3.ResponseBody
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream

object SubsConfigFileManager {

    private const val FILE_NAME = "subscription_config_android_v1_1"

    fun existFile(context: Context) : Boolean {
        val path = "${context.filesDir.absolutePath}/${FILE_NAME}"
        return File(path).exists()
    }

    fun readFile(
        context: Context,
        fileReader: FileReader
    ) = fileReader.read(context)

    fun saveFile(
        context: Context,
        body: ResponseBody?
    ): String {
        // Same fixed path that existFile checks, so a successful save makes the later storage read
        // find this file.
        val path = "${context.filesDir.absolutePath}/$FILE_NAME"

        return if (body != null) {
            try {
                val inputStream = body.byteStream()
                inputStream.use { FileOutputStream(path).use { output ->
                    val buffer = ByteArray(4 * 1024)

                    var read: Int
                    // read returns -1 at end of stream; each chunk of up to 4096 bytes is written
                    // using the count actually read.
                    while (inputStream.read(buffer).also { read = it } != -1) {
                        output.write(buffer, 0, read)
                    }

                    output.flush()
                } }

                // Reached only after both streams have closed without throwing.
                return path
            } catch (e: Exception) {
                Timber.e(e.toString())
                ""
            }
        } else {
            ""
        }
    }

    /**
     * Readers for the subscription config file, either from the
     * application storage or from the assets.
     */
    sealed class FileReader(val fileName: String){
        /**
         * Returns the whole file as one string; a missing file makes openFileInput or assets.open
         * throw.
         */
        abstract fun read(context: Context): String

        class StorageFileReader(
            fileName: String = FILE_NAME
        ) : FileReader(fileName) {
            override fun read(context: Context): String {
                return context
                    .openFileInput(fileName)
                    .bufferedReader()
                    .use {
                        it.readText()
                    }
            }
        }

        class AssetFileReader(
            fileName: String
        ) : FileReader(fileName) {
            override fun read(context: Context): String {
                return context.assets.open(fileName)
                    .bufferedReader()
                    .use {
                        it.readText()
                    }
            }
        }
    }
}
