/*
 * Drives the reminder settings screen, which has a list of repeat days, hour and minute wheels
 * that snap to the centre, an AM/PM toggle and an on/off switch. Koin injects the presenter with
 * this fragment as its parameter, and the presenter fills the screen through the View callbacks.
 * The chosen hour and minute are never stored here: they are read from whichever wheel item the
 * snap helper finds at the centre. When the view is destroyed, the current days, hour and minute
 * go to presenter.createReminder, but only if notifications are enabled. On entry, missing
 * notification permission starts a request, and a refusal leaves the screen.
 */
package com.cytelix.challenge.reminder.presentation

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import com.cytelix.challenge.R
import com.cytelix.challenge.databinding.FragmentReminderBinding
import com.cytelix.challenge.notification.NotificationPermissionManager
import com.cytelix.challenge.reminder.entities.DayOfWeek
import com.cytelix.challenge.reminder.entities.DayTime
import com.cytelix.challenge.reminder.entities.Time
import com.cytelix.challenge.ui.base.BaseBackNavigationFragment
import org.koin.android.ext.android.inject
import org.koin.core.KoinComponent
import org.koin.core.parameter.parametersOf

class ReminderFragment : BaseBackNavigationFragment<ReminderContract.Presenter>(), ReminderContract.View, KoinComponent {

