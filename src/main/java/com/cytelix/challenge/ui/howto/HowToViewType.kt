/*
 * Picks the page fragment for an item and the skip button's label.
 */
package com.cytelix.challenge.ui.howto

enum class HowToViewType {

    IMAGE,
    VIDEO
}
