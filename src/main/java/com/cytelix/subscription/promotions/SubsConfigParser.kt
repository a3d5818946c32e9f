package com.cytelix.subscription.promotions

import com.cytelix.subscription.plistparser.PList
import com.cytelix.subscription.plistparser.PListObject
import java.io.Serializable

/**
 * Reads the products of one app, listed in the config plist under the app's root key. A parser
 * goes into the promo dialog's arguments, so it is Serializable.
 */
interface SubsConfigParser<T : SubsConfigData> : Serializable {
    fun parsePlist(pList: PList, rootKey: String): List<T>
    fun parseItem(item: PListObject): T
}
