/*
 * Draws text with an outline by rendering it twice with the view's own paint: a normal fill pass,
 * then a stroke pass in the outline color on top. Color and width come from XML attributes;
 * without them the outline color is the current text color and the width is zero. The XML width is
 * converted from dp to pixels once, at construction.
 */
package com.cytelix.rateme.dialog

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.cytelix.apprater.R

class OutlinedTextView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

  private var outlineColor: Int = 0
  private var outlineWidth: Float

  init {
    if (attrs != null) {
      val a = context.obtainStyledAttributes(attrs, R.styleable.OutlinedTextView)
      outlineColor = a.getColor(R.styleable.OutlinedTextView_textOutlineColor, currentTextColor)
      outlineWidth = a.getFloat(R.styleable.OutlinedTextView_textOutlineWidth, DEFAULT_OUTLINE_WIDTH.toFloat())
      a.recycle()
    } else {
      outlineColor = currentTextColor
      outlineWidth = DEFAULT_OUTLINE_WIDTH.toFloat()
    }

    // Converts the width from dp to pixels; for example, 1 dp at density 2.625 gives 2.625 + 0.5 =
    // 3.125, truncated to 3 px.
    outlineWidth = dpToPx(context, outlineWidth).toFloat()
  }

  fun setOutlineWidth(outlineWidth: Float) {
    // Takes pixels as given, with no dp conversion.
    this.outlineWidth = outlineWidth
  }

  override fun onDraw(canvas: Canvas) {
    if (outlineWidth > 0) {
      val paint = paint

      // Draw the filled text first, then the stroke in the outline color on top of it
      paint.style = Paint.Style.FILL
      super.onDraw(canvas)

      // Saved because setTextColor changes currentTextColor, and restored after the stroke so the
      // next fill pass uses the normal text color.
      val currentTextColor = currentTextColor
      paint.style = Paint.Style.STROKE
      paint.strokeWidth = outlineWidth

      setTextColor(outlineColor)
      super.onDraw(canvas)

      setTextColor(currentTextColor)
    } else {
      super.onDraw(canvas)
    }
  }

  private fun dpToPx(context: Context, dp: Float): Int {
    return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
  }

  companion object {
    private const val DEFAULT_OUTLINE_WIDTH = 0
  }
}
