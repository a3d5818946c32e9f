/*
 * An offset after subscription expiry, counted in days, weeks or months; time holds the computed
 * absolute moment.
 */
package com.cytelix.subscription.promotions.expired

sealed class PopupTimeInterval(val amount: Int, var time: Long? = null) {
    class Day(amount: Int) : PopupTimeInterval(amount)
    class Week(amount: Int) : PopupTimeInterval(amount)
    class Month(amount: Int) : PopupTimeInterval(amount)
}
