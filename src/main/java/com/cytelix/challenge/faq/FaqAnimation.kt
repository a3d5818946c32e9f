package com.cytelix.challenge.faq

import android.view.View

/**
 * Slides an answer open to its natural height or shut from its current height.
 */
object FaqAnimation {
    private const val DURATION = 300L

    fun expand(view: View) {
        val parentWidth = (view.parent as? View)?.width ?: 0
        view.measure(
            View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // Starts from height 0, so the first frame does not flash the whole answer.
        view.layoutParams.height = 0
        view.visibility = View.VISIBLE
        view.startAnimation(ExpandAnimation(view, view.measuredHeight).apply { duration = DURATION })
    }

    fun collapse(view: View) {
        view.startAnimation(CollapseAnimation(view, view.measuredHeight).apply { duration = DURATION })
    }
}
