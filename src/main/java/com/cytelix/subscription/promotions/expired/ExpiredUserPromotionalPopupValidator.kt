/*
 * Decides whether a subscriber whose subscription has expired should see a promotional popup now,
 * using offsets measured from the expiry time. isPromotionalPopupRequired first turns each
 * PopupTimeInterval offset into an absolute time and writes it into the interval object itself. It
 * then sorts the intervals and looks for a window that starts at one interval and ends at the next
 * and that contains the current time; if there is none, it checks whether the last interval has
 * been reached. Each popup kind (day, week, month) has one "shown" flag in the "promo_popup"
 * preferences, prefixed by key, so each kind fires at most once until clearStorage.
 */
package com.cytelix.subscription.promotions.expired

import android.content.Context
import java.util.Calendar

class ExpiredUserPromotionalPopupValidator(context: Context, key: String = "default") {

    private val sharedPreferences = context.getSharedPreferences("promo_popup", Context.MODE_PRIVATE)
    private val sharedPreferencesEditor = sharedPreferences.edit()
    /**
     * Captured once at construction, so every check on this instance compares against that moment,
     * not against the time of the call.
     */
    private val currentTime = System.currentTimeMillis()

    /**
     * Flags are kept per subtype, so two Day intervals in one list share a single flag; the key
     * prefix keeps instances with different key values apart.
     */
    private val DAY_PROMOTION_POPUP = "${key}_day_promo_popup"
    private val WEEK_PROMOTION_POPUP = "${key}_week_promo_popup"
    private val MONTH_PROMOTION_POPUP = "${key}_month_promo_popup"

    /**
     * Example: expiry T with Day(1), Week(1) and Month(1) gives T+1d, T+7d and T+1 month. At T+3d
     * the Day window matches, the day flag is set and true is returned. A later call at T+4d finds
     * the day flag set, no other window containing now and the month time not yet reached, so it
     * returns false. An empty list returns false.
     */
    fun isPromotionalPopupRequired(subscriptionExpiredAt: Long, interval: List<PopupTimeInterval>): Boolean {
        calculateTimeValues(interval, subscriptionExpiredAt)

        // Sorting relies on the times written by calculateTimeValues, so that call must come
        // first.
        val sortedIntervals = interval.sortedBy { it.time }
        val isInnerIntervalAchieved = checkIntervals(sortedIntervals)
        if (isInnerIntervalAchieved) return true

        val lastInterval = sortedIntervals.lastOrNull()
        return lastInterval?.let { checkLastTime(it) } ?: false
    }

    fun clearStorage() {
        // Clears every key in the shared "promo_popup" file, including flags written under other
        // key prefixes.
        sharedPreferencesEditor.clear()
        sharedPreferencesEditor.apply()
    }

    // Calculate time that will be compared in the code in method 'isPromotionalPopupRequired'
    private fun calculateTimeValues(intervals: List<PopupTimeInterval>, subscriptionExpiredAt: Long) {
        intervals.forEach { interval ->
            when (interval) {
                is PopupTimeInterval.Day -> interval.time = addDays(subscriptionExpiredAt, interval.amount)
                is PopupTimeInterval.Week -> interval.time = addWeeks(subscriptionExpiredAt, interval.amount)
                is PopupTimeInterval.Month -> interval.time = addMonths(subscriptionExpiredAt, interval.amount)
            }
        }
    }

    /**
     * The last interval has no upper bound, so it fires once now reaches its time, however late
     * the check runs.
     */
    private fun checkLastTime(lastInterval: PopupTimeInterval): Boolean {
        if (wasPopupAlreadyShown(lastInterval)) return false

        return lastInterval.time?.let { time ->
            if (currentTime >= time) {
                setPopupWasShown(lastInterval)
                true
            } else {
                false
            }
        } ?: false
    }

    private fun checkIntervals(sortedIntervals: List<PopupTimeInterval>): Boolean {
        val iterator = sortedIntervals.iterator()
        if (iterator.hasNext()) {
            var previous = iterator.next()
            while (iterator.hasNext()) {
                val next = iterator.next()

                // A window is [previous.time, next.time). Only the first unshown window that
                // contains now fires, and its flag is set so that window doesn't fire again. Two
                // equal times form an empty window.
                if (!wasPopupAlreadyShown(previous) && isBetween(currentTime, previous.time, next.time)) {
                    setPopupWasShown(previous)
                    return true
                }

                previous = next
            }
        }
        return false
    }

    private fun isBetween(currentTime: Long, previousTime: Long?, nextTime: Long?): Boolean {
        return previousTime != null && nextTime != null && currentTime >= previousTime && currentTime < nextTime
    }

    private fun addDays(subscriptionExpiredAt: Long, days: Int): Long {
        return getCalendar(subscriptionExpiredAt).apply {
            add(Calendar.DAY_OF_YEAR, days)
        }.timeInMillis
    }

    private fun addWeeks(subscriptionExpiredAt: Long, weeks: Int): Long {
        return getCalendar(subscriptionExpiredAt).apply {
            add(Calendar.WEEK_OF_YEAR, weeks)
        }.timeInMillis
    }

    /**
     * Calendar.getInstance uses the device's default time zone, and adding months clamps the day,
     * so 31 January plus one month lands on the last day of February.
     */
    private fun addMonths(subscriptionExpiredAt: Long, month: Int): Long {
        return getCalendar(subscriptionExpiredAt).apply {
            add(Calendar.MONTH, month)
        }.timeInMillis
    }

    private fun getCalendar(subscriptionExpiredAt: Long): Calendar {
        return Calendar.getInstance().apply { timeInMillis = subscriptionExpiredAt }
    }

    private fun setPopupWasShown(interval: PopupTimeInterval) {
        when (interval) {
            is PopupTimeInterval.Day -> sharedPreferencesEditor.putBoolean(DAY_PROMOTION_POPUP, true)
            is PopupTimeInterval.Week -> sharedPreferencesEditor.putBoolean(WEEK_PROMOTION_POPUP, true)
            is PopupTimeInterval.Month -> sharedPreferencesEditor.putBoolean(MONTH_PROMOTION_POPUP, true)
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next wasPopupAlreadyShown call already sees the flag.
        sharedPreferencesEditor.apply()
    }

    private fun wasPopupAlreadyShown(interval: PopupTimeInterval): Boolean {
        return when (interval) {
            is PopupTimeInterval.Day -> sharedPreferences.getBoolean(DAY_PROMOTION_POPUP, false)
            is PopupTimeInterval.Week -> sharedPreferences.getBoolean(WEEK_PROMOTION_POPUP, false)
            is PopupTimeInterval.Month -> sharedPreferences.getBoolean(MONTH_PROMOTION_POPUP, false)
        }
    }
}
