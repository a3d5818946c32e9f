package com.cytelix.achievements.data.user.entities

/**
 * The signed-in user as the achievements store knows it: the Firebase Auth uid names the user's
 * document, users/{uid}.
 */
data class FirebaseUser(val uid: String)
