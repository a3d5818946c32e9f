/*
 * Holds one pager entry: the page, the view that renders it, and whether that view controls
 * scrolling.
 */
package com.cytelix.challenge.ui.fitnessplans.entities

import com.cytelix.challenge.ui.fitnessplans.BasePageView
import com.cytelix.challenge.ui.fitnessplans.Page

data class PageItemView(
    val page: Page,
    val view: BasePageView,
    val scrollControl: Boolean
)
