/*
 * Extension functions that forward a value or error to an RxJava emitter only while its downstream
 * is still subscribed, logging the disposed state and each emission through Timber.
 */
package com.cytelix.achievements.ext

import io.reactivex.ObservableEmitter
import io.reactivex.SingleEmitter
import timber.log.Timber

fun <T> SingleEmitter<T>.emitSuccessOnActive(value: T?) {
    Timber.i("Achievements: isDisposed: $isDisposed for ${this}")
    // Returning early on disposal keeps a late callback from signalling a subscriber that already
    // left.
    if (isDisposed) return
    Timber.i("Achievements: emit success value for ${this}")
    // A null value emits nothing, so the Single stays pending.
    value?.run {
        onSuccess(this)
    }
}

fun <T> SingleEmitter<T>.emitErrorOnActive(ex: Exception?) {
    Timber.i("Achievements: isDisposed: $isDisposed for ${this}")
    if (isDisposed) return
    Timber.i("Achievements: emit error value for ${this}")
    ex?.run {
        onError(this)
    }
}

fun <T> ObservableEmitter<T>.emitNextOnActive(value: T?) {
    Timber.i("Achievements: isDisposed: $isDisposed for ${this}")
    if (isDisposed) return
    Timber.i("Achievements: emit next value for ${this}")
    value?.run {
        onNext(value)
    }
}

fun <T> ObservableEmitter<T>.emitErrorOnActive(ex: Exception?) {
    Timber.i("Achievements: isDisposed: $isDisposed for ${this}")
    if (isDisposed) return
    Timber.i("Achievements: emit error value for ${this}")
    // A null exception is ignored, leaving the Observable open.
    ex?.run {
        onError(this)
    }
}
