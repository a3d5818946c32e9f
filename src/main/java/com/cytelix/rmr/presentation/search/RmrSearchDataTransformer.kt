/*
 * Builds the search screen's category lists and mix search results as RxJava Singles, using the
 * RmrSearchQueries singleton. Genre and mood categories come from all tags grouped by tag type,
 * and the BPM category comes from mixes grouped by BPM class; the three are zipped into one list.
 * Each search path maps query rows to Mix entities the same way: the title comes from the mix tags
 * through MixToResultParser, or from the joined genres when there are no tags. The combined
 * tag-and-name search runs one query per category, then filters the merged results by name in
 * memory.
 */
package com.cytelix.rmr.presentation.search

import com.rockmyrun.sdk.models.MixTag
import com.cytelix.rmr.domain.RmrSearchQueries
import com.cytelix.rmr.domain.entities.search.CategoryType
import com.cytelix.rmr.domain.entities.search.Mix
import com.cytelix.rmr.domain.entities.search.Tag
import com.cytelix.rmr.domain.result.MixToResultParser
import com.cytelix.rmr.ext.emitSuccessOnActive

import io.reactivex.Single

import timber.log.Timber

import java.util.Calendar
import java.util.Locale

object RmrSearchDataTransformer {

    fun getCategoriesSingle(): Single<List<Category>> {
        // The tag query runs as soon as this method is called, while the BPM query runs only when
        // the zipped Single is subscribed.
        val tags = RmrSearchQueries.getInstance().getAllTags()
            .groupBy { it.tagType }
        val genreSingle = getCategorySingle(CategoryType.Genre, tags)
        val moodSingle = getCategorySingle(CategoryType.Mood, tags)
        val bpmSingle = getBpmSingle()

        // The emitted order is genre, BPM, mood, which differs from the order of the zip
        // arguments.
        return Single.zip(
            genreSingle,
            moodSingle,
            bpmSingle,
        ) { genre, mood, bpm -> listOf(genre, bpm, mood) }
    }

    private fun getCategorySingle(categoryType: CategoryType, tagsMap: Map<String, List<MixTag>>): Single<Category> {
        // Looks up the lowercased toString of the category type, so tagType values must match that
        // form. A missing key gives an empty tag list. toSet drops Tags that are equal under Tag's
        // equality before sorting by name.
        val tags = tagsMap[categoryType.toString().lowercase(Locale.getDefault())]
            ?.map { Tag(name = it.tag, categoryType = categoryType) }
            ?.toSet()
            ?.toList()
            ?.sortedBy { it.name }
            ?: listOf()
        return Single.just(Category(name = categoryType.type, tags = tags))
    }

    /**
     * Each distinct bpmClass becomes one tag, so the BPM category lists only classes found on at
     * least one mix.
     */
    private fun getBpmSingle(): Single<Category> = Single.create<Category> { emitter ->
        val tags = RmrSearchQueries.getInstance().getMixes()
            .groupBy { it.bpmClass }
            .map { Tag(name = it.key, categoryType = CategoryType.Bpm) }
            .sortedBy { it.name }
        emitter.emitSuccessOnActive(Category(name = CategoryType.Bpm.type, tags = tags))
    }

    fun searchMixesByName(name: String): Single<List<Mix>> {
        // The start time is taken when the Single is built, not when it is subscribed, so the
        // logged duration includes any wait before subscription.
        val startTime = Calendar.getInstance().timeInMillis
        return Single.create<List<Mix>> { emitter ->
            val mixes = RmrSearchQueries.getInstance().searchMixesByTitle(name)
                .map { mix ->
                    val title = if (mix.mixTags.isEmpty()) {
                        // With no mix tags, the title falls back to the genres joined by comma and
                        // space; for example, [Rock, Pop] gives "Rock, Pop".
                        mix.genre.joinToString()
                    } else {
                        MixToResultParser.getMixItemTitle(mix.mixTags)
                    }
                    Mix(
                        id = mix.id,
                        title = title,
                        bpm = mix.bpm,
                        art = mix.art
                    )
                }
            val endTime = Calendar.getInstance().timeInMillis
            Timber.i("searchMixesByName $name took ${endTime - startTime} ms to execute")
            emitter.emitSuccessOnActive(mixes)
        }
    }

    fun searchMixesByTags(searchConfigMap: Map<CategoryType, List<Tag>>): Single<List<Mix>> {
        val startTime = Calendar.getInstance().timeInMillis
        return Single.create<List<Mix>> { emitter ->
            val mixes = RmrSearchQueries.getInstance().searchMixes(searchConfigMap)
                .map { mix ->
                    val title = if (mix.mixTags.isEmpty()) {
                        mix.genre.joinToString()
                    } else {
                        MixToResultParser.getMixItemTitle(mix.mixTags)
                    }
                    // Track artists are kept on the Mix so a name search can match against them as
                    // well as against the title.
                    val artists = mix.trackListing
                        .map { it.trackArtist }
                    Mix(
                        id = mix.id,
                        title = title,
                        bpm = mix.bpm,
                        art = mix.art,
                        artists = artists
                    )
                }
            val endTime = Calendar.getInstance().timeInMillis
            Timber.i("searchMixesFilter for category ${searchConfigMap.keys} took ${endTime - startTime} ms to execute")
            emitter.emitSuccessOnActive(mixes)
        }
    }

    fun searchMixesByTagsAndName(searchConfigMap: Map<CategoryType, List<Tag>>, name: String): Single<List<Mix>> {
        val startTime = Calendar.getInstance().timeInMillis
        val genreSingle = searchByCategory(CategoryType.Genre, searchConfigMap)
        val bpmSingle = searchByCategory(CategoryType.Bpm, searchConfigMap)
        val moodSingle = searchByCategory(CategoryType.Mood, searchConfigMap)
        // zip emits only after all three category queries succeed, and an error in any one fails
        // the whole result. The lists are concatenated without removing a mix that more than one
        // category returned.
        return Single.zip(genreSingle, bpmSingle, moodSingle) { genre, bpm, mood ->
            val endTime = Calendar.getInstance().timeInMillis
            Timber.i("searchMixesAppend took a total of ${endTime - startTime} ms to execute")
            (genre + bpm + mood).filter { it.title.lowercase().contains(name.lowercase()) || it.artists.any { artist -> artist.lowercase().contains(name.lowercase()) } }
        }
    }

    private fun searchByCategory(
        categoryType: CategoryType,
        searchConfigMap: Map<CategoryType, List<Tag>>
    ): Single<List<Mix>> = Single.create { emitter ->
        val mixes = RmrSearchQueries.getInstance().searchMixesByCategory(categoryType, searchConfigMap)
            .map { mix ->
                val title = if (mix.mixTags.isEmpty()) {
                    mix.genre.joinToString()
                } else {
                    MixToResultParser.getMixItemTitle(mix.mixTags)
                }
                val artists = mix.trackListing
                    .map { it.trackArtist }
                Mix(
                    id = mix.id,
                    title = title,
                    bpm = mix.bpm,
                    art = mix.art,
                    artists = artists
                )
            }
        emitter.emitSuccessOnActive(mixes)
    }
}
