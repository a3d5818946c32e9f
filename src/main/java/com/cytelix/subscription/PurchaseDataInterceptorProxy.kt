/*
 * Keeps in-memory sets of subscription and in-app purchases mirrored in one Room table, where each
 * row's purchaseType column tells the two kinds apart. init must open the database before anything
 * else. The get, add and clear methods do their work inside doAsync, and the getters hand results
 * to their callbacks through postOnMainThread. Each set acts as a cache: getPurchases fills an
 * empty one from the table, and addPurchases either rewrites the type's rows from the grown set or
 * inserts only the new rows and reloads. The nested database, DAO and entity types, with the two
 * mapping extensions, carry data between PurchaseData and RoomPurchaseData.
 */
package com.cytelix.subscription

import android.content.Context
import androidx.room.Dao
import androidx.room.Database
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.PrimaryKey
import androidx.room.Query
import androidx.room.Room
import androidx.room.RoomDatabase
import com.google.gson.annotations.SerializedName
import com.cytelix.subscription.core.PurchaseData
import com.cytelix.subscription.core.doAsync
import com.cytelix.subscription.core.postOnMainThread
import timber.log.Timber

object PurchaseDataInterceptorProxy {

    /**
     * Assigned only by init, and a lateinit read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var purchaseDao: PurchaseDataDao

    /**
     * One cache per purchase type, and the shown code reads and changes each set only inside
     * doAsync blocks.
     */
    private val subscriptionPurchases: MutableSet<PurchaseData> = mutableSetOf()
    private val inAppPurchases: MutableSet<PurchaseData> = mutableSetOf()

    /**
     * Must run before any other call. Otherwise purchaseDao is uninitialized, and
     * getDatabaseInstance throws.
     */
    fun init(context: Context) {
        PurchaseDataDatabase.initDatabase(context)
        purchaseDao = PurchaseDataDatabase.getDatabaseInstance().getPurchaseDataDao()
    }

    fun getSubscriptionPurchases(onReceived: (List<PurchaseData>) -> Unit) {
        // Room disallows queries on the main thread by default, so the read runs in doAsync and
        // only the callback is posted back.
        doAsync {
            val data = subscriptionPurchases.getPurchases(PurchaseType.SUBS)
            postOnMainThread {
                onReceived(data)
            }
        }
    }

    /**
     * Works like the subscription getter but for the INAPP type, so a non-empty cache is answered
     * without touching the table.
     */
    fun getInAppPurchases(onReceived: (List<PurchaseData>) -> Unit) {
        doAsync {
            val data = inAppPurchases.getPurchases(PurchaseType.INAPP)
            postOnMainThread {
                onReceived(data)
            }
        }
    }

    /**
     * A null purchase is ignored, but a background task is still scheduled.
     */
    fun addSubscription(purchase: PurchaseData?) {
        doAsync {
            purchase?.let {
                subscriptionPurchases.addPurchases(
                    listOf(it),
                    PurchaseType.SUBS
                )
            }
        }
    }

    /**
     * A null list is ignored. An empty list with an empty cache inserts nothing and then reloads
     * the cache from the table.
     */
    fun addSubscriptions(purchases: List<PurchaseData>?) {
        doAsync {
            purchases?.let {
                subscriptionPurchases.addPurchases(
                    it,
                    PurchaseType.SUBS
                )
            }
        }
    }

    fun addInApp(purchase: PurchaseData?) {
        doAsync {
            purchase?.let {
                inAppPurchases.addPurchases(
                    listOf(it),
                    PurchaseType.INAPP
                )
            }
        }
    }

    fun addInApps(purchases: List<PurchaseData>?) {
        doAsync {
            purchases?.let {
                inAppPurchases.addPurchases(
                    it,
                    PurchaseType.INAPP
                )
            }
        }
    }

    /**
     * Both the cache and the table rows are emptied, so the next read finds an empty set, queries
     * the table and gets no rows of this type.
     */
    fun clearSubscriptionPurchases() {
        doAsync {
            subscriptionPurchases.clear()
            purchaseDao.clearAll(PurchaseType.SUBS.ordinal)
        }
    }

    fun clearInAppItems() {
        doAsync {
            inAppPurchases.clear()
            purchaseDao.clearAll(PurchaseType.INAPP.ordinal)
        }
    }

    /**
     * The two clears run as separate background tasks.
     */
    fun clearAll() {
        clearSubscriptionPurchases()
        clearInAppItems()
    }

