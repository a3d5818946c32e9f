/*
 * Stand-in for Firebase Authentication (not served; a sign-in service is not rebuilt). A Google
 * credential signs in the user its ID token names: the token is a JWT whose payload's "sub" and
 * "email" claims give the user's uid and e-mail. Nothing verifies the token's signature, as only
 * Google's servers can. The session lives as long as the process.
 */
package com.google.firebase.auth

import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject

open class AuthCredential internal constructor(val provider: String)

class GoogleAuthCredential internal constructor(val idToken: String?, val accessToken: String?) : AuthCredential("google.com")

object GoogleAuthProvider {
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential = GoogleAuthCredential(idToken, accessToken)
}

class FirebaseUser internal constructor(val uid: String, val email: String?)

class AuthResult internal constructor(val user: FirebaseUser?)

class FirebaseAuthInvalidCredentialsException(message: String) : Exception(message)

class FirebaseAuth private constructor() {
    var currentUser: FirebaseUser? = null
        private set

    val uid: String?
        get() = currentUser?.uid

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val claims = (credential as? GoogleAuthCredential)?.idToken?.let(::payloadOf)
        val subject = claims?.optString("sub")?.takeIf { it.isNotEmpty() }
                ?: return Tasks.forException(FirebaseAuthInvalidCredentialsException("The ID token is malformed"))
        val user = FirebaseUser(subject, claims.optString("email").takeIf { it.isNotEmpty() })
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    fun signOut() {
        currentUser = null
    }

    private fun payloadOf(jwt: String): JSONObject? = try {
        val payload = jwt.split(".")[1]
        JSONObject(String(Base64.decode(payload, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)))
    } catch (e: Exception) {
        null
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
