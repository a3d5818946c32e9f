package com.cytelix.rmr.presentation.search

/**
 * A row of the search screen: a [Category] of tags, or the logo.
 */
sealed class SearchViewData {
    object SearchRmrLogoViewData : SearchViewData()
}
