/*
 * Signs the user in with Google and passes the resulting ID token to LoginViewModel, which reports
 * back through its login and error LiveData. loginUser checks connectivity and builds the sign-in
 * client. It then either launches the Google sign-in screen directly, when the view model reports
 * a logged state, or first asks the user through a dialog. onActivityResult hands the returned
 * intent to onGoogleLoginResult. Results reach subclasses through the overridable onUserReady and
 * onUserNotReady, and displayLogoutDialog signs out of both the Google client and the view model.
 */
package com.cytelix.achievements.presentation.login

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.activity.viewModels
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import com.cytelix.achievements.R
import com.cytelix.achievements.api.Achievements
import com.cytelix.achievements.presentation.base.BaseLifecycleLoggerActivity
import timber.log.Timber

abstract class GoogleLoginActivity : BaseLifecycleLoggerActivity() {

    private var googleSignInClient: GoogleSignInClient? = null
    /**
     * Guards initiateGoogleLogin so the LiveData observers are added only once, even though the
     * client is rebuilt on each call.
     */
    private var loginObserved = false
    protected val loginViewModel by viewModels<LoginViewModel>()


    companion object {
        // Request code that onActivityResult matches to route the sign-in result.
        private const val RC_SIGN_IN = 123
    }

    //region Actions Methods [Override if needed]

    open fun onUserReady() {
        Timber.i("User is ready")
        loginViewModel.markUserReady(true)
    }

    open fun onUserNotReady() {
        Timber.i("User is not ready")
        loginViewModel.markUserReady(false)
    }

    /**
     * Unlike loginUser, this launches sign-in without asking first, and when offline it only shows
     * the dialog, without calling onUserNotReady.
     */
    open fun onLoginRequested() {
        if (checkInternetConnection()) {
            initiateGoogleLogin()
            startGoogleLogin()
        } else {
            displayNoInternetConnectionDialog()
        }
    }

    //endregion

    protected fun loginUser() {
        if (checkInternetConnection()) {
            initiateGoogleLogin()
            // initiateGoogleLogin has to run before either branch, because startGoogleLogin and
            // the dialog's sign-in button both use the client it assigns.
            if (loginViewModel.checkLogged()) {
                startGoogleLogin()
            } else {
                displayRequestLoginDialog()
            }
        } else {
            displayNoInternetConnectionDialog()
            onUserNotReady()
        }
    }

    private fun displayNoInternetConnectionDialog() {
        val builder = AlertDialog.Builder(this)
        builder.apply {
            setTitle(getText(R.string.achievements_no_internet_title))
            setMessage(getText(R.string.achievements_no_internet_message))
            setCancelable(false)
            setPositiveButton(getText(R.string.text_ok))
            { dialog, id ->
                // Nothing to do
            }
            builder.create()
            builder.show()
        }
    }

    private fun checkInternetConnection(): Boolean {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var result = false

        // API 23 and up checks the active network's capabilities for internet access, while older
        // versions only check that some active network exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            result = networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } else {
            result = connectivityManager.activeNetworkInfo != null
        }
        return result
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_SIGN_IN) {
            onGoogleLoginResult(data)
        }
    }

    protected fun startGoogleLogin() {
        Timber.i("Starting Google login...")
        // Does nothing when no client ID is configured, because getGoogleSignInClient then returns
        // null.
        googleSignInClient?.signInIntent?.let { signInIntent ->
            startActivityForResult(signInIntent, RC_SIGN_IN)
        }
    }

    private fun initiateGoogleLogin() {
        googleSignInClient = getGoogleSignInClient()
        if (loginObserved) return
        loginObserved = true
        // Observing with this activity as lifecycle owner delivers callbacks only while it is
        // started and removes them on destroy.
        loginViewModel.login.observe(this) { success ->
            Timber.i("Login Success: $success")
            if (success) {
                onUserReady()
            } else {
                onUserNotReady()
            }
        }
        loginViewModel.error.observe(this) { error ->
            Timber.i("Error occurred: $error")
            onUserNotReady()
        }
    }

    private fun getGoogleSignInClient(): GoogleSignInClient? {
        // A missing client ID leaves googleSignInClient null, which quietly turns startGoogleLogin
        // and the Google sign-out into no-ops.
        val clientId = Achievements.config.googleLoginClientId ?: return null
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(clientId)
            .requestEmail()
            .build()
        return GoogleSignIn.getClient(this, gso)
    }

    private fun onGoogleLoginResult(data: Intent?) {
        try {
            // getResult throws ApiException when sign-in fails or is cancelled, and the catch
            // turns that into onUserNotReady.
            val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
            // An account without an ID token reaches neither the view model nor onUserNotReady.
            account.idToken?.let { token ->
                Timber.i("Google login success.")
                loginViewModel.login(token)
            }
        } catch (e: ApiException) {
            onUserNotReady()
            Timber.d("Google login failed $e.")
        }
    }

    private fun displayRequestLoginDialog() {
        Timber.i("User is not logged. Start displaying request login dialog...")
        val builder = AlertDialog.Builder(this)
        builder.apply {
            setTitle(this@GoogleLoginActivity.title)
            setMessage(getText(R.string.achievements_request_login))
            setCancelable(false)
            setPositiveButton(getText(R.string.achievements_sign_in))
            { dialog, id ->
                startGoogleLogin()
            }
            setNegativeButton(getText(R.string.achievements_cancel)) { dialog, id ->
                onUserNotReady()
            }
            builder.create()
            builder.show()
        }
    }

    protected open fun closeScreen() {
        Timber.i("Closing $this ...")
        finish()
    }

    protected open fun displayLogoutDialog() {
        val builder = AlertDialog.Builder(this)
        builder.apply {
            setTitle(this@GoogleLoginActivity.title)
            setMessage(
                getString(
                    R.string.text_logged_in_state_description,
                    FirebaseAuth.getInstance().currentUser?.email
                )
            )
            setPositiveButton(getString(R.string.text_log_out_from_google))
            { dialog, id ->
                googleSignInClient?.signOut()
                loginViewModel.logout()
            }
            setNegativeButton(getString(R.string.achievements_cancel), null)
            builder.create()
            builder.show()
        }
    }
}
