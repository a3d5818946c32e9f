/*
 * Stand-in for RxFirebase2's RxFirebaseAuth (a JitPack artifact, not served here): the Firebase
 * Auth task of a sign-in, as a Maybe that succeeds with its result or fails with its exception.
 */
package durdinapps.rxfirebase2

import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import io.reactivex.Maybe

object RxFirebaseAuth {
    @JvmStatic
    fun signInWithCredential(firebaseAuth: FirebaseAuth, credential: AuthCredential): Maybe<AuthResult> =
        Maybe.create { emitter ->
            firebaseAuth.signInWithCredential(credential)
                .addOnSuccessListener { emitter.onSuccess(it) }
                .addOnFailureListener { emitter.onError(it) }
        }
}
