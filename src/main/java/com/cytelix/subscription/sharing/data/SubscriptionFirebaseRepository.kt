/*
 * Stores, lists and deletes a user's purchase records in Firebase Realtime Database under the path
 * purchaseToken/userUid/purchaseKey. Save, mark-removed and delete all build the same key from the
 * given PurchaseData, so for one purchase they act on one node. Results reach callers
 * asynchronously through a PurchasedItemsListener. On the write paths that listener is optional
 * and gets back the original PurchaseData, not the converted record. Fetch checks connectivity
 * first, then reads the whole user node once.
 */
package com.cytelix.subscription.sharing.data

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.cytelix.subscription.connectivity.NetworkConnectivityManager
import com.cytelix.subscription.core.PurchaseData
import com.cytelix.subscription.sharing.PurchasedItemsListener
import com.cytelix.subscription.sharing.domain.SharedPurchaseData
import com.cytelix.subscription.sharing.domain.repository.SubscriptionRepository
import com.cytelix.subscription.sharing.domain.toSharedPurchaseData
import timber.log.Timber

/**
 * This class is responsible of saving/fetching/deleting subscription data
 * backed by Firebase Real-Time Database
 */
internal class SubscriptionFirebaseRepository : SubscriptionRepository {

    /**
     * Resolved on first use, so no database reference is created until one of the repository calls
     * runs.
     */
    private val dbRef by lazy {
        Firebase.database.getReference(DB_PURCHASE_TOKEN)
    }

    /**
     * Save the given subscription data to firebase
     */
    override fun saveSubscriptionPurchaseData(
        userUid: String,
        purchaseData: PurchaseData,
        listener: PurchasedItemsListener<PurchaseData>?
    ) {
        Timber.d("Saving $purchaseData for user $userUid")
        // For example, appId "com.app" with purchasedItemId "gold.1" gives the key
        // "com_app_gold_1".
        val purchaseKey = getPurchaseKey(purchaseData)
        // A save always stores the record with removed state false, so saving a purchase again
        // clears an earlier removed mark.
        val data = purchaseData.toSharedPurchaseData(removedState = false)
        dbRef.child(userUid).child(purchaseKey).setValue(data)
            .addOnSuccessListener {
                Timber.d("$data saved successfully")
                listener?.onSuccess(purchaseData)
            }.addOnFailureListener {
                Timber.e("Saving failed: ${it.message}")
                listener?.onError(it)
            }
    }

    /**
     * Fetches all purchase data items from firebase
     */
    override fun fetchSubscriptionPurchaseDataList(
        userUid: String,
        listener: PurchasedItemsListener<List<SharedPurchaseData>>
    ) {
        // early termination if there is no network connection
        if (!NetworkConnectivityManager.hasNetworkConnection()) {
            // With no connection the call fails at once through onError and Firebase is never
            // queried.
            listener.onError(Throwable("There is no internet connection"))
            return
        }

        Timber.d("Fetching purchased items list for user $userUid")
        // A single-value listener fires once with the node's current contents and then detaches,
        // so later changes are not delivered.
        dbRef.child(userUid).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // A missing user node has no children, so the result is an empty list. Children
                // whose value reads as null are dropped.
                val items = snapshot.children.mapNotNull { it.getValue(SharedPurchaseData::class.java) }
                listener.onSuccess(items)
            }

            override fun onCancelled(error: DatabaseError) {
                // Called when the read is cancelled, for example when it is denied. The
                // DatabaseError is passed on as an exception.
                listener.onError(error.toException())
            }
        })
    }

    /**
     * Deletes the given purchase from the firebase
     */
    override fun deleteSubscriptionPurchaseData(
        userUid: String,
        purchaseData: PurchaseData,
        listener: PurchasedItemsListener<PurchaseData>?
    ) {
        Timber.d("Deleting $purchaseData for user $userUid")
        val purchaseKey = getPurchaseKey(purchaseData)
        // Removing a node that does not exist still completes successfully, so callers get
        // onSuccess either way.
        dbRef.child(userUid).child(purchaseKey).removeValue()
            .addOnSuccessListener {
                Timber.d("$purchaseData deleted successfully")
                listener?.onSuccess(purchaseData)
            }.addOnFailureListener {
                Timber.e("Deleting failed: ${it.message}")
                listener?.onError(it)
            }
    }

    /**
     * Sets isRemoved state of the given purchase data
     */
    override fun markRemovedState(
        userUid: String,
        purchaseData: PurchaseData,
        isRemoved: Boolean,
        listener: PurchasedItemsListener<PurchaseData>?
    ) {
        Timber.d("Marking Removed state isRemoved: $isRemoved for $purchaseData for user $userUid")
        val data = purchaseData.toSharedPurchaseData(removedState = isRemoved)
        val purchaseKey = getPurchaseKey(purchaseData)
        // setValue replaces the whole record rather than a single field, so every stored field is
        // rebuilt from the given PurchaseData.
        dbRef.child(userUid).child(purchaseKey).setValue(data)
            .addOnSuccessListener {
                Timber.d("$data marked removed state successfully")
                listener?.onSuccess(purchaseData)
            }.addOnFailureListener {
                Timber.e("Marking removed state failed: ${it.message}")
                listener?.onError(it)
            }
    }

    /**
     * Generates key by concatenating appId and purchasedItemId with '_' delimiter
     */
    private fun getPurchaseKey(purchaseData: PurchaseData) =
        "${purchaseData.appId}_${purchaseData.purchasedItemId}"
            // it is not allowed to have character . that's why it is replaced
            .replace(".", "_")

    companion object {
        // Root path under which every user's purchase nodes are kept.
        private const val DB_PURCHASE_TOKEN = "purchaseToken"
    }
}
