/*
 * Fetches mixes from the shared rmrWrapper. getMostPopular first asks for all mix ids, then
 * fetches every id in parallel coroutines and reports the whole list or the first failure to the
 * listener. Only one batch fetch runs at a time, because starting a new one cancels the previous
 * job.
 */
package com.cytelix.rmr.data.source

import com.rockmyrun.sdk.api.RockerCallback
import com.rockmyrun.sdk.models.Mix
import com.cytelix.rmr.api.internal.CytelixMusicInitializerProvider
import com.cytelix.rmr.data.RmrWrapper
import com.cytelix.rmr.domain.MixLoadingListener
import com.cytelix.rmr.domain.source.MixRemoteDataSource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

class MixRmrDataSource : MixRemoteDataSource<Mix> {

    /**
     * This holds the latest batch fetch so the next call can cancel it.
     */
    private var getMixJob: Job? = null

    /**
     * The query is taken once, at construction. If the wrapper was null then, getAllMixes returns
     * an empty list for this instance's whole life.
     */
    private val allMixQuery = CytelixMusicInitializerProvider.rmrWrapper?.getAllMixQuery()

    override fun getAllMixes(): List<Mix> {
        return allMixQuery?.execute() ?: listOf()
    }

    override fun getFavorites(): List<Mix> {
        return CytelixMusicInitializerProvider.rmrWrapper?.getUserFavorites() ?: listOf()
    }

    override fun getMostPopular(listener: MixLoadingListener<Mix>) {
        CytelixMusicInitializerProvider.rmrWrapper?.apply {
            getAllMixIds(object : RockerCallback<IntArray> {
                override fun onSuccess(data: IntArray?) {
                    // A null id array calls neither listener method.
                    data?.let {
                        getMixesByIds(this@apply, data, object : MixLoadingListener<Mix> {
                            override fun onSuccess(result: List<Mix>) {
                                listener.onSuccess(result)
                            }

                            override fun onError(throwable: Throwable) {
                                listener.onError(throwable)
                            }
                        })
                    }
                }

                override fun onError(error: Throwable) {
                    Timber.e(error)
                    listener.onError(error)
                }
            })
        } ?: kotlin.run {
            listener.onError(IllegalStateException("Rocker is not initialized"))
        }
    }

    private fun getMixesByIds(
        rmrWrapper: RmrWrapper,
        data: IntArray,
        listener: MixLoadingListener<Mix>
    ) {
        // A cancelled earlier batch calls neither of its listener's methods, because its
        // CancellationException is rethrown.
        getMixJob?.apply {
            if (isActive) {
                cancel()
            }
        }
        // The launch runs on Dispatchers.IO, so listener callbacks arrive on a background thread.
        getMixJob = CoroutineScope(Dispatchers.IO).launch {
            val mixes = try {
                // Inside coroutineScope, the first failing getMix cancels the other fetches and
                // rethrows. awaitAll returns mixes in the same order as the ids.
                coroutineScope {
                    val mixListDeferred = data.map { id ->
                        async {
                            getMix(rmrWrapper, id)
                        }
                    }
                    mixListDeferred.awaitAll()
                }
            } catch (e: CancellationException) {
                // Rethrowing lets a cancelled job end quietly instead of reporting an error.
                throw e
            } catch (e: Throwable) {
                listener.onError(e)
                return@launch
            }
            listener.onSuccess(mixes)
        }
    }

    /**
     * This suspends until the callback fires. A null mix becomes an IllegalStateException naming
     * the id.
     */
    private suspend fun getMix(rmrWrapper: RmrWrapper, id: Int) = suspendCancellableCoroutine<Mix> { continuation ->
        rmrWrapper.getMix(id, object : RockerCallback<Mix> {
            override fun onSuccess(mix: Mix?) {
                if (mix != null) {
                    GetMixSuccessResume(mix).invoke(continuation)
                } else {
                    GetMixFailureResume(IllegalStateException("No mix for id $id")).invoke(continuation)
                }
            }

            override fun onError(throwable: Throwable) {
                GetMixFailureResume(throwable).invoke(continuation)
            }
        })
    }
}
