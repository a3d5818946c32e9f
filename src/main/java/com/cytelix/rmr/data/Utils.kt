/*
 * Prefixes the image host to a name unless it already contains it.
 */
package com.cytelix.rmr.data

fun setupImageUrl(imageName: String) =
    if (!imageName.contains("https://images.example/")) {
        "https://images.example/$imageName"
    } else {
        imageName
    }
