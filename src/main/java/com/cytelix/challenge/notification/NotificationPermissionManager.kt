/*
 * Decides how to ask for notification permission and records whether the user has already been
 * asked. On Android 13 and later it runs the POST_NOTIFICATIONS request through a launcher the
 * caller supplies. On earlier versions it shows a non-cancelable dialog. Both of its buttons store
 * a checked flag in shared preferences, and the positive one then opens the system app-details
 * settings page. The dialog appears after a short delay and only while the activity is still
 * alive.
 */
package com.cytelix.challenge.notification

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler

import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity

import com.cytelix.challenge.R
import com.cytelix.challenge.ui.settings.SharedPrefHelper

import org.koin.core.KoinComponent
import org.koin.core.inject

import timber.log.Timber

object NotificationPermissionManager : KoinComponent {
    private val sharedPrefHelper: SharedPrefHelper by inject()

    /**
     * Passed as the request code when the settings screen is started for a result.
     */
    const val REQUEST_CODE_ENABLE_NOTIFICATION = 555

    @JvmOverloads
    fun launchPermission(
        launcher: ActivityResultLauncher<String>,
        activity: FragmentActivity,
        title: String? = null,
        message: String? = null,
        onCancel: (() -> Unit)? = null
    ) {
        // Only Tiramisu and later have a runtime notification permission, so older versions fall
        // back to the warning dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            showNotificationsBlockedWarning(activity, title, message, onCancel)
        }
    }

    fun isNotificationEnabled(context: Context): Boolean {
        // Asks the system whether this app may currently post notifications.
        val enabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        Timber.i("Notification enabled: $enabled")
        return enabled
    }

    object PushNotificationManager {
        private const val PUSH_NOTIFICATION_PERMISSION_CHECK =
            "push_notification_permission_checked"

        /**
         * Returns true when notifications are on, or when the check was already recorded even
         * though notifications remain off.
         */
        fun isNotificationEnabled(context: Context): Boolean {
            return NotificationPermissionManager.isNotificationEnabled(context) ||
                    NotificationPermissionManager.sharedPrefHelper.getBoolean(
                        PUSH_NOTIFICATION_PERMISSION_CHECK,
                        defaultValue = false
                    )
        }

        /**
         * Called from both dialog buttons, so either answer records the check.
         */
        fun markAsChecked() {
            NotificationPermissionManager.sharedPrefHelper.setBoolean(PUSH_NOTIFICATION_PERMISSION_CHECK, true)
        }
    }

    @JvmOverloads
    fun showNotificationsBlockedWarning(
        activity: FragmentActivity,
        title: String? = null,
        message: String? = null,
        onCancel: (() -> Unit)? = null
    ) {
        // A null title or message falls back to the default string resources.
        val alertTitle = title ?: activity.getString(R.string.notification_permission_check_alert_title)
        val alertMessage = message ?: activity.getString(R.string.notification_permission_check_alert_text)
        showAlertDialog(
            activity,
            alertTitle,
            alertMessage,
            activity.getString(R.string.settings),
            activity.getString(R.string.text_dismiss),
            { dialogInterface, _ ->
                dialogInterface?.dismiss()
                // Recorded before settings open, whether or not the user then enables
                // notifications.
                PushNotificationManager.markAsChecked()
                showSettings(
                    activity = activity,
                    resultCode = REQUEST_CODE_ENABLE_NOTIFICATION
                )
            },
            { dialogInterface, _ ->
                dialogInterface?.dismiss()
                PushNotificationManager.markAsChecked()
                onCancel?.invoke()
            }
        )
    }

    private fun showAlertDialog(
        activity: Activity?,
        title: String,
        message: String,
        okButton: String,
        cancelButton: String,
        positiveOnClickListener: DialogInterface.OnClickListener,
        negativeOnClickListener: DialogInterface.OnClickListener
    ) {
        // Skips a null, destroyed or finishing activity, because a dialog cannot be attached to
        // it.
        if (activity != null && activity.isDestroyed.not() && activity.isFinishing.not()) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(title).setMessage(message)
            builder.setPositiveButton(okButton, positiveOnClickListener)
            builder.setNegativeButton(cancelButton, negativeOnClickListener)
            val alertDialog = builder.create()
            // Back presses and outside taps cannot dismiss the dialog, so only the two buttons
            // close it, and each records the check.
            alertDialog.setCancelable(false)
            showNotificationsBlockedWarning(activity, alertDialog)
        }
    }

    private fun showNotificationsBlockedWarning(
        activity: Activity,
        alertDialog: AlertDialog
    ) {
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, such as the main thread. The activity's state is checked again when
        // the delayed show runs, because it may have finished in the meantime.
        Handler().postDelayed({
            if (activity.isFinishing.not() && activity.isDestroyed.not()) {
                try {
                    // show can still throw, for example on a window token error, and the error is
                    // logged instead of crashing.
                    alertDialog.show()
                } catch (e: RuntimeException) {
                    Timber.e(e.localizedMessage)
                }
            }
        }, 50)
    }

    private fun showSettings(
        activity: Activity,
        resultCode: Int
    ) {
        val intent = Intent()
        intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // ACTION_APPLICATION_DETAILS_SETTINGS takes a package: URI naming the app whose details
        // page opens.
        val uri = Uri.fromParts("package", "com.cytelix.challenge.situps", null)
        intent.data = uri
        activity.startActivityForResult(intent, resultCode)
    }
}
