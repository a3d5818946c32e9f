/*
 * Turns SDK Mix records into MixItem rows of id, title and art URL; the title comes from
 * genre-type tags when the mix has any tags, otherwise from its genre list.
 */
package com.cytelix.rmr.domain.mixselection

import com.rockmyrun.sdk.models.Mix
import com.rockmyrun.sdk.models.MixTag
import com.cytelix.rmr.presentation.mixselection.entities.MixItem

object MixParser {
    fun parse(mixes: List<Mix>): List<MixItem> {
        return mixes.map { parse(it) }
    }

    fun parse(mix: Mix): MixItem {
        val id = mix.id
        // A mix with tags but none of type genre or subgenre gets an empty title, with no fallback
        // to the genre list.
        val title = if (mix.mixTags.isEmpty()) {
            mix.genre.joinToString()
        } else {
            getMixItemTitle(mix.mixTags)
        }
        val imageUrl = mix.art
        return MixItem(id, title, imageUrl)
    }

    private fun getMixItemTitle(mixTags: ArrayList<MixTag>): String {
        return mixTags.filter { isGenreTag(it.tagType) }.map { it.tag }.joinToString()
    }

    private fun isGenreTag(tagType: String): Boolean {
        // Exact, case-sensitive match on these two values.
        return tagType == "genre" || tagType == "subgenre"
    }
}
