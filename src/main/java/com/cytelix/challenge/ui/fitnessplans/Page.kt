package com.cytelix.challenge.ui.fitnessplans

/**
 * The fitness plans pages in scroll order; the pager sorts its pages by this order.
 */
enum class Page {
    ONE, TWO, THREE, FOUR, FIVE, SIX
}
