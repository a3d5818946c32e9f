/*
 * Shows a legal disclaimer dialog with a privacy-policy link, the app version and an OK button
 * that dismisses it. onCreate inflates the binding first because every setup step writes into it.
 * The version label is also a hidden trigger: a counter and a window start time track taps on it.
 * After enough quick taps, the Firebase messaging token is fetched and shown in a second
 * AlertDialog that can copy it to the clipboard.
 */
package com.cytelix.challenge.util.dialog

import android.app.AlertDialog
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.google.firebase.messaging.FirebaseMessaging
import com.cytelix.challenge.R
import com.cytelix.challenge.databinding.LayoutLegalDisclaimerDialogBinding
import com.cytelix.challenge.ui.base.BaseDialog
import com.cytelix.challenge.util.ResourceProvider
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.clipboardManager
import org.koin.core.KoinComponent
import org.koin.core.inject

class LegalDisclaimerDialog(context: Context) : BaseDialog(context), KoinComponent {
    /**
     * Holds the token dialog that was created last; each new showing replaces it.
     */
    private var alertDialog: AlertDialog? = null
    private val resourceProvider: ResourceProvider by inject()
    private lateinit var binding: LayoutLegalDisclaimerDialogBinding

    // counter for display FCM registration token
    private var fcmTokenGenerateCounter: Int = 0
    private var fcmTokenGenerateStartTime = 0L
    /**
     * True while the token dialog is open; it is set before show and cleared by either button
     * callback.
     */
    internal var isShowingAlertDialog = false

    private val PRIVACY_POLICY = "https://www.coachapp.example/privacy-policy"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutLegalDisclaimerDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupPrivacyPolicyTextView()
        setupOkButton()
        setupVersionName()

        getFCMToken()
    }

    private fun setupPrivacyPolicyTextView() {
        binding.privacyPolicyTextView.text = PRIVACY_POLICY
        binding.privacyPolicyTextView.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(PRIVACY_POLICY)
            }
            // Opens the link only when some activity can handle the view intent, so startActivity
            // never throws ActivityNotFoundException on a device without a handler.
            context?.packageManager?.let { packageManager ->
                if (intent.resolveActivity(packageManager) != null) {
                    context.startActivity(intent)
                }
            }
        }
    }

    private fun setupOkButton() {
        binding.okButton.setOnClickListener {
            dismiss()
        }
    }

    private fun setupVersionName() {
        binding.appVersionTextView.text = "V.${resourceProvider.getVersionName()}"
    }

    // Ten taps on the version label within one minute show the FCM token
    private fun getFCMToken() {
        binding.appVersionTextView.setOnClickListener {
            // A start time of zero means no window is open, so this tap starts a one-minute
            // window.
            if (fcmTokenGenerateStartTime == 0L) fcmTokenGenerateStartTime = System.currentTimeMillis()

            if (System.currentTimeMillis() - fcmTokenGenerateStartTime < TimeUnit.MINUTES.toMillis(1)) {
                fcmTokenGenerateCounter++
            } else {
                // A tap that comes after the minute only resets the counter and is not counted, so
                // the next tap opens a fresh window. For example, with nine taps in 40 s and a
                // tenth at 70 s, the tenth resets to zero instead of showing the token.
                fcmTokenGenerateCounter = 0
                fcmTokenGenerateStartTime = 0L
            }
            // The tenth tap within 60000 ms shows the token and resets both values for another
            // round.
            if (fcmTokenGenerateCounter == 10) {
                showFCMToken()
                fcmTokenGenerateCounter = 0
                fcmTokenGenerateStartTime = 0
            }
        }
    }

    private fun showFCMToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                // A failed token fetch is dropped without any message, and no dialog appears.
                return@addOnCompleteListener
            }

            val token = task.result

            if (!isShowingAlertDialog) {
                alertDialog = DialogFactory.createAlertDialogWitTitleAndButtons(
                    context,
                    resourceProvider.getString(R.string.fcm_registration_token),
                    token,
                    resourceProvider.getString(R.string.fcm_copy_to_clipboard),
                    resourceProvider.getString(R.string.fcm_cancel),
                    object : DialogListener {
                        override fun onPositiveResult() {
                            isShowingAlertDialog = false
                            copyShareTextToClipboard(token)
                        }

                        override fun onNegativeResult() {
                            isShowingAlertDialog = false
                        }
                    }
                )

                alertDialog?.also {
                    isShowingAlertDialog = true
                    // The dialog is not cancelable, so the user must close it with a button, and
                    // that button's callback resets the flag.
                    it.setCancelable(false)
                    it.show()
                }
            }
        }
    }

    internal fun copyShareTextToClipboard(text: String) {
        context.clipboardManager.setPrimaryClip(ClipData.newPlainText("label", text))
    }
}
