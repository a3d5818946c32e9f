/*
 * Supplies a fixed reminder schedule and can write it into settings as the starting setup.
 */
package com.cytelix.challenge.reminder.data

import com.google.gson.Gson
import com.cytelix.challenge.reminder.entities.DayOfWeek
import com.cytelix.challenge.reminder.entities.WeekDays

class DefaultReminderDataSource : ReminderDataSource() {

    /**
     * Writes the default time and days to settings as JSON strings, then turns the reminder on.
     */
    fun setDefaultReminder() {
        val reminderTime = Gson().toJson(DEFAULT_TIME)
        setReminderTime(reminderTime)

        // Serializes this class's own fixed list below, not values read from settings.
        val reminderDays = Gson().toJson(getReminderDays())
        setReminderDays(reminderDays)

        setReminderStatus(true)
    }

    override fun getReminderDays(): List<DayOfWeek> {
        // Monday, Wednesday and Friday start active; each initial is the first letter of the name,
        // e.g. "M" for MONDAY.
        val reminderDays = mutableListOf<DayOfWeek>().apply {
            add(DayOfWeek(WeekDays.SUNDAY, "SUNDAY".subSequence(0, 1).toString(), false))
            add(DayOfWeek(WeekDays.MONDAY, "MONDAY".subSequence(0, 1).toString(), true))
            add(DayOfWeek(WeekDays.TUESDAY, "TUESDAY".subSequence(0, 1).toString(), false))
            add(DayOfWeek(WeekDays.WEDNESDAY, "WEDNESDAY".subSequence(0, 1).toString(), true))
            add(DayOfWeek(WeekDays.THURSDAY, "THURSDAY".subSequence(0, 1).toString(), false))
            add(DayOfWeek(WeekDays.FRIDAY, "FRIDAY".subSequence(0, 1).toString(), true))
            add(DayOfWeek(WeekDays.SATURDAY, "SATURDAY".subSequence(0, 1).toString(), false))
        }
        return reminderDays
    }
}
