/*
 * Runs a Google sign-in and passes the resulting ID token to both Firebase and the achievements
 * library. Callers first call signIn, which stores the listener and launches the Google account
 * chooser. The hosting activity must then forward the returned Intent to handleActivityResult,
 * which extracts the token and calls firebaseAuthWithGoogle. The stored listener is shared state:
 * it receives the Firebase outcome, or false if Google sign-in throws.
 */
package com.cytelix.challenge.ui.subscription.authentication

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.cytelix.achievements.api.Achievements
import com.cytelix.challenge.R
import com.cytelix.challenge.util.ResourceProvider
import org.koin.core.KoinComponent
import org.koin.core.inject

class AuthenticationManager(val context: Context) : KoinComponent {

    private val TAG = AuthenticationManager::class.java.canonicalName

    private val resourceProvider : ResourceProvider by inject ()

    /**
     * The ID token is requested with the web client id from resources, since handleActivityResult
     * only proceeds when account.idToken is present.
     */
    private val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(resourceProvider.getString(R.string.default_web_client_id))
        .requestEmail()
        .build()

    private val googleSignInClient = GoogleSignIn.getClient(context, googleSignInOptions)

    private val firebaseAuth = FirebaseAuth.getInstance()

    /**
     * Only one listener is held, so a second signIn replaces it and a pending result reports to
     * the newer caller.
     */
    private var completedListener: ((Boolean) -> Unit)? = null

    fun signIn(activity: Activity, requestCode: Int, completedListener: (Boolean) -> Unit) {
        this.completedListener = completedListener
        val signInIntent = googleSignInClient.signInIntent
        activity.startActivityForResult(signInIntent, requestCode)
    }

    fun signOut() {
        firebaseAuth.signOut()
        googleSignInClient.signOut()
        Achievements.googleLogout()
    }

    fun handleActivityResult(data: Intent) {
        val completedTask = GoogleSignIn.getSignedInAccountFromIntent(data)
        try {
            // Google Sign In was successful, authenticate with Firebase
            val account = completedTask.getResult(ApiException::class.java)
            Log.d(TAG, "firebaseAuthWithGoogle:" + account.id)

            // A null ID token skips both calls, and the listener is then never invoked.
            account.idToken?.let { idToken ->
                firebaseAuthWithGoogle(idToken)
                Achievements.setupGoogleLogin(idToken)
            }
        } catch (e: ApiException) {
            Log.w( TAG, "Google sign in failed", e)
            completedListener?.invoke(false)
        }
    }

    private fun firebaseAuthWithGoogle(idToken: String) {
        // Passing null as the access token builds the credential from the ID token alone.
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        firebaseAuth.signInWithCredential(credential)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Log.d(TAG, "signInWithCredential:success")
                    completedListener?.invoke(true)
                } else {
                    Log.w(TAG, "signInWithCredential:failure", task.exception)
                    completedListener?.invoke(false)
                }
            }
    }

    /**
     * Read live from FirebaseAuth on every access; null when no one is signed in.
     */
    val currentUser : FirebaseUser?
        get() = firebaseAuth.currentUser

}
