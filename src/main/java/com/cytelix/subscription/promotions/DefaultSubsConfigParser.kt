/*
 * Turns a property-list configuration into a list of SubsConfigData subscription entries.
 * parsePlist finds the array under the given root key and passes each element to parseItem.
 * parseItem reads required fields directly and optional texts through getNullableConfiguration. It
 * converts month and day pairs into dates based on the current time, and no state is kept between
 * calls.
 */
package com.cytelix.subscription.promotions

import com.cytelix.subscription.plistparser.Dict
import com.cytelix.subscription.plistparser.IPListSimpleObject
import com.cytelix.subscription.plistparser.MyString
import com.cytelix.subscription.plistparser.PList
import com.cytelix.subscription.plistparser.PListObject
import java.util.Calendar
import timber.log.Timber

object DefaultSubsConfigParser : SubsConfigParser<SubsConfigData> {
    /**
     * Any exception, whether from a non-Dict root, the root-key lookup or one malformed item, is
     * logged and returns an empty list, so a single bad item discards every entry.
     */
    override fun parsePlist(pList: PList, rootKey: String): List<SubsConfigData> {
        return try {
            val rootDict = pList.rootElement as Dict
            val rootArray = rootDict.getConfigurationArray(rootKey)
            rootArray.map { parseItem(it) }
        } catch (e: Exception) {
            Timber.e("Error occurred while trying to parse the promo holiday response! Exception: $e")
            emptyList()
        }
    }

    /**
     * Required fields have no fallback, so any exception here reaches parsePlist's catch. Elements
     * of offer_tags must be MyString and elements of active_periods must be Dict, or the casts
     * throw.
     */
    override fun parseItem(item: PListObject): SubsConfigData {
        val node = item as Dict
        val position = node.getConfigurationInteger("position").value
        val userType = node.getConfiguration("user_type").value.run { getUserType(this) }
        val promoType = node.getConfiguration("type").value
        val productId = node.getConfiguration("product_id").value
        val offerTags = node.getConfigurationArray("offer_tags")
            .map {
                (it as MyString).value
            }
        val activePeriod = node.getConfigurationArray("active_periods")
            .map {
                val period = it as Dict
                ActivePeriod(
                    period.getConfigurationInteger("start_month").value,
                    period.getConfigurationInteger("start_day").value,
                    period.getConfigurationInteger("end_month").value,
                    period.getConfigurationInteger("end_day").value
                )
            }
            .map { it.toActivePeriodDate() }

        // These five texts are optional, and a failed read leaves the field null.
        val topDescription = getNullableConfiguration { node.getConfiguration("top_description") }?.value
        val buttonTopDescription = getNullableConfiguration { node.getConfiguration("button_top_description") }?.value
        val buttonMiddleDescription = getNullableConfiguration { node.getConfiguration("button_middle_description") }?.value
        val buttonBottomDescription = getNullableConfiguration { node.getConfiguration("button_bottom_description") }?.value
        val bottomDescription = getNullableConfiguration { node.getConfiguration("bottom_description") }?.value

        // A missing promotion key gives null promoData; when present, each of its two texts is
        // optional on its own.
        val promoDict = node.configMap["promotion"] as Dict?
        val promoData = promoDict?.run {
            PromotionData(
                getNullableConfiguration { getConfiguration("promo_description") }?.value,
                getNullableConfiguration { getConfiguration("promo_image") }?.value
            )
        }

        return SubsConfigData(
            position,
            promoType,
            userType,
            productId,
            offerTags,
            activePeriod,
            topDescription,
            buttonTopDescription,
            buttonMiddleDescription,
            buttonBottomDescription,
            bottomDescription,
            promoData
        )
    }

    /**
     * Any exception from the reader becomes null, so a missing key and a malformed value look the
     * same.
     */
    private fun <E> getNullableConfiguration(readPlistObject: () -> IPListSimpleObject<E>): IPListSimpleObject<E>? =
        try {
            readPlistObject.invoke()
        } catch (e: Exception) {
            null
        }

    private fun ActivePeriod.toActivePeriodDate(): ActivePeriodDate {
        // Calendar months are zero-based, hence startMonth - 1; the year and time of day come from
        // now. For example, start 12/20 with end 1/5 gives 20 December of last year.
        val fromCalendar = Calendar.getInstance().apply {
            set(Calendar.MONTH, startMonth - 1)
            set(Calendar.DAY_OF_MONTH, startDay)
            // A period spanning the new year starts in the previous year
            if (startMonth > endMonth) {
                val currentYear = get(Calendar.YEAR)
                set(Calendar.YEAR, currentYear - 1)
            }
        }
        val from = fromCalendar.time

        // The end keeps the current year and minute but moves to hour 23, so 1/5 becomes 5 January
        // this year, late in the day.
        val toCalendar = Calendar.getInstance().apply {
            set(Calendar.MONTH, endMonth - 1)
            set(Calendar.DAY_OF_MONTH, endDay)
            set(Calendar.HOUR_OF_DAY, 23)
        }
        val to = toCalendar.time

        return ActivePeriodDate(from, to)
    }

    /**
     * Only an exact match of EXPIRED_USER's value selects it; any other text falls back to
     * ALL_USER.
     */
    private fun getUserType(userTypeText: String) = when (userTypeText) {
        UserType.EXPIRED_USER.value -> UserType.EXPIRED_USER
        else -> UserType.ALL_USER
    }
}
