package com.cytelix.rmr.api.internal

import com.cytelix.rmr.data.RmrWrapper

/**
 * Hands the SDK wrapper of the current initializer to the data layer; null before init.
 */
internal object CytelixMusicInitializerProvider {

    val rmrWrapper: RmrWrapper?
        get() = InternalCytelixMusic.initializer?.rmrWrapper
}
