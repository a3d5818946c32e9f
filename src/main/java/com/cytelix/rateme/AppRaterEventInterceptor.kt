/*
 * Matches events fired by the app against registered rate cases and shows a rate dialog when a
 * case's event sequence is completed. init has to run first, because it supplies the cases, the
 * dialog factory and the preferences. Each sendEvent keeps at most one event per class and checks
 * every case against the updated list. A completed case has its events removed. Independent cases
 * are stored in shared preferences once a rate or feedback action follows them, while other cases
 * defer to AppRater.canRateApp.
 */
package com.cytelix.rateme

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import com.cytelix.rateme.dialog.RateMeDialog
import timber.log.Timber

object AppRaterEventInterceptor {

    /**
     * Events kept between sendEvent calls, in firing order, so a case can be completed across
     * several calls.
     */
    private var firedEvents: List<RateEvent> = emptyList()

    private val rateCases = mutableListOf<RateCase>()

    private var rateDialogFragmentInstance: (() -> RateMeDialog)? = null

    private var sharedPref: SharedPreferences? = null

    private var lastCompletedCase: RateCase? = null

    /**
     * Registers the rate cases and the factory for the rate dialog.
     */
    fun init(
        context: Context,
        list: List<RateCase>,
        rateDialogFragment: () -> RateMeDialog
    ) {
        // Appends, so a second init call registers the cases again alongside the earlier ones.
        rateCases.addAll(list)
        rateDialogFragmentInstance = rateDialogFragment
        sharedPref = context.getSharedPreferences(javaClass.name, MODE_PRIVATE)
        Timber.i("Rate me initialised.")
    }

    fun sendEvent(activity: FragmentActivity, event: RateEvent) {
        Timber.i("Sending event: $event from $activity..")
        // A new event replaces any earlier one of the same class, so with [A, B] and a new A the
        // list becomes [B, A].
        val firedEventsPlusNew = firedEvents.toMutableList().also { it.removeAll { firedEvent -> firedEvent::class.java == event::class.java } }
        firedEventsPlusNew.add(event)

        rateCases.forEachCompletedCase(firedEventsPlusNew) {
            // Because this is the same list being checked, cases later in the loop no longer see
            // these events.
            firedEventsPlusNew.removeAll(it.events)
            Timber.i("Cleanup events: ${it.events} from $activity..")

            // Remembered so that a later rate or feedback action is credited to this case.
            lastCompletedCase = it

            if (canShowDialogForCase(activity, it)) {
                Timber.i("Rate Me screen started..")
                rateDialogFragmentInstance?.invoke()?.showRate(it.key, activity.supportFragmentManager)
            }
        }

        firedEvents = firedEventsPlusNew.toList()
    }

    internal fun canShowDialogForCase(activity: FragmentActivity, caseToActivate: RateCase): Boolean {
        return if (caseToActivate.independent) {
            !wasIndividualCaseCompleted(caseToActivate)
        } else {
            AppRater.canRateApp(activity)
        }
    }

    private fun markIndividualCaseAsCompleted(completedCase: RateCase) {
        // Does nothing before init, since sharedPref is still null.
        sharedPref?.edit()?.putBoolean(completedCase.key, true)?.apply()
    }

    private fun wasIndividualCaseCompleted(completedCase: RateCase): Boolean {
        return sharedPref?.getBoolean(completedCase.key, false) ?: false
    }

    fun onRateActionTriggered() {
        markAsComplete()
    }

    fun onFeedbackActionTriggered() {
        markAsComplete()
    }

    fun clearEvents() {
        // Only forgets pending events; registered cases and lastCompletedCase stay as they are.
        firedEvents = emptyList()
    }

    private fun List<RateCase>.forEachCompletedCase(firedEvents: List<RateEvent>, onCompletedCase: (RateCase) -> Unit) {
        forEach {
            if (it.isCompleted(firedEvents)) {
                onCompletedCase(it)
            }
        }
    }

    private fun markAsComplete() {
        lastCompletedCase?.let {
            if (it.independent) {
                markIndividualCaseAsCompleted(it)
            }
        }
    }
}
