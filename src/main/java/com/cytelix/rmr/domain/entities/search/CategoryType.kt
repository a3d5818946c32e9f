package com.cytelix.rmr.domain.entities.search

/**
 * Kinds of search tags. The lowercased constant names equal the SDK's tag types; [type] is the
 * name shown for the category.
 */
enum class CategoryType(val type: String) {
    Genre("Genre"),
    Mood("Mood"),
    Bpm("BPM")
}
