/*
 * Loads the signed-in user's record from Firestore as an Rx Single. getUser first reads the
 * Firebase auth uid from AchievementGoogleLoginRepository and fails when nobody is signed in.
 * Otherwise it looks up the users document keyed by that uid.
 */
package com.cytelix.achievements.data.user

import com.google.firebase.firestore.FirebaseFirestore
import com.cytelix.achievements.data.user.entities.FirebaseUser
import com.cytelix.achievements.data.user.login.AchievementGoogleLoginRepository
import com.cytelix.achievements.ext.emitErrorOnActive
import com.cytelix.achievements.ext.emitSuccessOnActive
import io.reactivex.Single
import io.reactivex.SingleEmitter
import timber.log.Timber

/**
 * Firebase User Repository
 *
 * Provides user data, from external cloud storage, like Firebase
 */
internal class FirebaseUserRepository {

    private val db = FirebaseFirestore.getInstance()

    /**
     * Accesses Firebase for user data
     */
    fun getUser(): Single<FirebaseUser> {
        // Single.create reads the uid at subscription time, not when getUser is called.
        return Single.create<String> { single ->
            val userId = AchievementGoogleLoginRepository.getAuthUid()
            if (userId != null) {
                Timber.i("User is authenticated.")
                single.emitSuccessOnActive(userId)
            } else {
                Timber.e("A user has to be authenticated!")
                // Without a uid, the Firestore read never runs.
                single.emitErrorOnActive(IllegalStateException("A user has to be authenticated!"))
            }
        }.flatMap { getUserInternal(it) }
    }

    private fun getUserInternal(authUid: String): Single<FirebaseUser> {
        return Single.create { single: SingleEmitter<FirebaseUser> ->
            db.collection("users").document(authUid).get()
                .addOnSuccessListener {
                    // The snapshot is not read: only the uid goes into the result, so a missing
                    // document still succeeds.
                    single.emitSuccessOnActive(FirebaseUser(uid = authUid))
                }
                .addOnFailureListener {
                    single.emitErrorOnActive(it)
                }
        }
    }
}
