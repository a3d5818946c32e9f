package com.cytelix.challenge.ui.subscription.confirmation

import android.graphics.drawable.Drawable

/**
 * What the sharing dialog shows in one of its states; the subtitle is HTML.
 */
class SubscriptionConfirmationState(
    val title: String,
    val subtitle: String,
    val onSubtitleClick: (() -> Unit)?,
    val secondSubtitle: String?,
    val image: Drawable?,
    val imageType: ImageType,
    val buttonText: String,
    val onButtonClick: () -> Unit,
)
