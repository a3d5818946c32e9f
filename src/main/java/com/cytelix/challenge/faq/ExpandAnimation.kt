/*
 * Animates a view open by growing its layout height from zero toward the given height. On the last
 * frame it switches to WRAP_CONTENT, so the view settles at its content's own size.
 */
package com.cytelix.challenge.faq

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation

class ExpandAnimation(
    private val view: View,
    private val viewHeight: Int
) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        view.layoutParams.apply {
            height = if (interpolatedTime == 1f) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                (viewHeight * interpolatedTime).toInt()
            }
        }
        view.requestLayout()
    }
}
