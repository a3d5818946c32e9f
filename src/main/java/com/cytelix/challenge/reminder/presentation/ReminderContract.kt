/*
 * Pairs a presenter and a view for the reminder screen. Each get method on the presenter returns
 * Unit, so its results can reach the screen only through the view's show and set methods. The
 * create and update methods carry the user's choices back to the presenter.
 */
package com.cytelix.challenge.reminder.presentation

import com.cytelix.challenge.mvp.BasePresenter
import com.cytelix.challenge.mvp.BaseView
import com.cytelix.challenge.reminder.entities.DayOfWeek
import com.cytelix.challenge.reminder.entities.DayTime
import com.cytelix.challenge.reminder.entities.Time

class ReminderContract {

    abstract class Presenter(view: View) : BasePresenter<View>(view) {
        abstract fun initData()
        /**
         * Receives the days with their active flags, plus the chosen hour and minute as Time
         * values.
         */
        abstract fun createReminder(days: List<DayOfWeek>, selectedHour: Time, selectedMinute: Time)
        abstract fun getDaysOfWeek()
        abstract fun getHours()
        abstract fun getMinutes()
        abstract fun getSelectedHourPosition()
        abstract fun getSelectedMinutePosition()
        abstract fun getSelectedDayTime()
        abstract fun getReminderStatus()
        abstract fun updateReminderStatus(isAllowed: Boolean)
        abstract fun updateSelectedDayTime(dayTime: DayTime)
    }

    interface View : BaseView {
        fun showDaysOfWeek(days: List<DayOfWeek>)
        fun showHours(hours: List<Time>)
        fun showMinutes(minutes: List<Time>)
        fun showSelectedHour(position: Int)
        fun showSelectedMinute(position: Int)
        fun showSelectedDayTime(dayTime: DayTime)
        fun setReminderStatus(isAllowed: Boolean)
    }
}
