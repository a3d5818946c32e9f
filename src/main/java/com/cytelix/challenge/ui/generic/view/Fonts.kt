package com.cytelix.challenge.ui.generic.view

import android.content.Context
import android.graphics.Typeface

/**
 * Loads each font of assets/fonts once and shares it between the custom font views.
 */
internal object Fonts {
    private val typefaces = HashMap<String, Typeface>()

    fun get(context: Context, name: String): Typeface = synchronized(typefaces) {
        typefaces.getOrPut(name) { Typeface.createFromAsset(context.assets, "fonts/$name.ttf") }
    }
}
