/*
 * Exercises reminders end to end under Robolectric. It covers ReminderFragment editing and saving
 * the time and days, the permission prompt when notifications are off,
 * ReminderNotificationReceiver posting and rescheduling, and how ReminderManager handles twelve
 * o'clock. Koin comes from startAppKoin plus a presenter factory that takes the view as a
 * parameter and a single ReminderManager; it is started as each test instance is built and stopped
 * after each test. Scheduled alarms are read from the shadow AlarmManager and turned into day,
 * hour and minute triples, so the tests compare wall-clock slots rather than raw times.
 */
package com.cytelix.challenge.reminder

import android.Manifest
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cytelix.challenge.R
import com.cytelix.challenge.notification.ReminderManager
import com.cytelix.challenge.notification.ReminderNotificationReceiver
import com.cytelix.challenge.reminder.data.CustomReminderDataSource
import com.cytelix.challenge.reminder.data.DefaultReminderDataSource
import com.cytelix.challenge.reminder.entities.DayTime
import com.cytelix.challenge.reminder.entities.ReminderTime
import com.cytelix.challenge.reminder.entities.WeekDays
import com.cytelix.challenge.reminder.presentation.ReminderContract
import com.cytelix.challenge.reminder.presentation.ReminderFragment
import com.cytelix.challenge.reminder.presentation.ReminderPresenter
import com.cytelix.challenge.ui.settings.UserSettings
import com.cytelix.challenge.ui.settings.settle
import com.cytelix.challenge.ui.settings.show
import com.cytelix.challenge.ui.settings.startAppKoin
import com.cytelix.challenge.ui.splash.SplashActivity
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import java.util.Calendar
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReminderSchedulingTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Koin starts in a property initializer, so it runs when JUnit builds the instance for each
     * test, before any test body.
     */
    private val koin = startAppKoin(module {
        // The presenter is a factory that takes the view as a parameter, so each fragment gets its
        // own presenter bound to itself.
        factory<ReminderContract.Presenter> { (view: ReminderContract.View) -> ReminderPresenter(view) }
        single { ReminderManager(androidContext()) }
    })
    private val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
    private val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))

    @After
    fun stop() = stopKoin()

    /** The next alarm's day of week, hour of day and minute. */
    private fun alarmTimes() = alarms.scheduledAlarms.map { alarm ->
        assertTrue(alarm.triggerAtTime - System.currentTimeMillis() in 0..TimeUnit.DAYS.toMillis(7))
        // Each alarm must fall within the coming week. The Calendar then yields day, hour and
        // minute in the default time zone, and sorting by day makes the result independent of the
        // order alarms were set.
        Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
            .let { listOf(it.get(Calendar.DAY_OF_WEEK), it.get(Calendar.HOUR_OF_DAY), it.get(Calendar.MINUTE)) }
    }.sortedBy { it[0] }

    @Test
    fun theScreenShowsAndSavesTheReminderAndLeavingSetsAnAlarmForEachActiveDay() {
        val fragment = ReminderFragment()
        show(fragment)
        // settle lets the list adapters bind, so the view holders used below exist.
        settle()
        val time = fragment.requireView()
        val days = time.findViewById<RecyclerView>(R.id.rvDaysOfWeek)
        // Positions 1, 3 and 5 are selected. Since clicking position 2 adds Tuesday below, the
        // list starts at Sunday, and the selected days are Monday, Wednesday and Friday.
        assertEquals(listOf(false, true, false, true, false, true, false),
            (0 until 7).map { days.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.ivDay).isSelected })
        // Twelve hours for the AM/PM picker and sixty minutes.
        assertEquals(12, time.findViewById<RecyclerView>(R.id.rvHours).adapter!!.itemCount)
        assertEquals(60, time.findViewById<RecyclerView>(R.id.rvMinutes).adapter!!.itemCount)

        val userSettings = koin.get<UserSettings>()
        // Two clicks turn the switch off and back on, and the stored setting is checked after
        // each.
        time.findViewById<View>(R.id.switchAlarm).performClick()
        assertFalse(userSettings.isReminderAllowed())
        time.findViewById<View>(R.id.switchAlarm).performClick()
        assertTrue(userSettings.isReminderAllowed())
        // Position 2 turns Tuesday on.
        days.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        time.findViewById<View>(R.id.timePM).performClick()
        // Together with the minute arrows below, these clicks lead to the 11:01 PM that is checked
        // once the screen is removed.
        time.findViewById<View>(R.id.downArrowHour).performClick()
        settle()
        time.findViewById<View>(R.id.upArrowMinute).performClick()
        time.findViewById<View>(R.id.downArrowMinute).performClick()
        settle()

        // Saving and scheduling happen as the fragment goes away; commitNow runs the removal at
        // once, so the checks below see the result.
        fragment.parentFragmentManager.beginTransaction().remove(fragment).commitNow()
        val stored = CustomReminderDataSource()
        assertEquals(ReminderTime("11", "01", DayTime.PM), stored.getReminderTime())
        assertEquals(listOf(WeekDays.MONDAY, WeekDays.TUESDAY, WeekDays.WEDNESDAY, WeekDays.FRIDAY),
            stored.getReminderDays().filter { it.active }.map { it.title })
        // 11:01 PM becomes hour 23, minute 1, with one alarm for each active day.
        assertEquals(listOf(Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.FRIDAY).map { listOf(it, 23, 1) }, alarmTimes())
    }

    @Test
    fun withoutNotificationsTheScreenAsksAndRefusingGoesBack() {
        // Notifications are turned off before the fragment is shown, so its first check asks for
        // the permission.
        notifications.setNotificationsEnabled(false)
        val fragment = ReminderFragment()
        val navController = show(fragment)
        val activity = fragment.requireActivity() as FragmentActivity
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // Hands the activity a denial, as the system would after the request.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        settle()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        settle()
        // Refusing in the dialog navigates up once, as recorded by the test nav controller.
        assertEquals(1, navController.ups)
        fragment.parentFragmentManager.beginTransaction().remove(fragment).commitNow()
        // With the permission refused, leaving the screen schedules no alarm.
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun theAlarmPostsTheReminderOnItsChannelAndArmsTheNextOnesUnlessRemindersAreOff() {
        // Stores Monday, Wednesday and Friday at 10:00 AM before the receiver runs.
        DefaultReminderDataSource().setDefaultReminder()
        // The receiver needs nothing from the Intent, so an empty one is enough.
        ReminderNotificationReceiver().onReceive(context, Intent())
        val notification = notifications.allNotifications.single()
        assertEquals(context.getString(R.string.default_notification_channel_id), notification.channelId)
        assertEquals(context.getString(R.string.reminder), shadowOf(notification).contentTitle)
        assertEquals(SplashActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
        // Besides posting, the receiver re-arms an alarm for every active day at the stored time.
        assertEquals(listOf(Calendar.MONDAY, Calendar.WEDNESDAY, Calendar.FRIDAY).map { listOf(it, 10, 0) }, alarmTimes())

        // Clears the posted notification so the next check sees only what the second receive does.
        context.getSystemService(NotificationManager::class.java).cancelAll()
        koin.get<UserSettings>().setReminderStatus(false)
        ReminderNotificationReceiver().onReceive(context, Intent())
        // With reminders off, the receiver posts nothing.
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun twelveOClockIsNoonInTheAfternoonAndMidnightInTheMorning() {
        val userSettings = koin.get<UserSettings>()
        // Only Sunday is active, so exactly one alarm is expected.
        userSettings.setReminderDays(Gson().toJson(DefaultReminderDataSource().getReminderDays().map { it.copy(active = it.title == WeekDays.SUNDAY) }))
        userSettings.setReminderTime(Gson().toJson(ReminderTime("12", "30", DayTime.PM)))
        koin.get<ReminderManager>().createReminder()
        // 12:30 PM becomes hour 12, not 24.
        assertEquals(listOf(listOf(Calendar.SUNDAY, 12, 30)), alarmTimes())

        userSettings.setReminderTime(Gson().toJson(ReminderTime("12", "05", DayTime.AM)))
        koin.get<ReminderManager>().createReminder()
        // 12:05 AM becomes hour 0.
        assertEquals(listOf(listOf(Calendar.SUNDAY, 0, 5)), alarmTimes())
    }
}
