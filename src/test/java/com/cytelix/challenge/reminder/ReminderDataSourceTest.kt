/*
 * Checks the reminder store before and after the default reminder is written, with the app's Koin
 * graph from startAppKoin started inside the test and stopped after it. CustomReminderDataSource
 * reads back what DefaultReminderDataSource.setDefaultReminder writes through the shared
 * preference helper.
 */
package com.cytelix.challenge.reminder

import android.app.Application
import com.cytelix.challenge.reminder.data.CustomReminderDataSource
import com.cytelix.challenge.reminder.data.DefaultReminderDataSource
import com.cytelix.challenge.reminder.entities.DayTime
import com.cytelix.challenge.reminder.entities.ReminderTime
import com.cytelix.challenge.reminder.entities.WeekDays
import com.cytelix.challenge.ui.settings.SharedPrefHelper
import com.cytelix.challenge.ui.settings.startAppKoin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReminderDataSourceTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun theDefaultReminderIsMondayWednesdayAndFridayAtTenAmStoredByDayName() {
        val koin = startAppKoin()
        val stored = CustomReminderDataSource()
        // A fresh store has no days yet but already reports 10:00 AM as its time.
        assertTrue(stored.getReminderDays().isEmpty())
        assertEquals(ReminderTime("10", "00", DayTime.AM), stored.getReminderTime())

        DefaultReminderDataSource().setDefaultReminder()
        val days = stored.getReminderDays()
        // All seven days are stored, in enum order, not only the active ones.
        assertEquals(WeekDays.values().toList(), days.map { it.title })
        assertEquals(listOf(WeekDays.MONDAY, WeekDays.WEDNESDAY, WeekDays.FRIDAY), days.filter { it.active }.map { it.title })
        assertEquals(ReminderTime("10", "00", DayTime.AM), stored.getReminderTime())
        assertTrue(stored.isReminderEnabled())
        // Days are kept as JSON under REMINDER_DAYS, and each day's title is written as its enum
        // name.
        assertTrue(koin.get<SharedPrefHelper>().getString("REMINDER_DAYS")!!.contains("\"title\":\"MONDAY\""))
        // The enum values run from 1 to 7 in declaration order.
        assertEquals(listOf(1, 2, 3, 4, 5, 6, 7), WeekDays.values().map { it.value })
    }
}
