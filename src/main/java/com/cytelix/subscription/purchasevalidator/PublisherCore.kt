/*
 * Talks to the Android Publisher API to check subscription purchases. Each public call builds an
 * AndroidPublisher: the service-account .p12 key is copied from assets into the cache directory,
 * turned into a GoogleCredential and used to sign requests, and then each purchase is looked up
 * with getPurchaseInfo. validatePurchases sorts purchases into valid and invalid by comparing
 * their expiry with now, while getLastProductExpiredTime returns the latest expiry found. Settings
 * come from PurchaseValidator.config, read once when the object is built.
 */
package com.cytelix.subscription.purchasevalidator

import android.content.Context
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential
import com.google.api.client.http.apache.ApacheHttpTransport
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.jackson2.JacksonFactory
import com.google.api.services.androidpublisher.AndroidPublisher
import com.google.api.services.androidpublisher.model.SubscriptionPurchase
import com.cytelix.subscription.core.PurchaseData
import com.cytelix.subscription.purchasevalidator.api.PurchaseValidator
import java.io.File
import java.io.FileOutputStream
import timber.log.Timber

/**
 * This is the class that will handle all interactions with the Android Publisher API.
 */
internal class PublisherCore {

    /**
     * Read once in init, so later changes to PurchaseValidator.config don't reach an existing
     * instance.
     */
    private var config: InternalPublisherConfig

    init {
        config = PurchaseValidator.config
    }

    fun validatePurchases(
        context: Context,
        purchases: List<PurchaseData>,
        listener: ValidatePurchaseListener?
    ) {
        // Results and errors reach the listener on the calling thread before this method returns.
        try {
            val validPurchases = arrayListOf<PurchaseData>()
            val invalidPurchases = arrayListOf<PurchaseData>()

            // A failure here, such as a missing asset or an unreadable key, aborts the whole batch
            // and is reported through onValidatePurchaseError.
            val publisher = createAndroidPublisher(context)
            for (purchase in purchases) {
                val subscription = getPurchaseInfo(purchase, publisher)
                // A lookup that fails inside getPurchaseInfo yields null and counts the purchase
                // as invalid rather than raising an error; an expiry at or before now is invalid
                // too.
                if (subscription != null && subscription.expiryTimeMillis > System.currentTimeMillis()) {
                    Timber.i("Validating purchase ${purchase.purchasedItemId} is successful")
                    validPurchases.add(purchase)
                } else {
                    Timber.i("Validating purchase ${purchase.purchasedItemId} was not successful")
                    invalidPurchases.add(purchase)
                }
            }

            listener?.onValidatePurchaseCompleted(validPurchases, invalidPurchases)
        } catch (e: Exception) {
            Timber.e("Error occurred while validating purchases: $e")
            listener?.onValidatePurchaseError(e)
        }
    }

    fun getProductExpiredTime(
        context: Context,
        purchaseData: PurchaseData
    ): Long? {
        // Builds a fresh publisher, and copies the key file again, on every call.
        val androidPublisher = createAndroidPublisher(context)
        val purchaseInfo = getPurchaseInfo(purchaseData, androidPublisher)
        return purchaseInfo?.expiryTimeMillis
    }

    fun getLastProductExpiredTime(
        context: Context,
        purchases: List<PurchaseData>
    ): Long? {
        // Example: expiries 1000 and 2500 plus one failed lookup give 2500; an empty list or only
        // failed lookups give null. Exceptions from createAndroidPublisher propagate to the
        // caller.
        val productsExpiredTime: MutableList<Long> = arrayListOf()
        for (purchase in purchases) {
            val expiredTime = getProductExpiredTime(context, purchase)
            if (expiredTime != null) {
                productsExpiredTime.add(expiredTime)
            }
        }
        val time = productsExpiredTime.maxOrNull()
        Timber.i("Last product purchased expired time: $time")
        return time
    }

    private fun createAndroidPublisher(
        context: Context
    ): AndroidPublisher {
        // API requests go over ApacheHttpTransport, while the credential fetches its tokens over
        // NetHttpTransport.
        return AndroidPublisher.Builder(
            ApacheHttpTransport(),
            JacksonFactory.getDefaultInstance(),
            createGoogleCredential(context)
        )
            .setApplicationName(config.applicationName)
            .build()
    }

    private fun createGoogleCredential(context: Context): GoogleCredential {
        val httpTransport = NetHttpTransport()
        val jsonFactory = JacksonFactory.getDefaultInstance()
        val scopes = setOf("https://www.googleapis.com/auth/androidpublisher")
        val file = createFile(context)

        return GoogleCredential.Builder()
            .setTransport(httpTransport)
            .setJsonFactory(jsonFactory)
            .setServiceAccountId(config.serviceAccountId)
            .setServiceAccountPrivateKeyFromP12File(file)
            .setServiceAccountScopes(scopes)
            .build()
    }

    private fun createFile(context: Context): File {
        val assetManager = context.assets
        val inputStream = assetManager.open(config.p12FilePath)
        // For example, applicationName "com.example.app" gives
        // "com_example_app_subscription_file.p12"; the same file is overwritten on each call.
        val subscriptionFileName = "${config.applicationName.replace(".", "_")}_subscription_file.p12"
        val tempFile = File(context.cacheDir, subscriptionFileName)
        val outputStream = FileOutputStream(tempFile)

        var bytesRead: Int
        val buffer = ByteArray(1024)
        // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
        while (true) {
            bytesRead = inputStream.read(buffer)
            if (bytesRead > 0) {
                outputStream.write(buffer, 0, bytesRead)
            } else {
                break
            }
        }

        outputStream.close()
        inputStream.close()

        return tempFile
    }

    /**
     * Retrieves subscription information.
     * @param purchaseData [PurchaseData] that to be verified
     * @return a [SubscriptionPurchase] that contains the subscription information.
     */
    private fun getPurchaseInfo(
        purchaseData: PurchaseData,
        publisher: AndroidPublisher
    ): SubscriptionPurchase? {
        Timber.d("Start verifying subscription: ${purchaseData.purchasedItemId}")
        // Calls purchases.subscriptions.get with the package name, subscription id and purchase
        // token; execute performs a blocking HTTP request.
        return try {
            val purchases = publisher.purchases()
            val subscriptions = purchases.subscriptions()
            val get = subscriptions.get(
                purchaseData.appId,
                purchaseData.purchasedItemId,
                purchaseData.purchasedItemToken
            )
            get.execute()
        } catch (e: Exception) {
            Timber.e("Error occurred while verifying subscription: ${purchaseData.purchasedItemId}. Exception: $e")
            null
        }
    }
}
