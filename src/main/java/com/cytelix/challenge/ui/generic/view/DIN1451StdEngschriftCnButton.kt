/*
 * A button set to the DIN1451StdEngschriftCn typeface, loaded once from assets/fonts and then
 * shared through Fonts.
 */
package com.cytelix.challenge.ui.generic.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class DIN1451StdEngschriftCnButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {
    init {
        typeface = Fonts.get(context, "DIN1451StdEngschriftCn")
    }
}
