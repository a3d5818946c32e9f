/*
 * Holds one FAQ title and its content, plus a mutable isExpanded flag.
 */
package com.cytelix.challenge.faq

data class Post(
    val title: String,
    val content: String,
    var isExpanded: Boolean = false
)
