/*
 * Schedules reminder alarms from the stored reminder time and weekdays. Each active weekday is
 * turned into the next moment that day reaches the reminder time, and one RTC_WAKEUP alarm is set
 * for each such moment. Each alarm fires ReminderNotificationReceiver, which calls createReminder
 * again, so these one-shot alarms are renewed after every reminder.
 */
package com.cytelix.challenge.notification

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.content.Context
import android.content.Intent
import android.os.Build
import com.cytelix.challenge.reminder.data.CustomReminderDataSource
import com.cytelix.challenge.reminder.entities.DayOfWeek
import com.cytelix.challenge.reminder.entities.DayTime
import com.cytelix.challenge.reminder.entities.ReminderTime
import org.koin.core.KoinComponent
import java.util.Calendar
import java.util.Calendar.*

class ReminderManager(val context: Context): KoinComponent {

    private val customReminderDataSource: CustomReminderDataSource = CustomReminderDataSource()

    companion object {
        const val NOTIFICATION_ID = 1
        const val NUMBER_OF_DAYS = 2
    }

    fun createReminder() {
        // Returns without touching alarms when notifications are off, and alarms set earlier are
        // not cancelled here.
        if (!NotificationPermissionManager.isNotificationEnabled(context)) return

        val isReminderEnabled = customReminderDataSource.isReminderEnabled()
        if(isReminderEnabled) {
            sendReminder(getReminderAlertTimes(customReminderDataSource.getReminderTime(), customReminderDataSource.getReminderDays()))
        }
    }

    private fun createPendingIntent(requestCode: Int): PendingIntent {
        val intent = Intent(context, ReminderNotificationReceiver::class.java)
        return if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(context, requestCode, intent, FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE)
        } else {
            PendingIntent.getBroadcast(context, requestCode, intent, FLAG_UPDATE_CURRENT)
        }
    }

    private fun sendReminder(reminderAlertTimes: List<Calendar>) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        reminderAlertTimes.forEach {
            // The request code is the weekday (Calendar SUNDAY = 1 to SATURDAY = 7), so each day
            // keeps its own alarm, and rescheduling a day replaces its earlier alarm instead of
            // adding a second one.
            alarmManager.set(AlarmManager.RTC_WAKEUP, it.timeInMillis, createPendingIntent(it.get(Calendar.DAY_OF_WEEK)))
        }
    }

    // returns a list of dates due reminder alerts
    private fun getReminderAlertTimes(time: ReminderTime, days: List<DayOfWeek>): List<Calendar> {

        // With no active days the list stays empty and no alarm is set.
        val reminderAlertTimes = mutableListOf<Calendar>()

        days.forEach {
            if (it.active) {
                val calendar = getInstance()
                calendar.timeInMillis = System.currentTimeMillis()

                // Calendar.HOUR counts 0 to 11 within AM or PM, so a stored 12 becomes 0: 12 AM is
                // midnight and 12 PM is noon, while 7 PM gives HOUR 7 with PM, which is 19:00.
                val hour = time.hour.toInt().let { hourValue ->
                    if(hourValue == 12) 0 else hourValue
                }
                val minute = time.minute.toInt()

                // next occurrence of this weekday at the reminder time
                calendar.run {
                    set(HOUR, hour)
                    set(MINUTE, minute)
                    set(SECOND, 0)
                    if(time.dayTime == DayTime.AM) set(AM_PM, AM) else set(AM_PM, PM)
                    set(DAY_OF_WEEK, it.title.value)
                    // For example, on Wednesday at 10:00 a Monday 9 AM reminder first lands on the
                    // Monday just gone, so seven days are added to reach next Monday.
                    if (timeInMillis < System.currentTimeMillis()) add(DAY_OF_YEAR, 7)
                }
                reminderAlertTimes.add(calendar)
            }
        }

        return reminderAlertTimes
    }

}
