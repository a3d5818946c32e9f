/*
 * Robolectric tests drive the subscription library through its public calls. Each test builds
 * plist config text with configPlist and configItem and hands the parsed products to initLibrary.
 * It then reads every callback result through answerOf, which runs the main looper until the
 * answer arrives. Billing answers come from the TestPlayStore field, which installs itself as the
 * shared BillingClient.playStore. JUnit builds a new instance for each test, so each test starts
 * with an empty store, and tearDown puts back an empty PlayStore afterwards. Purchase sharing is
 * checked by reading Firebase's database back.
 */
package com.cytelix.subscription

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PlayStore
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.cytelix.subscription.billing.api.SubscriptionBilling
import com.cytelix.subscription.core.PriceData
import com.cytelix.subscription.core.PurchaseData
import com.cytelix.subscription.expired.StorageLastProductExpiredTime
import com.cytelix.subscription.promotions.BannerPromoHolidayUpdater
import com.cytelix.subscription.promotions.DefaultSubsConfigParser
import com.cytelix.subscription.promotions.FileSubsConfigUpdater
import com.cytelix.subscription.promotions.PromoHolidayDialogFragment
import com.cytelix.subscription.promotions.expired.ExpiredUserPromotionalPopupValidator
import com.cytelix.subscription.promotions.expired.PopupTimeInterval
import com.cytelix.subscription.sharing.domain.SharedPurchaseData
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.util.Calendar
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscriptionLibraryTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Installed while the instance is built, so it is in place before setUp and before any library
     * call; tests add to its lists to change what billing answers.
     */
    private val store = TestPlayStore().install()
    private val monthly = "standard_unlock_zen_monthly_4_99"
    private val annual = "zen_unlimited_pass_yearly"

    @Before
    fun setUp() = useLocalConfigServer()

    @After
    fun tearDown() {
        // BillingClient.playStore is one companion-object field shared by every client, so without
        // this reset one test's filled store would answer whatever runs next.
        BillingClient.playStore = PlayStore()
    }

    /**
     * Answers PurchaseData when the listener reports success and the Throwable when it reports an
     * error, hence Any.
     */
    private fun buy(item: SubscriptionItem, uid: String? = null): Any {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        return answerOf { SubscriptionManager.buySubscription(activity, item, uid, listenerOf(it)) }
    }

    /**
     * Reads the entries under purchaseToken/<uid> once. A cancelled read answers an empty list, so
     * a caller polling with waitUntil simply tries again.
     */
    private fun sharedPurchasesOf(uid: String) = answerOf<List<SharedPurchaseData>> { answer ->
        Firebase.database.getReference("purchaseToken").child(uid).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) = answer(snapshot.children.mapNotNull { it.getValue(SharedPurchaseData::class.java) })
            override fun onCancelled(error: DatabaseError) = answer(emptyList())
        })
    }

    @Test
    fun aCurrentHolidayPromotionShowsItsBannerOnceAndItsClaimRunsTheClaimListener() {
        // A real 4×4 PNG, so the dialog has an image it can load from the absolute path put under
        // promo_image.
        val banner = File(context.cacheDir, "banner.png")
        banner.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val xml = configPlist(configItem(0, monthly, promoImage = banner.absolutePath), configItem(2, annual))
        // A config downloaded just now: the dialog reads it without downloading again.
        File(context.filesDir, "subscription_config_android_v1_1").writeText(xml)
        FileSubsConfigUpdater(context).update()
        // The library gets the same XML that was written to disk, so the offered products and the
        // file the dialog reads agree.
        initLibrary(context, parseConfig(xml))
        val updater = BannerPromoHolidayUpdater(context)
        assertFalse(updater.alreadyDisplayed())
        assertTrue(answerOf { updater.isBannerPromoHolidayRequired(it) })

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var claimed = false
        val dialog = PromoHolidayDialogFragment.getInstance("situps", DefaultSubsConfigParser)
        dialog.setClaimListener { claimed = true }
        dialog.show(activity.supportFragmentManager, "")
        // The progress bar turns GONE once the banner has loaded, and only after that is the
        // banner expected to count as displayed.
        waitUntil { dialog.view?.findViewById<View>(R.id.progressBar)?.visibility == View.GONE }
        assertTrue(updater.alreadyDisplayed())

        // The claim click is expected to dismiss the dialog and to call the listener. Waiting for
        // isAdded to turn false lets the dismissal run on the main looper first.
        dialog.requireView().findViewById<View>(R.id.viewClaim).performClick()
        waitUntil { !dialog.isAdded }
        assertTrue(claimed)

        // A rotation restores the banner through its arguments.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        PromoHolidayDialogFragment.getInstance("situps", DefaultSubsConfigParser).show(controller.get().supportFragmentManager, "banner")
        // recreate rebuilds the activity, so this is a new fragment instance found by the tag
        // "banner". The test passes only if that instance finishes loading before waitUntil's
        // deadline.
        val restored = controller.recreate().get().supportFragmentManager.findFragmentByTag("banner") as PromoHolidayDialogFragment<*>
        waitUntil { restored.view?.findViewById<View>(R.id.progressBar)?.visibility == View.GONE }
    }

    @Test
    fun onlyProductsInTheirActivePeriodAreOfferedSoAnOutOfSeasonPromotionShowsNoBanner() {
        // Calendar.MONTH counts from 0. In January (0) this gives (0 + 2) % 12 + 1 = 3, March; in
        // December (11) it gives 13 % 12 + 1 = 2, February.
        val twoMonthsOn = (Calendar.getInstance().get(Calendar.MONTH) + 1 + 1) % 12 + 1
        // Position 0 is active only in that one month, and never today. Its end day of 28 exists
        // even in February.
        initLibrary(context, parseConfig(configPlist(
            configItem(0, monthly, startMonth = twoMonthsOn, endMonth = twoMonthsOn, endDay = 28, promoImage = "banner.png"),
            configItem(1, monthly), configItem(2, annual))))

        assertEquals(listOf(1, 2), answerOf { SubscriptionManager.getAvailableProducts(it) }.map { it.position })
        assertFalse(answerOf { BannerPromoHolidayUpdater(context).isBannerPromoHolidayRequired(it) })
    }

    @Test
    fun anExpiredUserIsOfferedTheOldUserProductsOnceAndPricesComeFromTheProductDetails() {
        initLibrary(context, parseConfig(configPlist(configItem(1, monthly), configItem(1, "comeback_offer", userType = "old_user"))))
        // Each call asks afresh, so repeated calls show what the library remembers between them.
        val detect = { answerOf { SubscriptionManager.detectDisplayPromotionForExpiredUser(context, null, false, it) } }
        // With an empty purchase history the user never subscribed, so is not expired.
        assertFalse(detect().isExpired)

        store.history += PurchaseHistoryRecord(purchaseJson(monthly, "old-token"), "")
        // Play cannot be asked here (no key): the expiry kept from an earlier check counts.
        StorageLastProductExpiredTime(context).write(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3))
        val promotion = detect()
        assertTrue(promotion.isExpired)
        // Only the old_user item is offered; the all_user monthly item is left out.
        assertEquals(listOf("comeback_offer"), promotion.promotionProducts?.map { it.productId })
        // A second check offers nothing: the old-user offer appears once.
        assertNull(detect().promotionProducts)

        // subscription() gives every offer one pricing phase of $4.99 in USD, which is the price
        // expected here.
        store.products += subscription(monthly, "base" to emptyList())
        assertEquals(PriceData("$4.99", "USD"), answerOf { SubscriptionManager.getSubscriptionPrice(monthly, it) })
        // An id with no product details answers the default PriceData, not an error.
        assertEquals(PriceData(), answerOf { SubscriptionManager.getSubscriptionPrice("unknown", it) })
    }

    @Test
    fun theExpiredUserPopupShowsOnceForEachIntervalReached() {
        // A new validator on each call, so the record of shown intervals outlives the instance.
        fun required(daysAgo: Long) = ExpiredUserPromotionalPopupValidator(context, "product")
            .isPromotionalPopupRequired(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysAgo),
                listOf(PopupTimeInterval.Day(2), PopupTimeInterval.Week(2), PopupTimeInterval.Month(2)))

        // 1 day reaches no interval. 3 days first reaches 2 days, 20 days first reaches 2 weeks,
        // and 90 days first reaches 2 months. Each repeat answers false.
        assertFalse(required(1))
        assertTrue(required(3))
        assertFalse(required(3))
        assertTrue(required(20))
        assertTrue(required(90))
        assertFalse(required(90))
    }

    @Test
    fun theOfferIsChosenByItsTagsAndOnlyAPurchasedPurchaseIsGrantedAndShared() {
        initLibrary(context, parseConfig(configPlist(configItem(1, monthly))))
        store.products += subscription(monthly, "base" to emptyList(), "holiday-offer" to listOf("holiday"))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // purchaseOutcome is still null, so each flow ends as BILLING_UNAVAILABLE and its answer
        // is ignored; the store still records the flow params.
        for (tags in listOf(listOf("holiday"), listOf("unknown"))) {
            answerOf<Any> { SubscriptionBilling.buySubscriptionItem(activity, SubscriptionItem(monthly, tags), listenerOf(it)) }
        }
        // The tag holiday picks the offer tagged holiday. A tag that no offer carries falls back
        // to the untagged base offer.
        assertEquals(listOf("holiday-offer", "base"), store.flows.map { it.productDetailsParamsList[0].offerToken })

        // State 4 is pending, so the buy is expected to fail.
        store.purchaseOutcome = listOf(Purchase(purchaseJson(monthly, "pending-token", state = 4), ""))
        assertTrue(buy(SubscriptionItem(monthly), "user-1") is Throwable)
        store.purchaseOutcome = listOf(Purchase(purchaseJson(monthly, "paid-token"), ""))
        assertEquals(PurchaseData(APP_ID, monthly, "paid-token"), buy(SubscriptionItem(monthly), "user-1"))
        // The sharing write reaches Firebase asynchronously, so the test polls before comparing
        // the whole entry.
        waitUntil { sharedPurchasesOf("user-1").isNotEmpty() }
        assertEquals(listOf(SharedPurchaseData(APP_ID, monthly, "paid-token", false)), sharedPurchasesOf("user-1"))
    }
}
