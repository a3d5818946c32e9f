/*
 * Runs the app-rating flow. startRateMe tries the Play in-app review first and falls back to
 * Appirater's store link when no review UI came over the activity. showRating instead walks
 * through two custom dialogs: like or dislike, then rate or send feedback. It reports the result
 * through a RatingAction callback. init must run first, because sharedPref stays null until then,
 * so the in-app-review flag reads as false and writes are dropped. Host activities call onPause
 * and onResume so isActivityPaused can show whether the review UI covered the activity. showDialog
 * builds both dialog steps, with DialogSettings choosing the buttons and DialogActionListener
 * receiving clicks and dismissals.
 */
package com.cytelix.rateme

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.google.android.play.core.review.ReviewManagerFactory
import com.sbstrm.appirater.Appirater
import com.cytelix.apprater.R
import com.cytelix.rateme.dialog.RateMeDialog
import timber.log.Timber

object AppRater {

    /**
     * Preference key for the flag that records that the in-app review has been shown at least
     * once.
     */
    private const val IN_APP_REVIEW_DISPLAYED = "IN_APP_REVIEW_DISPLAYED"

    /**
     * Stays null until init runs; every read and write below goes through safe calls.
     */
    private var sharedPref: SharedPreferences? = null

    /**
     * Set by onPause and cleared by onResume and at the start of startRateMe; the review
     * completion callback reads it.
     */
    internal var isActivityPaused = false

    /**
     * Opens a private preference file named after this object's class, then hands the cases and
     * the dialog factory on to AppRaterEventInterceptor.
     */
    fun init(
        context: Context,
        cases: List<RateCase>,
        rateDialogFragment: () -> RateMeDialog,
    ) {
        sharedPref = context.getSharedPreferences(this::class.java.name, Context.MODE_PRIVATE)
        AppRaterEventInterceptor.init(context, cases, rateDialogFragment)
    }

    fun onPause() {
        isActivityPaused = true
    }

    fun onResume() {
        isActivityPaused = false
    }

    /**
     * The flag is reset here so that a pause from before the flow is not mistaken for the review
     * UI. If the activity was never paused when the flow completes, the store opens through
     * rateApp. If it was paused, the proxy is told only the first time, and the stored flag then
     * blocks showRating for good.
     */
    fun startRateMe(activity: Activity) {
        isActivityPaused = false
        val onComplete: () -> Unit = {
            // A paused activity means the in-app review was shown over it
            if (!isActivityPaused)
                rateApp(activity)
            else {
                // Only the first recorded display notifies the proxy, so repeated flows don't
                // count twice.
                if (!wasInAppReviewDisplayed()) {
                    AppRaterActionsInterceptorProxy.onRateTriggered()
                }
                // Once true, canRateApp returns false, and showRating answers CLOSE at once.
                setWasInAppReviewDisplayed(true)
            }
            AppRaterEventInterceptor.onRateActionTriggered()
        }
        // A flow that can't be requested shows no review UI either, so it falls back the same way.
        showInAppReviewPopUp(activity, onComplete, onError = { onComplete() })
    }

