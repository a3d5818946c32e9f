/*
 * Wraps the shared rmrWrapper's callback-based getMix in an RxJava Single for one mix id. Because
 * Single.create runs its lambda on each subscription, every subscriber triggers a new lookup. A
 * null mix, a callback error or a missing wrapper each end the Single with an error.
 */
package com.cytelix.rmr.data.repositories

import com.rockmyrun.sdk.api.RockerCallback
import com.rockmyrun.sdk.models.Mix
import com.cytelix.rmr.api.internal.CytelixMusicInitializerProvider
import com.cytelix.rmr.ext.emitErrorOnActive
import com.cytelix.rmr.ext.emitSuccessOnActive
import io.reactivex.Single

class MixPlayerRepository {

    fun getMixById(id: Int): Single<Mix> {
        return Single.create { emitter ->
            CytelixMusicInitializerProvider.rmrWrapper?.getMix(id, object : RockerCallback<Mix> {
                override fun onSuccess(mix: Mix?) {
                    mix?.let {
                        emitter.emitSuccessOnActive(mix)
                    } ?: emitter.emitErrorOnActive(IllegalStateException("No mix for id $id"))
                }

                override fun onError(throwable: Throwable) {
                    emitter.emitErrorOnActive(throwable)
                }
            }) ?: kotlin.run {
                emitter.emitErrorOnActive(IllegalStateException("Rocker is not initialized"))
            }
        }
    }
}
