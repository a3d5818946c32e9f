/*
 * Provides a base activity that signs the user in with Google, trades the Google ID token for a
 * Firebase credential and reports the outcome to an optional listener. It also shows confirmation
 * and info dialogs. In the sign-in path, signIn shows a confirmation dialog, and its positive
 * button calls startGoogleLogin. The result comes back through onActivityResult to
 * onGoogleLoginResult, then goes to startFirebaseAuthWithGoogle, which ends in onLoginSuccess or
 * in a failure dialog followed by onLoginFailed. The isShowingAlertDialog flag lets only one
 * dialog show at a time. onCreate must run before startGoogleLogin or signOut, because it builds
 * the Google client.
 */
package com.cytelix.challenge.ui.subscription.authentication

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.cytelix.achievements.api.Achievements
import com.cytelix.challenge.R
import com.cytelix.challenge.util.ResourceProvider
import com.cytelix.challenge.util.dialog.DialogFactory
import com.cytelix.challenge.util.dialog.DialogListener

import org.koin.core.Koin
import org.koin.core.KoinComponent
import org.koin.core.inject

import timber.log.Timber

abstract class FirebaseGoogleLoginActivity : AppCompatActivity(), KoinComponent {

    protected val firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()
    val resourceProvider: ResourceProvider by inject()
    /**
     * Holds the caller across the asynchronous sign-in, and onDestroy sets it to null, so results
     * that arrive after that notify no one.
     */
    protected open var googleLoginStateListener: GoogleLoginStateListener? = null

    private var googleLoginLoading: ProgressDialog? = null
    private lateinit var googleSignInClient: GoogleSignInClient
    private var alertDialog: AlertDialog? = null
    /**
     * Set by displayDialogInternal and cleared only in a button callback, and while it is true
     * each new dialog request returns at once without showing anything.
     */
    private var isShowingAlertDialog = false

    companion object {
        /**
         * Lets onActivityResult tell the Google sign-in result apart from other activity results.
         */
        private const val RC_SIGN_IN: Int = 123
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialises the lateinit googleSignInClient, which startGoogleLogin and signOutInternal
        // read.
        initGoogleClient()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the progress dialog so it is not left showing on a destroyed activity.
        hideLoginProgressBar()
        googleLoginStateListener = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes go only to the superclass.
        if (requestCode == RC_SIGN_IN) {
            onGoogleLoginResult(data)
        }
    }

    fun signIn(
        title: String,
        message: String,
        googleLoginStateListener: GoogleLoginStateListener? = null
    ) {
        // A null argument keeps any listener set earlier instead of clearing it.
        if (googleLoginStateListener != null) {
            this.googleLoginStateListener = googleLoginStateListener
        }

        displayActionDialog(title,
            message,
            resourceProvider.getString(R.string.text_log_in),{
                startGoogleLogin()
            }, {
                // Cancelling the confirmation counts as a failed login for the listener.
                this.googleLoginStateListener?.onLoginFailed()
            })
    }

    fun signOut(title: String = "") {
        // With no signed-in user the email is empty, so the message is still built with nothing
        // between its two parts.
        val email = firebaseAuth.currentUser?.email ?: ""

        displayActionDialog(
            title,
            "${resourceProvider.getString(R.string.text_logged_in_state_descripti_1)} $email ${resourceProvider.getString(R.string.text_logged_in_state_descripti_2)}",
            resourceProvider.getString(R.string.text_log_out),
            {signOutInternal()})
    }

    fun displayInfoDialog(message: String, completedListener: (() -> Unit)? = null) {
        // When another dialog is showing, this returns without calling completedListener, so
        // anything chained on that callback does not run.
        if(isShowingAlertDialog) return

        alertDialog = DialogFactory.createSimpleAlertDialog(this, message, object: DialogListener {

            override fun onPositiveResult() {
                isShowingAlertDialog = false
                completedListener?.invoke()
            }

            override fun onNegativeResult() {
                isShowingAlertDialog = false
                completedListener?.invoke()
            }
        })
        displayDialogInternal()
    }

