package com.cytelix.challenge.util.location

import android.os.Handler
import android.os.Looper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Asks whether this request comes from the EEA and answers on the main thread. A failed request
 * or an empty answer counts as an EU user, as the endpoint's "or unknown" does.
 */
fun checkIfEuUser(onResult: (isEuUser: Boolean) -> Unit) {
    val mainHandler = Handler(Looper.getMainLooper())
    LocationRetrofitAdapter().service.getLocation().enqueue(object : Callback<LocationResponse> {
        override fun onResponse(call: Call<LocationResponse>, response: Response<LocationResponse>) {
            val isEuUser = response.body()?.data ?: true
            mainHandler.post { onResult(isEuUser) }
        }

        override fun onFailure(call: Call<LocationResponse>, t: Throwable) {
            Timber.e(t, "EU check failed")
            mainHandler.post { onResult(true) }
        }
    })
}
