/*
 * Fetches mix details and adds, checks or removes favorites through the shared SDK wrapper from
 * CytelixMusicInitializerProvider, turning its nullable callback results into non-null calls on
 * the listeners declared here. Favorites live in two places: local shared preferences, which add
 * and remove update first, and the remote account, reached through the wrapper. When the wrapper
 * is null, each callback method reports an error to its listener at once, on the calling thread.
 */
package com.cytelix.rmr.domain

import com.rockmyrun.sdk.api.RockerCallback
import com.rockmyrun.sdk.models.Mix
import com.cytelix.rmr.api.internal.CytelixMusicInitializerProvider
import com.cytelix.rmr.data.UserPlaylistSharedPref
import okhttp3.ResponseBody

class RmrDetailsQueries {

    interface MixDetailsListener {
        fun onSuccess(mix: Mix)
        fun onError(error: Throwable)
    }

    interface FavoritesListener {
        fun onSuccess()
        fun onError(error: Throwable)
    }

    /**
     * A successful SDK call that delivers a null mix is reported as an error ("Mix not found"), so
     * MixDetailsListener.onSuccess always receives a real Mix.
     */
    fun getMixDetails(mixId: Int, listener: MixDetailsListener) {
        val rmrWrapper = CytelixMusicInitializerProvider.rmrWrapper

        rmrWrapper?.getMix(
            mixId,
            object : RockerCallback<Mix> {
                override fun onSuccess(mix: Mix?) {

                    mix?.let {
                        listener.onSuccess(it)
                    } ?: run {
                        listener.onError(Exception("Mix not found"))
                    }
                }

                override fun onError(error: Throwable?) {
                    listener.onError(error ?: Exception("Something went wrong"))
                }

            }) ?: listener.onError(Exception("Something went wrong"))
    }

    /**
     * Runs synchronously. Remote favorite ids are checked first, then the locally stored playlist,
     * so either source alone is enough: a mix with id 7 that is missing remotely but saved locally
     * returns true.
     */
    fun checkIfFavorite(mixId: Int): Boolean {
        val rmrWrapper = CytelixMusicInitializerProvider.rmrWrapper

        // Without a wrapper the remote list is empty, so only the local store decides.
        val favorites = rmrWrapper?.getUserFavorites() ?: listOf()

        val favoritesIds = favorites.map { it.id }

        if (favoritesIds.contains(mixId)) return true

        val favorite = UserPlaylistSharedPref.getFavoritePlaylist().find { it.id == mixId }
        return favorite != null
    }

    /**
     * The local save happens before the wrapper is checked and regardless of the remote outcome,
     * so checkIfFavorite sees the mix at once through its local fallback.
     */
    fun addToFavorites(mix: Mix, listener: FavoritesListener) {
        UserPlaylistSharedPref.saveMixToFavorites(mix)

        val rmrWrapper = CytelixMusicInitializerProvider.rmrWrapper

        rmrWrapper?.addMixToFavorites(
            mix.id,
            object : RockerCallback<ResponseBody> {
                override fun onSuccess(result: ResponseBody?) {
                    listener.onSuccess()
                }

                override fun onError(error: Throwable?) {
                    listener.onError(error ?: Exception("Something went wrong"))
                }
            }
        ) ?: listener.onError(Exception("Something went wrong"))
    }

    /**
     * Mirrors addToFavorites: the local copy is removed first, then the remote removal is
     * attempted.
     */
    fun removeFromFavorites(mix: Mix, listener: FavoritesListener) {
        UserPlaylistSharedPref.removeMixFromFavorites(mix)

        val rmrWrapper = CytelixMusicInitializerProvider.rmrWrapper

        rmrWrapper?.removeMixFromFavorites(
            mix.id,
            object : RockerCallback<ResponseBody> {
                override fun onSuccess(result: ResponseBody?) {
                    listener.onSuccess()
                }

                override fun onError(error: Throwable?) {
                    listener.onError(error ?: Exception("Something went wrong"))
                }
            }
        ) ?: listener.onError(Exception("Something went wrong"))
    }
}
