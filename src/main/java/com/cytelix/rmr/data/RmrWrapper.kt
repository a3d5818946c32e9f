/*
 * Wraps the Rocker SDK singleton and forwards mix lookups, favorite changes and playback controls
 * to it. Every call goes through getRocker, which fetches and sets up the instance with a context
 * on the first call and reuses the stored one after that. Favorite changes also need the active
 * user's id from the SDK.
 */
package com.cytelix.rmr.data

import android.content.Context
import com.rockmyrun.sdk.Rocker
import com.rockmyrun.sdk.RockerQuery
import com.rockmyrun.sdk.api.RockerCallback
import com.rockmyrun.sdk.models.Mix
import okhttp3.ResponseBody

/**
 * The context supplier is called at setup and again for every query built.
 */
class RmrWrapper(val provideContext: () -> Context) {

    private lateinit var rocker: Rocker

    fun getAllMixQuery(): RockerQuery {
        return RockerQuery.Builder(provideContext(), "mixes")
            .build()
    }

    fun getMix(id: Int, rockerCallback: RockerCallback<Mix>) {
        getRocker()?.getMix(id, rockerCallback)
    }

    fun getAllMixIds(rockerCallback: RockerCallback<IntArray>) {
        getRocker()?.getAllMixIds("weekly_plays", rockerCallback)
    }

    fun getUserFavorites(): List<Mix> {
        return getRocker()?.userFavorites ?: emptyList()
    }

    /**
     * If the SDK reports no active user, no request is sent and the callback is never invoked.
     */
    fun addMixToFavorites(mixId: Int, rockerCallback: RockerCallback<ResponseBody>) {
        getActiveUserId()?.let {
            getRocker()?.addMixToFavorites(it, mixId, rockerCallback)
        }
    }

    fun removeMixFromFavorites(mixId: Int, rockerCallback: RockerCallback<ResponseBody>) {
        getActiveUserId()?.let {
            getRocker()?.removeMixFromFavorites(it, mixId, rockerCallback)
        }
    }

    fun loadMix(mix: Mix) {
        getRocker()?.loadMix(mix)
    }

    fun play() {
        getRocker()?.play()
    }

    fun skip() {
        getRocker()?.skip()
    }

    fun pause() {
        getRocker()?.pause()
    }

    /**
     * Stopping also kills the SDK service, but the instance stays stored and is not set up again.
     */
    fun stop() {
        getRocker()?.also {
            it.stop()
            it.killService()
        }
    }

    private fun getRocker(): Rocker? {
        runWithInitCheck()
        return if (isRockerInitialised()) {
            rocker
        } else {
            null
        }
    }

    private fun runWithInitCheck() {
        if (isRockerInitialised()) return

        initRocker()
    }

    private fun initRocker() {
        // The field is assigned before setup runs, so if setup throws, the instance still counts
        // as initialised and setup is not retried.
        rocker = Rocker.getInstance()
        rocker.setup(provideContext())
    }

    private fun isRockerInitialised() = ::rocker.isInitialized

    private fun getActiveUserId() = getRocker()?.activeUser?.userId
}