    /**
     * The completion listener ignores the launch task's outcome, so onComplete runs whether or not
     * the launch succeeded. Only a failed request reaches onError, which gets the task's exception
     * or a generic RuntimeException when none is attached. With onError null, a failed request is
     * only logged.
     */
    fun showInAppReviewPopUp(
        activity: Activity,
        onComplete: () -> Unit,
        onError: ((Exception) -> Unit)? = null
    ) {
        val manager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                manager.launchReviewFlow(activity, reviewInfo).addOnCompleteListener {
                        _ -> onComplete()
                }
            } else {
                Timber.e(task.exception)
                onError?.invoke(task.exception ?: RuntimeException("Something went wrong while trying to request in-app review"))
            }
        }
    }

    /**
     * This is the entry point for the dialog path. An app that is already rated, refused or shown
     * the in-app review gets CLOSE without any UI.
     */
    fun showRating(
        activity: Activity,
        appName: String,
        theme: RatingTheme = RatingTheme.LIGHT,
        @ColorRes positiveButtonBgColor: Int = R.color.rate_me_button_positive_color,
        onActionDetected: (RatingAction) -> Unit,
    ) {
        if (!canRateApp(activity)) {
            onActionDetected(RatingAction.CLOSE)
            return
        }
        showFirstDialog(activity, appName, theme, positiveButtonBgColor, onActionDetected)
    }

    /**
     * This is a thin wrapper over Appirater that logs the stored state.
     */
    fun isAlreadyRated(activity: Activity): Boolean {
        val alreadyRated = Appirater.alreadyRated(activity)
        Timber.i("Appirater already rated: $alreadyRated")
        return alreadyRated
    }

    fun isAlreadyRefused(activity: Activity): Boolean {
        val alreadyRefused = Appirater.alreadyRefused(activity)
        Timber.i("Appirater already refused: $alreadyRefused")
        return alreadyRefused
    }

    fun wasInAppReviewDisplayed(): Boolean {
        return sharedPref?.getBoolean(IN_APP_REVIEW_DISPLAYED, false) ?: false
    }

    fun setWasInAppReviewDisplayed(value: Boolean) {
        sharedPref?.edit()?.putBoolean(IN_APP_REVIEW_DISPLAYED, value)?.apply()
    }

    /**
     * The app is eligible only if all three checks are false, for example not rated, not refused
     * and no in-app review shown.
     */
    fun canRateApp(activity: Activity): Boolean {
        return !isAlreadyRated(activity) && !isAlreadyRefused(activity) && !wasInAppReviewDisplayed()
    }

    /**
     * The proxy hears about the rating only when it is not already marked as rated. The market
     * link format is assigned before every rate call.
     */
    fun rateApp(activity: Activity) {
        if (!isAlreadyRated(activity)) {
            AppRaterActionsInterceptorProxy.onRateTriggered()
        }
        Appirater.marketLink = "market://details?id=%s"
        Appirater.rate(activity)
    }

    /**
     * The proxy is told only when feedback was not already refused, but the event interceptor is
     * notified on every call.
     */
    fun sendFeedback(activity: Activity, appName: String) {
        if (!isAlreadyRefused(activity)) {
            AppRaterActionsInterceptorProxy.onFeedbackTriggered()
        }
        Appirater.sendFeedback(activity, appName)
        AppRaterEventInterceptor.onFeedbackActionTriggered()
    }

    /**
     * This is the first step, a like or dislike prompt. Like leads to the rating page, and dislike
     * leads to the feedback page.
     */
    fun showFirstDialog(
        activity: Activity,
        appName: String,
        theme: RatingTheme,
        @ColorRes positiveButtonBgColor: Int,
        onActionDetected: (RatingAction) -> Unit,
    ) {
        val contentView = R.layout.rate_custom_dialog
        val title = activity.getString(R.string.rate_me_title_1)
        val question = activity.getString(R.string.rate_me_content_1)
        val dialogData = DialogData(
            contentView = contentView,
            title = title,
            question = question,
            theme = theme,
            positiveButtonBgColor = positiveButtonBgColor,
        )

        // Ask-me-later dismisses without setting shouldProceed, so it ends in CLOSE.
        val customSettings: (Dialog) -> Unit = { dialog ->
            val remindMeLaterButton = dialog.findViewById<TextView>(R.id.textViewAskMeLater)
            remindMeLaterButton.text = activity.getString(R.string.rate_me_ask_me_later)
            remindMeLaterButton.setOnClickListener {
                dialog.dismiss()
            }
        }

        // showDialog dismisses after every button click, so onDismissed also fires after Like or
        // Dislike. The flag is set first to keep those paths from also reporting CLOSE.
        var shouldProceed = false
        showDialog(
            activity,
            dialogData,
            object : DialogSettings {
                override fun getPositiveButton(dialog: Dialog): View =
                    dialog.findViewById(R.id.buttonLike)

                override fun getNegativeButton(dialog: Dialog): View =
                    dialog.findViewById(R.id.buttonDislike)

                override fun setCustomSettings(dialog: Dialog) {
                    customSettings(dialog)
                }
            },
            object : DialogActionListener {
                override fun onPositiveClicked() {
                    shouldProceed = true
                    showRateDialogPositive(activity, theme, positiveButtonBgColor, onActionDetected)
                }

                override fun onNegativeClicked() {
                    shouldProceed = true
                    showRateDialogNegative(activity, appName, theme, positiveButtonBgColor, onActionDetected)
                }

                override fun onDismissed() {
                    if (shouldProceed.not()) {
                        onActionDetected(RatingAction.CLOSE)
                    }
                }
            }
        )
    }

    /**
     * This is the second page after Like; its positive button opens the store before LIKE is
     * reported.
     */
    fun showRateDialogPositive(
        activity: Activity,
        theme: RatingTheme,
        @ColorRes positiveButtonBgColor: Int,
        onActionDetected: (RatingAction) -> Unit,
    ) {
        val contentView = R.layout.rate_custom_dialog_page_2
        val title = activity.getString(R.string.rate_me_title_2)
        val question = activity.getString(R.string.rate_me_content_2)
        val dialogData = DialogData(
            contentView = contentView,
            title = title,
            question = question,
            theme = theme,
            positiveButtonBgColor = positiveButtonBgColor,
        )

        showSecondDialog(activity, dialogData, onActionDetected) {
            rateApp(activity)
        }
    }

    /**
     * This uses the same layout and texts as the positive page, but its positive button sends
     * feedback instead of rating. That click still reports LIKE.
     */
    fun showRateDialogNegative(
        activity: Activity,
        appName: String,
        theme: RatingTheme,
        @ColorRes positiveButtonBgColor: Int,
        onActionDetected: (RatingAction) -> Unit,
    ) {
        val contentView = R.layout.rate_custom_dialog_page_2
        val title = activity.getString(R.string.rate_me_title_2)
        val question = activity.getString(R.string.rate_me_content_2)
        val dialogData = DialogData(
            contentView = contentView,
            title = title,
            question = question,
            theme = theme,
            positiveButtonBgColor = positiveButtonBgColor,
        )

        showSecondDialog(activity, dialogData, onActionDetected) {
            sendFeedback(activity, appName)
        }
    }

    /**
     * onPositiveCLiked runs before LIKE is reported. The negative button reports DISLIKE and does
     * nothing else. Only a dismissal without a button click, such as back or an outside touch,
     * yields CLOSE.
     */
    fun showSecondDialog(
        activity: Activity,
        dialogData: DialogData,
        onActionDetected: (RatingAction) -> Unit,
        onPositiveCLiked: () -> Unit,
    ) {
        var shouldProceed = false
        showDialog(
            activity,
            dialogData,
            object : DialogSettings {
                override fun getPositiveButton(dialog: Dialog): View =
                    dialog.findViewById(R.id.buttonPositive)

                override fun getNegativeButton(dialog: Dialog): View =
                    dialog.findViewById(R.id.buttonNegative)
            },
            object : DialogActionListener {
                // The flag must be set before the click returns, because dismiss follows right
                // after in showDialog and triggers onDismissed.
                override fun onPositiveClicked() {
                    shouldProceed = true
                    onPositiveCLiked()
                    onActionDetected(RatingAction.LIKE)
                }

                override fun onNegativeClicked() {
                    shouldProceed = true
                    onActionDetected(RatingAction.DISLIKE)
                }

                override fun onDismissed() {
                    if (shouldProceed.not()) {
                        onActionDetected(RatingAction.CLOSE)
                    }
                }
            }
        )
    }

    /**
     * This builds the dialog with the theme style picked from dialogData.theme. It fills in the
     * title and question, tints and wires the positive button, and wires the negative button and
     * the dismiss listener.
     */
    fun showDialog(
        activity: Activity,
        dialogData: DialogData,
        settings: DialogSettings,
        actionListener: DialogActionListener? = null,
    ) {
        val themeStyle =
            when (dialogData.theme) {
                RatingTheme.LIGHT -> R.style.RaterThemeLight
                RatingTheme.DARK -> R.style.RaterThemeDark
            }

        // The content view must be set before the findViewById calls below, or they find nothing
        // in the dialog.
        val dialog = Dialog(activity, themeStyle).apply {
            setContentView(dialogData.contentView)

            val titleTextView = findViewById<TextView>(R.id.textViewTitle)
            val questionTextView = findViewById<TextView>(R.id.textViewQuestion)

            titleTextView.text = dialogData.title
            questionTextView.text = dialogData.question

            settings.getPositiveButton(this).run {
                // This tints the button's background drawable with the color resolved from
                // dialogData, for example the default rate_me_button_positive_color.
                background.setTint(ContextCompat.getColor(activity, dialogData.positiveButtonBgColor))
                // The listener is called before dismiss, so a click callback always runs before
                // onDismissed.
                setOnClickListener {
                    actionListener?.onPositiveClicked()
                    dismiss()
                }
            }

            settings.getNegativeButton(this).setOnClickListener {
                actionListener?.onNegativeClicked()
                dismiss()
            }

            setOnDismissListener {
                actionListener?.onDismissed()
            }

            // Custom settings run last, so they can change views that were already set up above.
            settings.setCustomSettings(this)
        }

        // When the activity is finishing or destroyed, the dialog is built but never shown, and no
        // listener callback fires.
        if (activity.isFinishing || activity.isDestroyed) return
        dialog.show()
    }

    /**
     * Only the button views are required; setCustomSettings has an empty default, which the second
     * dialog keeps.
     */
    interface DialogSettings {
        fun getPositiveButton(dialog: Dialog): View

        fun getNegativeButton(dialog: Dialog): View

        fun setCustomSettings(dialog: Dialog) {}
    }

    /**
     * Every callback has an empty default, so a listener overrides only what it needs.
     */
    interface DialogActionListener {
        fun onPositiveClicked() {}

        fun onNegativeClicked() {}

        fun onDismissed() {}
    }

    /**
     * Holds the layout, texts, theme and button color that showDialog applies to a dialog.
     */
    data class DialogData(
        @LayoutRes val contentView: Int,
        val title: String,
        val question: String,
        val theme: RatingTheme,
        @ColorRes val positiveButtonBgColor: Int,
    )

    enum class RatingTheme {
        LIGHT,
        DARK,
    }

    /**
     * CLOSE is reported both for an ineligible app in showRating and for a dialog dismissed
     * without a button click.
     */
    enum class RatingAction {
        LIKE,
        DISLIKE,
        CLOSE,
    }
}
