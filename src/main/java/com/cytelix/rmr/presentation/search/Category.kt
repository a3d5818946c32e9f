/*
 * A search row pairing a category name with its tags.
 */
package com.cytelix.rmr.presentation.search

import com.cytelix.rmr.domain.entities.search.Tag

class Category(
    val name: String,
    val tags: List<Tag>
) : SearchViewData()