    fun displayActionDialog(
        title: String = "",
        message: String,
        positiveText: String,
        onPositiveButtonClicked: () -> Unit,
        onNegativeButtonClicked: (() -> Unit)? = null) {
        if(isShowingAlertDialog) return

        alertDialog = DialogFactory.createAlertDialogWitTitleAndButtons(this,
            title,
            message,
            positiveText,
            resourceProvider.getString(R.string.text_cancel),
            object : DialogListener {
                override fun onPositiveResult() {
                    isShowingAlertDialog = false
                    onPositiveButtonClicked()
                }

                override fun onNegativeResult() {
                    isShowingAlertDialog = false
                    onNegativeButtonClicked?.invoke()
                }
            })
        displayDialogInternal()
    }

    fun getCurrentUserUid() = firebaseAuth.currentUser?.uid

    private fun displayDialogInternal() {
        if(alertDialog == null) return
        // When the activity is finishing, the dialog is built but never shown, and the flag stays
        // false.
        if(isFinishing) return

        isShowingAlertDialog = true
        alertDialog?.show()
    }

    protected fun isUserLogged(): Boolean = firebaseAuth.currentUser != null

    private fun initGoogleClient() {
        val googleSignInOption = GoogleSignInOptions
            .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(resourceProvider.getString(R.string.default_web_client_id))
            .requestEmail()
            .build()

        googleSignInClient = GoogleSignIn.getClient(this, googleSignInOption)
    }

     fun startGoogleLogin() {
        Timber.i("Starting Google login...")
        showLoginProgressBar()

        val signInIntent: Intent = googleSignInClient.signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    private fun onGoogleLoginResult(data: Intent?) {
        try {
            // Hidden first so the spinner closes whether the result succeeds, throws or has no
            // token.
            hideLoginProgressBar()
            // getResult throws ApiException when sign-in failed or was cancelled, and the catch
            // below handles that.
            val token = GoogleSignIn.getSignedInAccountFromIntent(data)
                .getResult(ApiException::class.java)
                .idToken
            // If the token is null, neither branch runs and the listener is not called.
            token?.let {
                Timber.i("Google login success.")
                startFirebaseAuthWithGoogle(it)
            }
        } catch (tex: ApiException) {
            Timber.e("Google login failed! Exception: $tex.")
            onGoogleLoginFailed()
        }
    }

    private fun startFirebaseAuthWithGoogle(idToken: String) {
        // Only the ID token is passed, and the access token argument is null.
        val credential = GoogleAuthProvider.getCredential(idToken, null)

        firebaseAuth.signInWithCredential(credential)
            .addOnSuccessListener {
                Timber.i("Firebase Google login success.")
                googleLoginStateListener?.onLoginSuccess()
            }.addOnFailureListener{
                Timber.e("Firebase Google login failed! Exception: $it")
                onGoogleLoginFailed()
            }
    }

    private fun onGoogleLoginFailed() {
        // The listener hears of the failure only after the user closes this dialog. If a dialog is
        // already showing, this one is skipped and onLoginFailed is never called.
        displayInfoDialog(resourceProvider.getString(R.string.text_google_sing_in_failed)) {
            googleLoginStateListener?.onLoginFailed()
        }
    }

    private fun signOutInternal() {
        // Signs out of Firebase, the Google client and Achievements in turn, then confirms with an
        // info dialog.
        firebaseAuth.signOut()
        googleSignInClient.signOut()
        Achievements.googleLogout()
        displayInfoDialog(resourceProvider.getString(R.string.alert_logged_out_successfully))
    }

    private fun showLoginProgressBar() {
        // Created on first use and reused after that, so repeated logins share one dialog.
        if (googleLoginLoading == null) {
            googleLoginLoading = createProgressDialog()
        }
        googleLoginLoading?.show()
    }

    private fun hideLoginProgressBar() {
        googleLoginLoading?.dismiss()
    }

    private fun createProgressDialog(): ProgressDialog {
        val progressIndicator =
            ProgressDialog(this, R.style.TransparentProgressDialog)
        // Because it cannot be cancelled, only hideLoginProgressBar closes it.
        progressIndicator.setCancelable(false)
        progressIndicator.setContentView(R.layout.layout_progress_dialog)
        return progressIndicator
    }

    interface GoogleLoginStateListener {
        fun onLoginSuccess()

        fun onLoginFailed()
    }
}
