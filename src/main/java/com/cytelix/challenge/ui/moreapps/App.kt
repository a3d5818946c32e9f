package com.cytelix.challenge.ui.moreapps

import java.io.Serializable

/**
 * An app of the more-apps plist: image is its thumbnail, panelImage its large panel, url its page.
 */
data class App(
    val name: String,
    val image: String,
    val panelImage: String,
    val url: String
) : Serializable
