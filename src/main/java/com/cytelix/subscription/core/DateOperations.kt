package com.cytelix.subscription.core

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

const val DEFAULT_DATE_PATTERN = "MM/dd/yyyy"

/**
 * Parse the date [String]  and return the [Calendar] instance else return null.
 * [fromPattern] format the string by [fromPattern].
 */
fun getCalendar(
    dateString: String,
    fromPattern: String = DEFAULT_DATE_PATTERN
): Calendar? {

    // Locale.ENGLISH keeps month and day names parsing the same on any device locale. An
    // unparseable string throws ParseException rather than returning null.
    val format = SimpleDateFormat(fromPattern, Locale.ENGLISH)
    return format.parse(dateString)?.let {
        Calendar.getInstance().apply { time = it }
    }
}

/**
 * Parse the date [Date] and return the [Calendar] instance else return null.
 */
fun getCalendar(date: Date?): Calendar? {
    return date?.let {
        Calendar.getInstance().apply {
            time = date
        }
    }
}

/**
 * MONTH is zero-based, so January gives 0. A null calendar gives -1 from all three.
 */
fun Calendar?.month() = this?.get(Calendar.MONTH) ?: -1
fun Calendar?.day() = this?.get(Calendar.DAY_OF_MONTH) ?: -1
fun Calendar?.year() = this?.get(Calendar.YEAR) ?: -1

fun getDate(
    date: String,
    fromPattern: String = DEFAULT_DATE_PATTERN
): Date? {
    return SimpleDateFormat(fromPattern, Locale.ENGLISH).parse(date)
}

fun Calendar?.setCurrentYear(): Calendar? {
    // Changes the receiver in place. Under a lenient calendar, 29 Feb moved into a non-leap year
    // becomes 1 Mar.
    this?.set(Calendar.YEAR, Calendar.getInstance().year())
    return this
}

/**
 * make generic function to compare the from and current calendar. Get the difference between time in millis and compare with an specific condition
 * e.g. greater than equals to or lessthan equals to.
 * A null [calendar] counts as time 0.
 */
fun Calendar.checkCondition(calendar: Calendar?, condition: (Long) -> Boolean): Boolean {
    // The difference is positive when the receiver is later. For example, a receiver at 5000 ms
    // with a null argument gives 5000.
    val diff = this.timeInMillis - (calendar?.timeInMillis ?: 0L)
    return condition(diff)
}

/**
 * check if the current time is in the start time from a [Calendar]
 * It returns [Boolean]
 */
fun Calendar.checkStart(start: Calendar?) = checkCondition(start) { diff -> diff >= 0 }

/**
 * check if the current time is the end timestamp from a [Calendar]
 * It returns [Boolean]
 */
fun Calendar.checkEnd(end: Calendar?) = checkCondition(end) { diff -> diff <= 0 }


/**
 * Check if the current time lies in between of start and end
 * It returns [Boolean]
 */
fun Calendar.isInRange(start: Calendar?, end: Calendar?) =
    checkStart(start) && checkEnd(end)
