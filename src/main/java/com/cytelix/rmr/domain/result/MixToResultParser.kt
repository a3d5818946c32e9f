/*
 * Turns SDK mixes and search mixes into ResultData rows carrying an id, art, a display title and a
 * BPM label, and the list overload maps each mix through the single-mix parse.
 */
package com.cytelix.rmr.domain.result

import com.rockmyrun.sdk.models.Mix
import com.rockmyrun.sdk.models.MixTag
import com.cytelix.rmr.domain.entities.ResultData

object MixToResultParser {

    fun parse(mixes: List<Mix>): List<ResultData> {
        return mixes.map { parse(it) }
    }

    fun parse(mix: Mix): ResultData {
        // With no tags the genre list is joined instead, but with tags only genre and subgenre
        // tags form the title, so the title can end up empty.
        val title = if (mix.mixTags.isEmpty()) {
            mix.genre.joinToString()
        } else {
            getMixItemTitle(mix.mixTags)
        }

        // Each "to" becomes a dash, so "120to140" gives "120-140 BPM".
        val bpm = mix.bpm.replace("to", "-") + " BPM"

        return ResultData(mix.id, mix.art, title, bpm)
    }

    fun parseMix(mix: com.cytelix.rmr.domain.entities.search.Mix): ResultData {

        val bpm = mix.bpm.replace("to", "-") + " BPM"
        return ResultData(mix.id, mix.art, mix.title, bpm)
    }


    fun getMixItemTitle(items: ArrayList<MixTag>): String {
        return items.filter { isGenreTag(it.tagType) }
            .map { it.tag }
            .joinToString()
    }

    fun isGenreTag(type: String): Boolean {
        return type == "genre" || type == "subgenre"
    }
}
