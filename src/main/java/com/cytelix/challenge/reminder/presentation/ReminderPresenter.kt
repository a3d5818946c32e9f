/*
 * Drives the reminder settings screen: it reads the stored reminder once at construction, sends
 * its status, day/time choice, weekdays and the hour and minute lists to the view, and writes the
 * user's choices back. The view reports a day/time choice through updateSelectedDayTime.
 * createReminder then saves that choice with the chosen days, hour and minute as JSON and asks the
 * reminder manager to create the reminder. Every view call uses a safe call, so updates are
 * dropped while no view is attached.
 */
package com.cytelix.challenge.reminder.presentation

import com.google.gson.Gson
import com.cytelix.challenge.notification.ReminderManager
import com.cytelix.challenge.reminder.data.CustomReminderDataSource
import com.cytelix.challenge.reminder.data.DefaultReminderDataSource
import com.cytelix.challenge.reminder.entities.DayOfWeek
import com.cytelix.challenge.reminder.entities.DayTime
import com.cytelix.challenge.reminder.entities.ReminderTime
import com.cytelix.challenge.reminder.entities.Time
import org.koin.core.KoinComponent
import org.koin.core.inject

class ReminderPresenter(view: ReminderContract.View) :
    ReminderContract.Presenter(view), KoinComponent {

    private val HOURS_ON_CLOCK = 12
    private val MINUTES_IN_HOUR = 60

    private val reminderManager: ReminderManager by inject()

    private val defaultReminderDataSource = DefaultReminderDataSource()
    private val customReminderDataSource = CustomReminderDataSource()

    /**
     * Read once; later saves do not refresh it, so the get methods keep showing the values loaded
     * at construction.
     */
    private val time: ReminderTime = customReminderDataSource.getReminderTime()
    /**
     * Starts as the stored choice and is replaced only by updateSelectedDayTime; createReminder
     * saves this value, while getSelectedDayTime shows the stored one.
     */
    private var selectedDayTime: DayTime = time.dayTime

    override fun initData() {
        getSelectedDayTime()
        getReminderStatus()
        getDaysOfWeek()
        getHours()
        getMinutes()
    }

    override fun getReminderStatus() {
        val isAllowed = customReminderDataSource.isReminderEnabled()
        view?.setReminderStatus(isAllowed)
    }

    override fun getSelectedDayTime() {
        view?.showSelectedDayTime(time.dayTime)
    }

    override fun updateReminderStatus(isAllowed: Boolean) {
        customReminderDataSource.setReminderStatus(isAllowed)
    }

    override fun getSelectedMinutePosition() {
        // Minutes in the list start at 0, so a minute value is also its own index.
        view?.showSelectedMinute(time.minute.toInt())
    }

    /**
     * Hours in the list run 1 to 12 at indexes 0 to 11, so a stored hour of 7 selects index 6; an
     * hour of 0 or less selects nothing.
     */
    override fun getSelectedHourPosition() {
        if (time.hour.toInt() > 0) {
            view?.showSelectedHour(time.hour.toInt() - 1)
        }
    }

    override fun updateSelectedDayTime(dayTime: DayTime) {
        this.selectedDayTime = dayTime
    }

    override fun getDaysOfWeek() {
        val daysOfWeek = customReminderDataSource.getReminderDays()

        if (daysOfWeek.isEmpty()) {
            val defaultDays = defaultReminderDataSource.getReminderDays()
            view?.showDaysOfWeek(defaultDays)
        } else {
            view?.showDaysOfWeek(daysOfWeek)
        }
    }

    override fun getHours() {
        val list = arrayListOf<Time>()
        (1..HOURS_ON_CLOCK).forEach {
            // Single digits get a leading zero, so 5 shows as "05" and 10 as "10"; the int keeps
            // the plain value.
            if (it.toString().length == 2)
                list.add(Time(it.toString(), it))
            else
                list.add(Time("0$it", it))
        }
        view?.showHours(list)
    }

    override fun getMinutes() {
        val list = arrayListOf<Time>()
        (0 until MINUTES_IN_HOUR).forEach {
            if (it.toString().length == 2)
                list.add(Time(it.toString(), it))
            else
                list.add(Time("0$it", it))
        }
        view?.showMinutes(list)
    }

    override fun createReminder(days: List<DayOfWeek>, selectedHour: Time, selectedMinute: Time) {
        val reminderTime = ReminderTime(
            hour = selectedHour.showValue,
            minute = selectedMinute.showValue,
            dayTime = selectedDayTime
        )
        // Days and time are both stored before the manager is called.
        customReminderDataSource.setReminderDays(Gson().toJson(days))
        customReminderDataSource.setReminderTime(Gson().toJson(reminderTime))
        reminderManager.createReminder()
    }
}