    private lateinit var binding: FragmentReminderBinding
    /**
     * parametersOf(this) hands this fragment to the presenter's Koin definition, so the presenter
     * can call back into the View methods below.
     */
    override val presenter: ReminderContract.Presenter by inject {
        parametersOf(this)
    }
    private lateinit var daysAdapter: RepeatOnDaysAdapter
    private lateinit var hoursAdapter: TimeAdapter
    private lateinit var minutesAdapter: TimeAdapter
    /**
     * Each wheel has its own layout manager and snap helper, and findSnapView must get the manager
     * of the same RecyclerView, so these must stay in matching pairs.
     */
    private val hoursLinearLayoutManager = LinearLayoutManager(context)
    private val minutesLinearLayoutManager = LinearLayoutManager(context)
    private val hoursSnapHelper = LinearSnapHelper()
    private val minutesSnapHelper = LinearSnapHelper()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentReminderBinding.inflate(LayoutInflater.from(container?.context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are set before initData, so a reminder status delivered through
        // setReminderStatus reaches the switch listener if it changes the checked state.
        setClickListeners()
        presenter?.initData()
        checkNotificationEnabled()
    }

    private fun checkNotificationEnabled() {
        // Runs only while attached to an activity; when notifications are disabled, it starts the
        // request with the reminder wording, and the trailing lambda leaves the screen.
        activity?.let { activity ->
            if (!NotificationPermissionManager.isNotificationEnabled(activity)) {
                NotificationPermissionManager.launchPermission(
                    notificationPermissionLauncher,
                    activity,
                    activity.getString(R.string.notification_permission_check_alert_title),
                    activity.getString(R.string.notification_permission_check_alert_text_reminders)
                ) {
                    findNavController().navigateUp()
                }
            }
        }
    }

    override fun onDestroyView() {
        activity?.let {
            // getSelectedHour and getSelectedMinute index into the adapters, so nothing is saved
            // unless all three were created by the presenter's show callbacks.
            if (NotificationPermissionManager.isNotificationEnabled(it) && ::daysAdapter.isInitialized && ::minutesAdapter.isInitialized && ::hoursAdapter.isInitialized) {
                // toList passes a copy of the day list, so later changes to the adapter do not
                // reach the presenter.
                presenter?.createReminder(daysAdapter.dataSet.toList(), getSelectedHour(), getSelectedMinute())
            }
        }
        super.onDestroyView()
    }

    private fun getSelectedMinute(): Time {
        // With no centred item (for example, nothing laid out), this falls back to the first
        // minute.
        val selectedMinutePosition = getSelectedMinutePosition() ?: 0
        return minutesAdapter.dataSet[selectedMinutePosition]
    }

    private fun getSelectedHour(): Time {
        // The hour fallback is position 9 of the hour list, not the value 9.
        val selectedHourPosition = getSelectedHourPosition() ?: 9
        return hoursAdapter.dataSet[selectedHourPosition]
    }

    private fun setClickListeners() {
        binding.imgViewBack.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.layoutAlarmStatus.switchAlarm.setOnCheckedChangeListener { _, isChecked ->
            presenter?.updateReminderStatus(isChecked)
        }
        binding.timeLayout.let { timeLayout ->
            timeLayout.timeAM.setOnClickListener {
                setCurrentDayTimeAM()
            }
            timeLayout.timePM.setOnClickListener {
                setCurrentDayTimePM()
            }
        }
    }

    override fun setReminderStatus(isAllowed: Boolean) {
        // Setting isChecked fires the switch listener when the state changes, which reports the
        // status back to the presenter.
        binding.layoutAlarmStatus.switchAlarm.isChecked = isAllowed
    }

    override fun showDaysOfWeek(days: List<DayOfWeek>) {
        // Each call replaces the adapter, so the days saved on destroy come from the most recent
        // list.
        daysAdapter = RepeatOnDaysAdapter(days)
        binding.repeatOnDaysLayout.rvDaysOfWeek.adapter = daysAdapter
    }

    override fun showHours(hours: List<Time>) {
        hoursAdapter = TimeAdapter(hours)
        binding.timeLayout.rvHours.apply {
            layoutManager = hoursLinearLayoutManager
            adapter = hoursAdapter
        }
        hoursSnapHelper.attachToRecyclerView(binding.timeLayout.rvHours)
        // post waits until the RecyclerView has laid out its children, so a snap view exists
        // before the presenter is asked about the selected position and before the arrows can read
        // positions. getSelectedHourPosition's return value is not used here.
        binding.timeLayout.rvHours.post {
            presenter?.getSelectedHourPosition()
            setHourArrowClickListeners()
        }
    }

    override fun showMinutes(minutes: List<Time>) {
        minutesAdapter = TimeAdapter(minutes)
        binding.timeLayout.rvMinutes.apply {
            layoutManager = minutesLinearLayoutManager
            adapter = minutesAdapter
        }
        minutesSnapHelper.attachToRecyclerView(binding.timeLayout.rvMinutes)
        binding.timeLayout.rvMinutes.post {
            presenter?.getSelectedMinutePosition()
            setMinuteArrowClickListeners()
        }
    }

    override fun showSelectedHour(position: Int) {
        // smoothScrollToPosition scrolls until the item is visible, and the attached snap helper
        // then settles the wheel on its nearest centred item.
        binding.timeLayout.rvHours.smoothScrollToPosition(position)
    }

    override fun showSelectedMinute(position: Int) {
        binding.timeLayout.rvMinutes.smoothScrollToPosition(position)
    }

    override fun showSelectedDayTime(dayTime: DayTime) {
        // Any value other than PM is styled and reported as AM.
        if (dayTime == DayTime.PM) {
            setCurrentDayTimePM()
        } else {
            setCurrentDayTimeAM()
        }
    }

    private fun setMinuteArrowClickListeners() {
        binding.timeLayout.upArrowMinute.setOnClickListener {
            // A null position (no centred item) makes the arrow do nothing; at position 0 the up
            // arrow is ignored, and from 5 it scrolls to 4.
            getSelectedMinutePosition()?.let { selectedPosition ->
                if (selectedPosition > 0) {
                    showSelectedMinute(selectedPosition - 1)
                }
            }
        }
        binding.timeLayout.downArrowMinute.setOnClickListener {
            getSelectedMinutePosition()?.let { selectedPosition ->
                if (selectedPosition < minutesAdapter.dataSet.size - 1) {
                    showSelectedMinute(selectedPosition + 1)
                }
            }
        }
    }

    private fun setHourArrowClickListeners() {
        binding.timeLayout.upArrowHour.setOnClickListener {
            getSelectedHourPosition()?.let { selectedPosition ->
                if (selectedPosition > 0) {
                    showSelectedHour(selectedPosition - 1)
                }
            }
        }
        binding.timeLayout.downArrowHour.setOnClickListener {
            getSelectedHourPosition()?.let { selectedPosition ->
                if (selectedPosition < hoursAdapter.dataSet.size - 1) {
                    // Same bound as the minute wheel: the down arrow stops at the last hour.
                    showSelectedHour(selectedPosition + 1)
                }
            }
        }
    }

    private fun getSelectedHourPosition(): Int? {
        // findSnapView returns the child closest to the centre, and its holder's adapterPosition
        // is the selection. The result is null if no child or holder is found.
        return hoursSnapHelper.findSnapView(hoursLinearLayoutManager)?.let {
            val viewHolder = binding.timeLayout.rvHours.findContainingViewHolder(it)
            viewHolder?.adapterPosition
        }
    }

    private fun getSelectedMinutePosition(): Int? {
        return minutesSnapHelper.findSnapView(minutesLinearLayoutManager)?.let {
            val viewHolder = binding.timeLayout.rvMinutes.findContainingViewHolder(it)
            viewHolder?.adapterPosition
        }
    }

    private fun setCurrentDayTimeAM() {
        // The presenter is updated before restyling; the chosen button gets the coloured border
        // and white text, and the other gets the white border and the reminder text colour.
        presenter?.updateSelectedDayTime(DayTime.AM)
        binding.timeLayout.timeAM.let { dayTimeButton ->
            dayTimeButton.background = getDrawableResource(R.drawable.reminder_rounded_border_color)
            dayTimeButton.setTextColor(Color.WHITE)
        }
        binding.timeLayout.timePM.let { dayTimeButton ->
            dayTimeButton.background = getDrawableResource(R.drawable.reminder_rounded_border_white)
            dayTimeButton.setTextColor(ContextCompat.getColor(dayTimeButton.context, R.color.reminder_time_color))
        }
    }

    private fun setCurrentDayTimePM() {
        // Mirror of setCurrentDayTimeAM with the roles of the two buttons swapped.
        presenter?.updateSelectedDayTime(DayTime.PM)
        binding.timeLayout.timePM.let { dayTimeButton ->
            dayTimeButton.background = getDrawableResource(R.drawable.reminder_rounded_border_color)
            dayTimeButton.setTextColor(Color.WHITE)
        }
        binding.timeLayout.timeAM.let { dayTimeButton ->
            dayTimeButton.background = getDrawableResource(R.drawable.reminder_rounded_border_white)
            dayTimeButton.setTextColor(ContextCompat.getColor(dayTimeButton.context, R.color.reminder_time_color))
        }
    }

    private fun getDrawableResource(id: Int): Drawable? {
        // Without a context this returns null, which clears the button's background.
        return context?.let { context ->
            ContextCompat.getDrawable(context, id)
        }
    }

    /**
     * registerForActivityResult must be called before the fragment is created, which this field
     * initializer ensures. Only a refusal is handled: it shows the blocked-notifications warning,
     * whose callback leaves the screen.
     */
    private val notificationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (!isGranted) {
            activity?.let {
                NotificationPermissionManager.showNotificationsBlockedWarning(it, getString(R.string.notification_permission_check_alert_title), getString(R.string.notification_permission_check_alert_text_reminders)) {
                    findNavController().navigateUp()
                }
            }
        }
    }
}
