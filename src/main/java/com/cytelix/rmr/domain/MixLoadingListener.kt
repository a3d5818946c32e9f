/*
 * Reports the end of a mix load: the list on success, else the failure.
 */
package com.cytelix.rmr.domain

interface MixLoadingListener<T> {
    fun onSuccess(result: List<T>)
    fun onError(throwable: Throwable)
}
