/*
 * Draws a labelled horizontal bar whose filled part is sized by layout weight. setMax sets the
 * weightSum of the inner layout, and setPercentage gives the value text view a weight equal to the
 * percentage. For example, with max 200 and percentage 50, the text view claims 50 of 200 weight
 * units.
 */
package com.cytelix.challenge.ui.percentageview

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import com.cytelix.challenge.databinding.PercentageViewBinding

class PercentageCustomView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private val binding: PercentageViewBinding = PercentageViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setMax(max: Int) {
        binding.percentageLinearLayout.weightSum = max.toFloat()
    }

    fun setPercentage(percentage: Int) {
        // New LayoutParams replace any width, height or weight set in the layout XML for this
        // view.
        binding.percentageTextView.layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, percentage.toFloat())
        binding.percentageTextView.text = percentage.toString()
    }

    fun setPercentageColor(percentageColor: Int) {
        // mutate() keeps the colour change from reaching other views that share the same
        // background; the cast throws if the background is not a GradientDrawable.
        val drawable = binding.percentageTextView.background.mutate() as GradientDrawable
        drawable.setColor(percentageColor)
        binding.percentageTextView.background = drawable
    }

    fun setName(name: String) {
        binding.percentageNameTextView.text = name
    }
}
