package com.cytelix.rmr.ext

import io.reactivex.SingleEmitter

import timber.log.Timber

/**
 * Check whether emitter is active
 * if active call onError of emitter with passed throwable
 */
fun <T> SingleEmitter<T>.emitErrorOnActive(throwable: Throwable?) {
    Timber.i("RMR: isDisposed: $isDisposed for $this")
    if (isDisposed) {
        return
    } else {
        Timber.i("RMR: emit error for $this")
        // A null throwable emits nothing, so no terminal event is sent from here.
        throwable?.let { onError(it) }
    }
}

/**
 * Check whether emitter is active
 * if active call onSuccess of emitter with passed data
 */
fun <T> SingleEmitter<T>.emitSuccessOnActive(data: T) {
    Timber.i("RMR: isDisposed: $isDisposed for $this")
    if (isDisposed) {
        return
    } else {
        Timber.i("RMR: emit success for $this")
        // Null data is not emitted either, leaving the subscriber without a value.
        data?.let { onSuccess(it) }
    }
}
