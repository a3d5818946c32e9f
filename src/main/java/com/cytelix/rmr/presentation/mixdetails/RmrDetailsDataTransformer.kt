/*
 * Wraps the listener callbacks of RmrDetailsQueries in RxJava Singles for the mix details screen.
 * Mix details are fetched and mapped to MixDetails, then zipped with a favorite lookup. Favorite
 * changes first fetch the SDK Mix again, because the queries take a Mix object rather than an id.
 * All work sits inside Single.create, so nothing starts until a subscriber subscribes.
 */
package com.cytelix.rmr.presentation.mixdetails

import com.rockmyrun.sdk.models.Mix
import com.cytelix.rmr.domain.RmrDetailsQueries
import com.cytelix.rmr.domain.entities.MixDetails
import com.cytelix.rmr.ext.emitErrorOnActive
import com.cytelix.rmr.ext.emitSuccessOnActive
import io.reactivex.Single
import io.reactivex.functions.BiFunction

object RmrDetailsDataTransformer {

    internal val queries = RmrDetailsQueries()

    /**
     * Both sources start on subscription, and if either fails, the zipped Single fails and the
     * other result is dropped. Example: a mapped mix plus a lookup result of true gives a copy
     * with isFavorite true.
     */
    fun getMixDetails(id: Int): Single<MixDetails> =
        Single
            .zip(
                getMix(id),
                checkIfFavorite(id),
                BiFunction<MixDetails, Boolean, MixDetails> { mix, isFavorite -> mix.copy(isFavorite = isFavorite) }
            )

    private fun getMix(mixId: Int) = Single.create<MixDetails> { emitter ->
        queries.getMixDetails(mixId = mixId,
            listener = object : RmrDetailsQueries.MixDetailsListener {
                // isFavorite is left at its default here and filled in by the zip in
                // getMixDetails. artistNames holds one entry per track, so an artist on two tracks
                // appears twice.
                override fun onSuccess(mix: Mix) = emitter.emitSuccessOnActive(
                    MixDetails(
                        id = mix.id,
                        title = mix.title,
                        art = mix.art,
                        bpm = mix.bpm,
                        description = mix.description,
                        genre = mix.genre.toList(),
                        artistNames = mix.trackListing.map { it.trackArtist }
                    )
                )

                override fun onError(error: Throwable) = emitter.emitErrorOnActive(error)

            })
    }

    /**
     * queries.checkIfFavorite is called synchronously inside create, so it runs on whatever
     * scheduler the subscription uses.
     */
    private fun checkIfFavorite(mixId: Int) = Single.create<Boolean> { emitter ->
        emitter.emitSuccessOnActive(queries.checkIfFavorite(mixId))
    }

    /**
     * Emits true once addToFavorites reports success, and a failure in either the lookup step or
     * the add step becomes the Single's error.
     */
    fun addMixToFavorites(mixId: Int) = Single.create<Boolean> { emitter ->
        queries.getMixDetails(
            mixId = mixId,
            listener = object : RmrDetailsQueries.MixDetailsListener {
                override fun onSuccess(mix: Mix) {
                    queries.addToFavorites(mix, object : RmrDetailsQueries.FavoritesListener {
                        override fun onSuccess() = emitter.emitSuccessOnActive(true)
                        override fun onError(error: Throwable) = emitter.emitErrorOnActive(error)
                    })
                }

                override fun onError(error: Throwable) = emitter.emitErrorOnActive(error)
            }
        )
    }

    /**
     * Follows the same two-step flow as addMixToFavorites but ends in removeFromFavorites.
     */
    fun removeMixFromFavorites(mixId: Int) = Single.create<Boolean> { emitter ->
        queries.getMixDetails(
            mixId = mixId,
            listener = object : RmrDetailsQueries.MixDetailsListener {
                override fun onSuccess(mix: Mix) {
                    queries.removeFromFavorites(mix, object : RmrDetailsQueries.FavoritesListener {
                        override fun onSuccess() = emitter.emitSuccessOnActive(true)
                        override fun onError(error: Throwable) = emitter.emitErrorOnActive(error)
                    })
                }

                override fun onError(error: Throwable) = emitter.emitErrorOnActive(error)
            }
        )
    }
}
