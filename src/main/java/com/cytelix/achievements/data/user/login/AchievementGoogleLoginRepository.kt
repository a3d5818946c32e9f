/*
 * Signs a user into Firebase with a Google ID token. It then builds a GoogleUser from the sign-in
 * email, the token and the uid loaded through FirebaseUserRepository. The other functions read or
 * end the session held by the shared FirebaseAuth instance.
 */
package com.cytelix.achievements.data.user.login

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.cytelix.achievements.data.user.FirebaseUserRepository
import durdinapps.rxfirebase2.RxFirebaseAuth
import io.reactivex.Single

/**
 * Handles Google log in process
 */
internal object AchievementGoogleLoginRepository {

    private val userRepository = FirebaseUserRepository()
    private val auth = FirebaseAuth.getInstance()

    fun googleLoginWithTokenId(idToken: String): Single<GoogleUser> {
        // The access token is passed as null, so only the ID token backs the credential.
        val credential = GoogleAuthProvider.getCredential(idToken, null)

        return RxFirebaseAuth
            .signInWithCredential(auth, credential)
            .toSingle()
            .flatMap {
                if (it.user != null && it.user!!.email != null) {
                    // Runs after sign-in completes, so the uid that getUser reads from auth
                    // belongs to this session.
                    getUserData(email = it.user!!.email!!, idToken = idToken)
                } else null
            }
    }

    fun isLogged(): Boolean {
        return auth.currentUser != null
    }

    fun googleLogout() {
        auth.signOut()
    }

    fun getAuthUid(): String? {
        return auth.currentUser?.uid
    }

    private fun getUserData(email: String, idToken: String): Single<GoogleUser> {
        return userRepository.getUser()
            .map { userRemoteData ->
                GoogleUser(
                    email = email,
                    idToken = idToken,
                    uid = userRemoteData.uid
                )
            }
    }
}
