package com.cytelix.subscription.promotions

import com.cytelix.subscription.plistparser.PList
import com.cytelix.subscription.plistparser.PListObject

/**
 * Reads the products of one app, listed in the config plist under the app's root key.
 */
interface SubsConfigParser<T : SubsConfigData> {
    fun parsePlist(pList: PList, rootKey: String): List<T>
    fun parseItem(item: PListObject): T
}
