/*
 * Animates a view closed by shrinking its layout height each frame, then setting it to GONE on the
 * final frame.
 */
package com.cytelix.challenge.faq

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

class CollapseAnimation(
    private val view: View,
    private val viewHeight: Int
) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        if (interpolatedTime == 1f) {
            view.visibility = View.GONE
        } else {
            // With viewHeight 200 and interpolatedTime 0.25, the height becomes 150.
            view.layoutParams.height = viewHeight - (viewHeight * interpolatedTime).toInt()
            view.requestLayout()
        }
    }
}
