/*
 * Base for the reminder data sources: it wraps the injected user settings, keeps the reminder time
 * and days there as JSON strings, and leaves the list of days to each subclass.
 */
package com.cytelix.challenge.reminder.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cytelix.challenge.reminder.entities.DayOfWeek
import com.cytelix.challenge.reminder.entities.DayTime
import com.cytelix.challenge.reminder.entities.ReminderTime
import com.cytelix.challenge.ui.settings.UserSettings
import org.koin.core.KoinComponent
import org.koin.core.inject

abstract class ReminderDataSource : KoinComponent {

    protected val userSettings: UserSettings by inject()
    protected val DEFAULT_TIME = ReminderTime("10", "00", DayTime.AM)

    fun isReminderEnabled() = userSettings.isReminderAllowed()

    fun setReminderStatus(status: Boolean) {
        userSettings.setReminderStatus(status)
    }

    fun getReminderTime(): ReminderTime {
        val reminderTime = userSettings.getReminderTime()
        // A null or empty stored time falls back to 10:00 AM and is not parsed.
        return if (reminderTime.isNullOrEmpty()) {
            DEFAULT_TIME
        } else {
            val type = object : TypeToken<ReminderTime?>() {}.type
            Gson().fromJson(reminderTime, type)
        }
    }

    /**
     * Expects a JSON string, which getReminderTime later parses back into a ReminderTime.
     */
    fun setReminderTime(time: String) {
        userSettings.setReminderTime(time)
    }

    fun setReminderDays(days: String) {
        userSettings.setReminderDays(days)
    }

    /**
     * Subclasses decide whether the days come from settings or from a fixed list.
     */
    abstract fun getReminderDays(): List<DayOfWeek>
}
