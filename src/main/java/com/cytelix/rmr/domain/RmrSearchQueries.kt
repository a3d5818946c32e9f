/*
 * Answers search and filter queries over the repository's new-release mixes, through one shared
 * instance that init must create before getInstance is called. Tags are flattened from the new
 * releases once and cached, while the mixes themselves are read from the repository again on every
 * call. Category searches turn the selected Tag names into matching MixTag entries, collect their
 * mix ids, then keep the mixes whose id is among them.
 */
package com.cytelix.rmr.domain

import com.rockmyrun.sdk.models.Mix
import com.rockmyrun.sdk.models.MixTag
import com.cytelix.rmr.domain.entities.search.CategoryType
import com.cytelix.rmr.domain.entities.search.Tag
import com.cytelix.rmr.domain.mixselection.MixSelectionRepository

class RmrSearchQueries private constructor(
    private val mixSelectionRepository: MixSelectionRepository<Mix>
) {
    /**
     * Filled lazily by getAllTags and then never refreshed; if the repository yielded no tags it
     * stays empty, and the next call tries again.
     */
    private val tags = mutableListOf<MixTag>()

    fun getAllTags(): List<MixTag> {
        if (tags.isEmpty()) {
            // toSet drops tags that MixTag's equality treats as duplicates.
            val uniqueTags = mixSelectionRepository.getNewReleases().map { it.mixTags }.flatten().toSet()
            tags.addAll(uniqueTags)
        }
        return tags
    }

    fun getMixes(): List<Mix> {
        return mixSelectionRepository.getNewReleases()
    }

    // Matches the query against track artists and the mix title, ignoring case
    fun searchMixesByTitle(name: String): List<Mix> {
        // An empty query matches every mix, since any string contains "".
        return getMixes().filter {
            it.trackListing.any { track -> track.trackArtist.lowercase().contains(name.lowercase()) } || it.title.lowercase().contains(name.lowercase())
        }
    }

    fun searchMixes(searchConfigMap: Map<CategoryType, List<Tag>>): List<Mix> {
        // A map with no keys returns no mixes, even though each category alone would otherwise
        // impose no limit.
        if (searchConfigMap.keys.isEmpty()) return listOf()

        val allTags = getAllTags()

        // A missing category puts no limit on the result and falls back to every tagged mix id. A
        // key mapped to an empty list matches nothing, which makes the whole result empty.
        val genreIds =
            searchConfigMap[CategoryType.Genre]?.let { genres -> allTags.filter { genres.map { it.name }.contains(it.tag) }.map { it.mixId } }
                ?: allTags.map { it.mixId }

        val moodIds =
            searchConfigMap[CategoryType.Mood]?.let { moods -> allTags.filter { moods.map { it.name }.contains(it.tag) }.map { it.mixId } }
                ?: allTags.map { it.mixId }

        // Keeps mixes in both sets. For example, Genre [Rock] giving {1, 2} with Mood absent
        // leaves {1, 2}. Mixes with no tags at all can never appear.
        val mixIds = allTags.filter { genreIds.contains(it.mixId) && moodIds.contains(it.mixId) }.map { it.mixId }.toSet()

        var mixList = getMixes().filter {
            mixIds.contains(it.id)
        }

        // Bpm narrows the result by exact match of Tag names against each mix's bpmClass.
        if (searchConfigMap.keys.contains(CategoryType.Bpm)) {
            mixList = mixList.filter {
                searchConfigMap[CategoryType.Bpm]?.map { it.name }?.contains(it.bpmClass) ?: false
            }
        }
        return mixList
    }

    fun searchMixesByCategory(categoryType: CategoryType, searchConfigMap: Map<CategoryType, List<Tag>>): List<Mix> {
        // Only the one given category is applied; the other entries in the map are ignored.
        if (searchConfigMap[categoryType] == null) return listOf()

        if (categoryType == CategoryType.Bpm) {
            return getMixes().filter {
                searchConfigMap[CategoryType.Bpm]?.map { it.name }?.contains(it.bpmClass) ?: false
            }
        } else {
            val mixIds = getAllTags().filter { tag ->
                searchConfigMap[categoryType]?.map { it.name }?.contains(tag.tag) ?: false
            }.map { it.mixId }.toSet()
            return getMixes().filter {
                mixIds.contains(it.id)
            }
        }
    }

    companion object {

        /**
         * Volatile makes the assigned instance visible to other threads. init keeps the first
         * repository it was given, and later calls change nothing.
         */
        @Volatile
        private var instance: RmrSearchQueries? = null

        /**
         * Throws IllegalAccessException until init has run.
         */
        fun getInstance(): RmrSearchQueries {
            return instance ?: throw IllegalAccessException("${this::class.simpleName} must be initialized first")
        }

        fun init(mixSelectionRepository: MixSelectionRepository<Mix>) {
            if (instance == null) instance = RmrSearchQueries(mixSelectionRepository)
        }
    }
}
