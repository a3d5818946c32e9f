/*
 * Each constant carries a string value; EXPIRED_USER maps to "old_user".
 */
package com.cytelix.subscription.promotions

enum class UserType(val value: String) {
    ALL_USER("all_user"),
    EXPIRED_USER("old_user")
}