    /**
     * An empty set means "not loaded yet", so when the table holds no rows of this type, every
     * call queries it again. The result is a copy, so callers never hold the live set.
     */
    private fun MutableSet<PurchaseData>.getPurchases(purchaseType: PurchaseType): List<PurchaseData> {
        // If no subscriptions were loaded to set, load from database and add to set, then return
        Timber.i("Start getting purchase data for $purchaseType...")
        Timber.i("Current list state -> is emtpy: ${this.isEmpty()} ")
        // For example, a cache holding two purchases returns those two without reading the table.
        if (!isEmpty()) {
            return toList()
        } else {
            Timber.i("Start getting purchase data from database...")
            // The table is filtered by ordinal: 0 for SUBS, 1 for INAPP.
            purchaseDao.getAll(purchaseType.ordinal)
                .map { subscriptionRoomData -> subscriptionRoomData.toPurchaseData() }.apply {
                    Timber.i("Purchase data fetched with size: $size")
                    this@getPurchases.clear()
                    this@getPurchases.addAll(this)
                }
            return toList()
        }
    }

    private fun MutableSet<PurchaseData>.addPurchases(
        purchases: List<PurchaseData>,
        type: PurchaseType
    ) {
        // Non-empty cache: with A and B cached, adding C deletes this type's rows, grows the set
        // to A, B and C, and inserts all three rows again.
        if (!isEmpty()) {
            purchaseDao.clearAll(type.ordinal)
            addAll(purchases)
            insertPurchases(toList(), type)
        } else {
            // Empty cache: only the new rows are inserted, then getPurchases reloads the cache
            // with every saved row. With A saved and C added, the cache ends up holding A and C.
            insertPurchases(purchases, type)
            getPurchases(type)
        }
    }

    private fun insertPurchases(
        purchaseList: List<PurchaseData>,
        type: PurchaseType
    ) {
        // The DAO inserts the whole list in one transaction.
        purchaseDao.insertAll(
            purchaseList.map { it.toRoomPurchaseData(type) }
        )
    }

    /**
     * Rows store the ordinal, not the name, so reordering or inserting constants would reassign
     * the rows already saved on disk.
     */
    internal enum class PurchaseType {
        SUBS,
        INAPP
    }

    /**
     * Changing RoomPurchaseData requires raising the version and providing a migration.
     */
    @Database(entities = [RoomPurchaseData::class], version = 1, exportSchema = false)
    internal abstract class PurchaseDataDatabase : RoomDatabase() {

        abstract fun getPurchaseDataDao(): PurchaseDataDao

        companion object {
            /**
             * Stays null until initDatabase runs, and a repeated initDatabase replaces it with a
             * newly built instance.
             */
            private var db: PurchaseDataDatabase? = null

            fun getDatabaseInstance(): PurchaseDataDatabase {
                return db ?: throw UninitializedPropertyAccessException("Subscription Database was not initialised")
            }

            fun initDatabase(context: Context) {
                // Room.databaseBuilder finds the implementation class by name and opens the file
                // named here.
                db = Room.databaseBuilder(
                    context,
                    PurchaseDataDatabase::class.java,
                    "subscriptions_database"
                ).build()
            }
        }
    }

    @Dao
    internal interface PurchaseDataDao {

        /**
         * With the default ABORT conflict strategy, a row whose purchasedItemToken is already
         * stored throws, and the insert's transaction rolls back.
         */
        @Insert
        fun insertAll(list: List<RoomPurchaseData>)

        /**
         * Ordering by the ordinal lists SUBS (0) before INAPP (1).
         */
        @Query("SELECT * FROM SubscriptionRoomData ORDER BY purchaseType")
        fun getAll(): List<RoomPurchaseData>

        @Query("SELECT * FROM SubscriptionRoomData WHERE purchaseType = :type")
        fun getAll(type: Int): List<RoomPurchaseData>

        /**
         * Returns the number of rows deleted, which is 0 when the type has none.
         */
        @Query("DELETE FROM SubscriptionRoomData WHERE purchaseType = :type")
        fun clearAll(type: Int): Int

        @Query("DELETE FROM SubscriptionRoomData")
        fun clearAll(): Int
    }

    /**
     * purchasedItemToken is the primary key, so one token is stored once across both purchase
     * types.
     */
    @Entity(tableName = "SubscriptionRoomData")
    internal data class RoomPurchaseData(
        @SerializedName("appId")
        val appId: String = "",

        @SerializedName("purchasedItemId")
        val purchasedItemId: String = "",

        @PrimaryKey
        @SerializedName("purchasedItemToken")
        val purchasedItemToken: String = "",

        @SerializedName("purchaseType")
        val purchaseType: Int
    )

    /**
     * purchaseType is dropped here. The set the result goes into already determines the type.
     */
    private fun RoomPurchaseData.toPurchaseData(): PurchaseData{
        return PurchaseData(
            appId,
            purchasedItemId,
            purchasedItemToken
        )
    }

    /**
     * Stores the type's ordinal in the row, so a later getAll(type) finds it in the right group.
     */
    private fun PurchaseData.toRoomPurchaseData(type: PurchaseType): RoomPurchaseData{
        return RoomPurchaseData(
            appId,
            purchasedItemId,
            purchasedItemToken,
            type.ordinal
        )
    }
}
