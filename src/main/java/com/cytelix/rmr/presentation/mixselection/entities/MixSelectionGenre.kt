/*
 * Enumerates four music genres, each paired with a readable genre string.
 */
package com.cytelix.rmr.presentation.mixselection.entities

enum class MixSelectionGenre(val genre: String) {
    DANCE("Dance"),
    ROCK("Rock"),
    POP("Pop"),
    HIPHOP("Hip-hop")
}
