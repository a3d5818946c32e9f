/*
 * Shows the user's workout awards in a list and lets them share an award to a social app.
 * onViewCreated asks the presenter to read workouts, and showAwards fills the list with an adapter
 * that passes each row action and its position back to the presenter's eventListener. The three
 * share methods of the view contract copy the message to the clipboard, may show a notice, and
 * start the share intent with a request code for that network. When the share activity returns,
 * onActivityResult uses the code to offer a like or follow prompt. All prompts share the
 * alertDialog slot and the isShowingAlertDialog flag.
 */
package com.cytelix.challenge.ui.myawards

import android.app.AlertDialog
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.cytelix.challenge.R
import com.cytelix.challenge.databinding.FragmentMyAwardsBinding
import com.cytelix.challenge.ui.base.BaseBackNavigationFragment
import com.cytelix.challenge.ui.settings.UserSettings
import com.cytelix.challenge.util.FinishWorkoutViewModel
import com.cytelix.challenge.util.ResourceProvider
import com.cytelix.challenge.util.SocialMediaShare
import com.cytelix.challenge.util.dialog.DialogFactory
import com.cytelix.challenge.util.dialog.DialogListener

import java.util.ArrayList

import org.jetbrains.anko.clipboardManager
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class MyAwardsFragment : BaseBackNavigationFragment<MyAwardsContract.Presenter>(),
    MyAwardsContract.View {

    /**
     * Resolved lazily through Koin, passing this fragment as the parameter, which is the view the
     * presenter's constructor takes; it is first touched in onViewCreated.
     */
    override val presenter: MyAwardsContract.Presenter? by inject<MyAwardsContract.Presenter> { parametersOf(this) }

    private val socialMediaShare: SocialMediaShare by inject()
    private val resourceProvider: ResourceProvider by inject()
    private val userSettings: UserSettings by inject()

    private lateinit var binding: FragmentMyAwardsBinding
    /**
     * One slot shared by all four prompts; it holds the dialog created last, so onDestroyView can
     * dismiss it.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Keeps a second prompt from stacking on one already shown. It is set only once a dialog is
     * actually shown, and cleared by that dialog's buttons or when the view is destroyed.
     */
    private var isShowingAlertDialog = false

    /**
     * onActivityResult maps these codes back to the network that was shared to, which picks the
     * follow-up prompt, so the three values must stay distinct.
     */
    private val FACEBOOK_SHARE_REQUEST_CODE = 1
    private val TWITTER_SHARE_REQUEST_CODE = 2
    private val INSTAGRAM_SHARE_REQUEST_CODE = 3

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit, so showAwards must not run before this has inflated it.
        binding = FragmentMyAwardsBinding.inflate(LayoutInflater.from(container?.context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the data flow; showAwards is the expected callback, and it uses binding, which is
        // set by now.
        presenter?.readWorkouts()
    }

    /**
     * Dismisses any open prompt before the view goes away, and resets the flag so that a recreated
     * view can show prompts again.
     */
    override fun onDestroyView() {
        alertDialog?.dismiss()
        alertDialog = null
        isShowingAlertDialog = false
        super.onDestroyView()
    }

    override fun showAwards(
        items: ArrayList<FinishWorkoutViewModel>,
        completedExercise: Int,
        title: String
    ) {
        // The layout manager and adapter are rebuilt on every call, so a repeated call replaces
        // the whole list rather than updating it.
        binding.myAwardsRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.myAwardsRecyclerView.adapter = MyAwardsRecyclerViewAdapter(items) { item, pos ->
            presenter?.eventListener(item, pos)
        }
        binding.totalPerformedCounterTextView.text = completedExercise.toString()
        binding.headerTitleTextView.text = title
    }

    override fun shareOnFacebook(uri: Uri, message: String) {
        // A null intent from socialMediaShare ends the share at once: nothing is copied to the
        // clipboard and no dialog appears.
        val intent = socialMediaShare.shareOnFacebook(uri) ?: return
        startShare(intent, message, FACEBOOK_SHARE_REQUEST_CODE)
    }

    override fun shareOnInstagram(uri: Uri, message: String) {
        val intent = socialMediaShare.shareOnInstagram(uri) ?: return
        startShare(intent, message, INSTAGRAM_SHARE_REQUEST_CODE)
    }

    override fun shareOnTwitter(uri: Uri, message: String) {
        val intent = socialMediaShare.shareOnTwitter(uri) ?: return
        startShare(intent, message, TWITTER_SHARE_REQUEST_CODE)
    }

    /**
     * Copies the text first, so the clipboard is filled whether or not a dialog follows. If the
     * clipboard notice is allowed, the intent is started only from a dialog button. Otherwise it
     * starts right away. For example, with the notice allowed and no prompt open, the dialog
     * appears. The user taps the negative button, the notice is turned off and the share starts.
     * The next share skips the dialog and goes straight to startActivityForResult.
     */
    private fun startShare(intent: Intent, text: String, requestCode: Int) {
        copyShareTextToClipboard(text)
        if (userSettings.isCopyToClipboardDialogAllowed()) {
            if (!isShowingAlertDialog) {
                alertDialog = context?.let {
                    DialogFactory.createAlertDialogWitTitleAndButtons(
                        it,
                        resourceProvider.getString(R.string.info),
                        resourceProvider.getString(R.string.alert_message_copied_to_clipboard),
                        resourceProvider.getString(R.string.thanks),
                        resourceProvider.getString(R.string.never_show_this),
                        object : DialogListener {
                            override fun onPositiveResult() {
                                isShowingAlertDialog = false
                                startActivityForResult(intent, requestCode)
                            }

                            override fun onNegativeResult() {
                                isShowingAlertDialog = false
                                // The negative button still starts the share; it only turns off
                                // the notice for later shares.
                                userSettings.setCopyToClipboardDialogAllow(false)
                                startActivityForResult(intent, requestCode)
                            }
                        }
                    )
                }
                // The flag is set only when a dialog was actually built, because context is null
                // while the fragment is detached.
                alertDialog?.let { alert ->
                    isShowingAlertDialog = true
                    // Not cancelable, so the user must press a button, the only place the intent
                    // is started.
                    alert.setCancelable(false)
                    alert.show()
                }
            }
        } else {
            startActivityForResult(intent, requestCode)
        }
    }

    private fun copyShareTextToClipboard(text: String) {
        val clipboard = context?.clipboardManager
        // A plain-text clip with a fixed label; setting it replaces whatever the primary clip held
        // before.
        val clip = ClipData.newPlainText("label", text)
        clipboard?.setPrimaryClip(clip)
    }

    /**
     * Offered after a Facebook share returns. It is skipped while another prompt is up, and also
     * once the user has pressed the negative button, which turns it off in userSettings for good.
     */
    private fun showLikeUsOnFacebook() {
        if (!isShowingAlertDialog && userSettings.isLikeUsOnFacebookDialogAllowed()) {
            alertDialog = context?.let {
                DialogFactory.createAlertDialogWitTitleAndButtons(
                    it,
                    resourceProvider.getString(R.string.text_like_us),
                    resourceProvider.getString(R.string.text_like_on_facebook_message),
                    resourceProvider.getString(R.string.text_like),
                    resourceProvider.getString(R.string.text_no_thanks),
                    object : DialogListener {
                        override fun onPositiveResult() {
                            isShowingAlertDialog = false
                            openFacebook()
                        }

                        override fun onNegativeResult() {
                            isShowingAlertDialog = false
                            userSettings.setLikeUsOnFacebookDialogAllow(false)
                        }
                    }
                )
            }
            alertDialog?.let { alert ->
                isShowingAlertDialog = true
                alert.setCancelable(false)
                alert.show()
            }
        }
    }

    /**
     * Follows the same pattern as showLikeUsOnFacebook, but for Instagram. The positive button
     * opens the profile link, and the negative button turns the prompt off in userSettings.
     */
    private fun showFollowUsOnInstagram() {
        if (!isShowingAlertDialog && userSettings.isFollowUsOnInstagramDialogAllowed()) {
            alertDialog = context?.let {
                DialogFactory.createAlertDialogWitTitleAndButtons(
                    it,
                    resourceProvider.getString(R.string.text_follow_us),
                    resourceProvider.getString(R.string.text_follow_on_instagram_message),
                    resourceProvider.getString(R.string.text_follow),
                    resourceProvider.getString(R.string.text_no_thanks),
                    object : DialogListener {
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
            alertDialog?.let { alert ->
                isShowingAlertDialog = true
                alert.setCancelable(false)
                alert.show()
            }
        }
    }

    /**
     * Follows the same pattern for Twitter. The positive button opens the profile link, and the
     * negative button turns the prompt off in userSettings.
     */
    private fun showFollowUsOnTwitter() {
        if (!isShowingAlertDialog && userSettings.isFollowUsOnTwitterDialogAllowed()) {
            alertDialog = context?.let {
                DialogFactory.createAlertDialogWitTitleAndButtons(
                    it,
                    resourceProvider.getString(R.string.text_follow_us),
                    resourceProvider.getString(R.string.text_follow_on_twitter_message),
                    resourceProvider.getString(R.string.text_follow),
                    resourceProvider.getString(R.string.text_no_thanks),
                    object : DialogListener {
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
            alertDialog?.let { alert ->
                isShowingAlertDialog = true
                alert.setCancelable(false)
                alert.show()
            }
        }
    }

    private fun openFacebook() {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            // The viewer is started as a new task instead of joining this app's back stack.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            data = Uri.parse("fb://page/100000000000000")
        }

        // Falls back to the web page when no app handles the fb:// link
        if (!showActivity(intent)) {
            intent.data = Uri.parse("https://facebook.com/exampleapp")
            showActivity(intent)
        }
    }

    private fun openInstagram() {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            data = Uri.parse("https://instagram.com/exampleapp")
        }
        // Returns false and does nothing when no installed app can open the link; unlike
        // openFacebook, there is no fallback here.
        showActivity(intent)
    }

    private fun openTwitter() {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            data = Uri.parse("https://twitter.com/exampleapp")
        }
        showActivity(intent)
    }

    /**
     * Resolves the intent before starting it, because startActivity with no matching handler
     * throws ActivityNotFoundException. It also returns false when the fragment has no context, so
     * callers treat both cases as "not opened".
     */
    private fun showActivity(intent: Intent): Boolean {
        val componentName = context?.packageManager?.let { intent.resolveActivity(it) }

        if (componentName != null) {
            startActivity(intent)
            return true
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for any result code, so the prompt also follows a share that was cancelled. Request
        // codes it does not know fall through with no action.
        when (requestCode) {
            FACEBOOK_SHARE_REQUEST_CODE -> showLikeUsOnFacebook()
            INSTAGRAM_SHARE_REQUEST_CODE -> showFollowUsOnInstagram()
            TWITTER_SHARE_REQUEST_CODE -> showFollowUsOnTwitter()
        }
    }
}
