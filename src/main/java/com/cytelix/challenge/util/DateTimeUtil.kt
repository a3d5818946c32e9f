/*
 * Formats times for display. Epoch-millisecond strings become MM/dd/yyyy dates, and second counts
 * become mm:ss text; currentDate produces the millisecond string that convertMillisToDate expects.
 */
package com.cytelix.challenge.util

import android.annotation.SuppressLint
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

object DateTimeUtil {

    @SuppressLint("SimpleDateFormat")
    fun convertMillisToDate(dateMillis: String): String {
        // Empty input returns empty. Non-numeric input is caught and comes back unchanged, so
        // "abc" returns "abc".
        if (dateMillis.isEmpty()) return ""
        var date: String = dateMillis
        try {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = dateMillis.toLong()
            // The date is formatted in the device's default time zone, with the English locale
            // fixed.
            val format = SimpleDateFormat(Format.DATE.getValue(), Locale.ENGLISH)
            date = format.format(calendar.time)
        } catch (e: ParseException) {
            // keep the input unchanged
        } catch (e: NumberFormatException) {
            // not a number: keep the input unchanged
        }
        return date
    }

    fun convertSecondToString(time: Int): String {
        // Minutes are not capped at 59: 3725 seconds gives 62 minutes and 5 seconds, printed as
        // "62:05".
        val minutes: Long = TimeUnit.SECONDS.toMinutes(time.toLong())
        val seconds: Long =
            TimeUnit.SECONDS.toSeconds(time.toLong()) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.SECONDS.toMinutes(
                    time.toLong()
                )
            )
        return String.format("%02d:%02d", minutes, seconds)
    }

    fun currentDate() = System.currentTimeMillis().toString()

    enum class Format(private val value: String) {
        DATE_TIME("MM/dd/yyyy hh:mm:ss"),
        DATE("MM/dd/yyyy");

        fun getValue(): String {
            return value
        }
    }
}
