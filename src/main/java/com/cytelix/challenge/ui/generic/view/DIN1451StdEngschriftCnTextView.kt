/*
 * A text view in DIN1451StdEngschriftCn; Fonts caches by name, so it reuses the button's Typeface
 * object.
 */
package com.cytelix.challenge.ui.generic.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class DIN1451StdEngschriftCnTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    init {
        typeface = Fonts.get(context, "DIN1451StdEngschriftCn")
    }
}
