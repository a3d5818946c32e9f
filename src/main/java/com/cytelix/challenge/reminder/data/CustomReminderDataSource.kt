/*
 * Reads the reminder days saved in settings as a JSON string and turns them back into a list of
 * days.
 */
package com.cytelix.challenge.reminder.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cytelix.challenge.reminder.entities.DayOfWeek

class CustomReminderDataSource : ReminderDataSource() {

    override fun getReminderDays(): List<DayOfWeek> {
        val reminderDays = userSettings.getReminderDays()
        // A null or empty stored string gives an empty list and is never parsed.
        if (reminderDays.isNullOrEmpty()) {
            return emptyList()
        } else {
            val type = object : TypeToken<List<DayOfWeek?>?>() {}.type
            return Gson().fromJson(reminderDays, type)
        }
    }
}
