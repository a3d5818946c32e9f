/*
 * Shows the end-of-workout screen and lets the user share the result, restart the workout or go
 * back. The workout id comes from the fragment arguments and is passed to the presenter, which
 * then calls back into showWorkoutFinish and the three share methods. Sharing copies the text to
 * the clipboard, may show an info dialog, and launches the share intent for a result;
 * onActivityResult then offers a like or follow dialog for the same network. The alertDialog field
 * and isShowingAlertDialog flag are shared by every dialog path, so a new dialog is not built
 * while one is marked as showing. Leaving by back or the done button sends a rate event to
 * HomeActivity before navigating up.
 */
package com.cytelix.challenge.ui.finish

import android.app.AlertDialog
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.cytelix.challenge.R
import com.cytelix.challenge.databinding.FragmentWorkoutFinishBinding
import com.cytelix.challenge.rater.AppRateEvent
import com.cytelix.challenge.rater.ExerciseEventWrapper
import com.cytelix.challenge.rater.RateNavigationStateManager
import com.cytelix.challenge.ui.base.BaseFragment
import com.cytelix.challenge.ui.home.HomeActivity
import com.cytelix.challenge.ui.settings.UserSettings
import com.cytelix.challenge.util.FinishWorkoutViewModel
import com.cytelix.challenge.util.ResourceProvider
import com.cytelix.challenge.util.SocialMediaShare
import com.cytelix.challenge.util.dialog.DialogFactory
import com.cytelix.challenge.util.dialog.DialogListener
import org.jetbrains.anko.clipboardManager
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class FinishWorkoutFragment : BaseFragment<FinishWorkoutContract.Presenter>(), FinishWorkoutContract.View {

    private val TAG = FinishWorkoutFragment::class.java.canonicalName

    /**
     * parametersOf(this) hands this fragment to the Koin definition, so the presenter gets this
     * instance as its view.
     */
    override val presenter: FinishWorkoutContract.Presenter by inject { parametersOf(this) }

    private val socialMediaShare: SocialMediaShare by inject()

    private val resourceProvider: ResourceProvider by inject()

    private val userSettings: UserSettings by inject()

    /**
     * The three request codes tell onActivityResult which network a share returned from, so they
     * must stay distinct.
     */
    private val FACEBOOK_SHARE_REQUEST_CODE = 1

    private val TWITTER_SHARE_REQUEST_CODE = 2

    private val INSTAGRAM_SHARE_REQUEST_CODE = 3

    /**
     * Kept so redoWorkout can pass the same id to the workout screen.
     */
    private var id: Int? = null

    private var alertDialog: AlertDialog? = null

    /**
     * Set only after a dialog is shown and cleared by either dialog button or onDestroyView; every
     * dialog path checks it first.
     */
    private var isShowingAlertDialog = false

    private lateinit var binding: FragmentWorkoutFinishBinding

    /**
     * Dismisses any open dialog and clears the flag so a recreated view is not blocked from
     * showing dialogs, then detaches the presenter.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        alertDialog?.dismiss()
        alertDialog = null
        isShowingAlertDialog = false
        presenter?.onViewDetached()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is bound to this fragment's lifecycle and starts enabled, so back is
        // intercepted while the fragment is started: sound stops, then the rate event is sent and
        // navigation goes up.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                presenter?.stopSound()
                navigateBackToDashboardScreen()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWorkoutFinishBinding.inflate(LayoutInflater.from(container?.context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i(TAG, "FinishFragment started")
        // Runs first because it may navigate away at once when there are no arguments, before the
        // views and rate observer are set up.
        initializeWorkout()
        initializeViews()
        setupRate()
    }

    private fun setupRate() {
        // Observing with viewLifecycleOwner removes the observer with the view. If the state is -1
        // but the presenter has no workout yet, getWorkout is null and nothing is reported.
        RateNavigationStateManager.getRateNavigationState().observe(viewLifecycleOwner, Observer { state ->
            if (state == -1) {
                presenter?.getWorkout()?.let {
                    RateNavigationStateManager.onWorkoutFinished(it)
                }
            }
        })
    }

    private fun initializeViews() {
        // Navigation happens before the sound stops here, the reverse of the back-press order.
        binding.doneButton.setOnClickListener {
            navigateBackToDashboardScreen()
            presenter?.stopSound()
        }

        binding.restartButton.setOnClickListener {
            redoWorkout()
            presenter?.stopSound()
        }

        binding.facebookShareImageView.setOnClickListener { presenter?.shareOnFacebook() }

        binding.instagramShareImageView.setOnClickListener { presenter?.shareOnInstagram() }

        binding.twitterShareImageView.setOnClickListener { presenter?.shareOnTwitter() }
    }

    private fun initializeWorkout() {
        // arguments null skips to navigation up. Bundle.getInt returns 0 for a missing key, so a
        // bundle without "id" still reads workout 0.
        arguments?.getInt("id")?.also {
            id = it
            presenter?.readWorkout(it)
        } ?: navigateBackToDashboardScreen()
    }

    /**
     * The rate event needs both a HomeActivity host and a loaded workout, carrying its week and
     * day; navigateUp runs in every case.
     */
    private fun navigateBackToDashboardScreen() {
        (activity as? HomeActivity)?.let { homeActivity ->
            presenter?.getWorkout()?.let {
                homeActivity.sendRateEvent(AppRateEvent.FinishWorkout(ExerciseEventWrapper(it.week, it.day)))
            }
        }
        findNavController().navigateUp()
    }

    private fun redoWorkout() {
        val bundle = Bundle()
        // When id is null the bundle is sent empty and the workout screen receives no id.
        id?.let { bundle.putInt("id", it) }
        findNavController().navigate(R.id.action_finishFragment_to_workoutFragment, bundle)
    }

    override fun showWorkoutFinish(workoutViewModel: FinishWorkoutViewModel) {
        binding.headerTitleTextView.text = workoutViewModel.title
        binding.messageTextView.text = workoutViewModel.message
        binding.awardNameTextView.text = workoutViewModel.achievedAwardName
        binding.dateTextView.text = workoutViewModel.doneDate
        // award is used as a drawable resource id.
        binding.iconImageView.setImageResource(workoutViewModel.award)
    }

    override fun shareOnFacebook(uri: Uri, message: String) {
        // A null intent from socialMediaShare ends the share here, so no clipboard copy or dialog
        // happens.
        socialMediaShare.shareOnFacebook(uri)?.let { intent ->
            startShare(intent, message, FACEBOOK_SHARE_REQUEST_CODE)
        }
    }

    override fun shareOnInstagram(uri: Uri, message: String) {
        socialMediaShare.shareOnInstagram(uri)?.let { intent ->
            startShare(intent, message, INSTAGRAM_SHARE_REQUEST_CODE)
        }
    }

    override fun shareOnTwitter(uri: Uri, message: String) {
        socialMediaShare.shareOnTwitter(uri)?.let { intent ->
            startShare(intent, message, TWITTER_SHARE_REQUEST_CODE)
        }
    }

    /**
     * The text is copied before any dialog, so it is on the clipboard whichever branch runs. With
     * the dialog allowed, the intent is launched only from a dialog button; if a dialog is already
     * marked as showing, or context is null so no dialog is built, this tap launches nothing.
     */
    private fun startShare(intent: Intent, message: String, requestCode: Int) {
        copyShareTextToClipboard(message)
        if (userSettings.isCopyToClipboardDialogAllowed()) {
            if (!isShowingAlertDialog) {
                alertDialog = context?.let {
                    DialogFactory.createAlertDialogWitTitleAndButtons(
                        context = it,
                        title = resourceProvider.getString(R.string.info),
                        message = resourceProvider.getString(R.string.alert_message_copied_to_clipboard),
                        positiveButton = resourceProvider.getString(R.string.thanks),
                        negativeButton = resourceProvider.getString(R.string.never_show_this),
                        listener = object : DialogListener {
                            override fun onPositiveResult() {
                                isShowingAlertDialog = false
                                startActivityForResult(intent, requestCode)
                            }

                            override fun onNegativeResult() {
                                isShowingAlertDialog = false
                                // "Never show this" turns the info dialog off for later shares but
                                // still launches this share.
                                userSettings.setCopyToClipboardDialogAllow(false)
                                startActivityForResult(intent, requestCode)
                            }
                        }
                    )
                }
                // The flag is set only when a dialog was actually built; non-cancelable means it
                // closes only through a button, and both buttons reset the flag.
                alertDialog?.let {
                    isShowingAlertDialog = true
                    it.setCancelable(false)
                    it.show()
                }
            }
        } else {
            startActivityForResult(intent, requestCode)
        }
    }

    private fun copyShareTextToClipboard(text: String) {
        val clipboardManager = context?.clipboardManager
        // ClipData.newPlainText takes a user-visible label and the plain text to copy.
        val clip = ClipData.newPlainText("label", text)
        clipboardManager?.setPrimaryClip(clip)
    }

    /**
     * Runs after a Facebook share returns; shows nothing while another dialog is showing or after
     * the user has chosen "no thanks" once.
     */
    private fun showLikeUsOnFacebook() {
        if (!isShowingAlertDialog) {
            if (userSettings.isLikeUsOnFacebookDialogAllowed()) {
                alertDialog = context?.let {
                    DialogFactory.createAlertDialogWitTitleAndButtons(
                        context = it,
                        title = resourceProvider.getString(R.string.text_like_us),
                        message = resourceProvider.getString(R.string.text_like_on_facebook_message),
                        positiveButton = resourceProvider.getString(R.string.text_like),
                        negativeButton = resourceProvider.getString(R.string.text_no_thanks),
                        listener = object : DialogListener {
                            override fun onPositiveResult() {
                                isShowingAlertDialog = false
                                openFacebook()
                            }

                            override fun onNegativeResult() {
                                isShowingAlertDialog = false
                                // Declining stores the opt-out so the prompt is not offered again
                                // after later shares.
                                userSettings.setLikeUsOnFacebookDialogAllow(false)
                            }
                        }
                    )
                }
                alertDialog?.let {
                    isShowingAlertDialog = true
                    it.setCancelable(false)
                    it.show()
                }
            }
        }
    }

    /**
     * Same flow as the Facebook prompt, with its own stored opt-out and openInstagram on accept.
     */
    private fun showFollowUsOnInstagram() {
        if (!isShowingAlertDialog) {
            if (userSettings.isFollowUsOnInstagramDialogAllowed()) {
                alertDialog = context?.let {
                    DialogFactory.createAlertDialogWitTitleAndButtons(
                        context = it,
                        title = resourceProvider.getString(R.string.text_follow_us),
                        message = resourceProvider.getString(R.string.text_follow_on_instagram_message),
                        positiveButton = resourceProvider.getString(R.string.text_follow),
                        negativeButton = resourceProvider.getString(R.string.text_no_thanks),
                        listener = object : DialogListener {
                            override fun onPositiveResult() {
                                isShowingAlertDialog = false
                                openInstagram()
                            }

                            override fun onNegativeResult() {
                                isShowingAlertDialog = false
                                userSettings.setFollowUsOnInstagramDialogAllow(false)
                            }
                        }
                    )
                }
                alertDialog?.let {
                    isShowingAlertDialog = true
                    it.setCancelable(false)
                    it.show()
                }
            }
        }
    }

    /**
     * Same flow again for Twitter, with its own stored opt-out.
     */
    private fun showFollowUsOnTwitter() {
        if (!isShowingAlertDialog) {
            if (userSettings.isFollowUsOnTwitterDialogAllowed()) {
                alertDialog = context?.let {
                    DialogFactory.createAlertDialogWitTitleAndButtons(
                        context = it,
                        title = resourceProvider.getString(R.string.text_follow_us),
                        message = resourceProvider.getString(R.string.text_follow_on_twitter_message),
                        positiveButton = resourceProvider.getString(R.string.text_follow),
                        negativeButton = resourceProvider.getString(R.string.text_no_thanks),
                        listener = object : DialogListener {
                            override fun onPositiveResult() {
                                isShowingAlertDialog = false
                                openTwitter()
                            }

                            override fun onNegativeResult() {
                                isShowingAlertDialog = false
                                userSettings.setFollowUsOnTwitterDialogAllow(false)
                            }
                        }
                    )
                }
                alertDialog?.let {
                    isShowingAlertDialog = true
                    it.setCancelable(false)
                    it.show()
                }
            }
        }
    }

    /**
     * Tries the app link first; only if no activity resolves it is the same intent reused with the
     * web address.
     */
    private fun openFacebook() {
        val intent = Intent(Intent.ACTION_VIEW)
        // FLAG_ACTIVITY_NEW_TASK starts the target in its own task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.data = Uri.parse("fb://page/100000000000001")
        val showActivity = showActivity(intent)
        if (!showActivity) {
            intent.data = Uri.parse("https://facebook.com/exampleapp")
            showActivity(intent)
        }
    }

    /**
     * Single web address with no fallback; if nothing resolves it, showActivity returns false and
     * nothing opens.
     */
    private fun openInstagram() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.data = Uri.parse("https://instagram.com/exampleapp")
        showActivity(intent)
    }

    private fun openTwitter() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.data = Uri.parse("https://twitter.com/exampleapp")
        showActivity(intent)
    }

    private fun showActivity(intent: Intent): Boolean {
        // resolveActivity yields null when no installed activity handles the intent, and the safe
        // call yields null when the fragment has no context; either case returns false without
        // starting anything.
        if (context?.packageManager?.let { intent.resolveActivity(it) } == null) {
            return false
        } else {
            startActivity(intent)
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked, so the follow-up prompt is offered whether or not the
        // share completed; unknown request codes are ignored.
        when (requestCode) {
            FACEBOOK_SHARE_REQUEST_CODE -> {
                showLikeUsOnFacebook()
            }
            INSTAGRAM_SHARE_REQUEST_CODE -> {
                showFollowUsOnInstagram()
            }
            TWITTER_SHARE_REQUEST_CODE -> {
                showFollowUsOnTwitter()
            }
        }
    }
}
