/*
 * Enumerates three social-network share actions, one constant per target network.
 */
package com.cytelix.challenge.util.myawards

enum class MyAwardsAction {
    SHARE_ON_FACEBOOK,
    SHARE_ON_INSTAGRAM,
    SHARE_ON_TWITTER
}
