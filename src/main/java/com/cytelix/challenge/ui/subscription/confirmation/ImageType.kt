/*
 * Picks which image view a sharing dialog state is drawn into.
 */
package com.cytelix.challenge.ui.subscription.confirmation

enum class ImageType {
    NORMAL,
    WIDE,
}
