/*
 * Stand-in for the music service's SDK (not served): see Rocker.
 */
package com.rockmyrun.sdk.api;

/** Answer of one request: exactly one of the two methods is called. */
public interface RockerCallback<T> {
    void onSuccess(T data);

    void onError(Throwable throwable);
}
