/*
 * Holds one Google sign-in's email, ID token and uid together.
 */
package com.cytelix.achievements.data.user.login

data class GoogleUser(
    val email: String,
    val idToken: String,
    val uid: String
)
