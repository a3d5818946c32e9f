package com.cytelix.rmr.api

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

import com.cytelix.rmr.data.RepositoryProvider
import com.cytelix.rmr.data.RmrWrapper
import com.cytelix.rmr.data.UserPlaylistSharedPref
import com.cytelix.rmr.domain.RmrSearchQueries

/**
 * This is an initializer class.
 * It is the control point for:
 *  - building or providing objects with all necessary dependencies
 *  - initializing of several object that works with shared preferences
 *  - providing access for shared preferences
 *
 */
open class CytelixMusicInitializer(val provideContext: () -> Context) {

	companion object {
		/**
		 * Returned by the getter while no height has been stored yet.
		 */
		const val MIX_PLAYER_HEIGHT_DEFAULT_VALUE = 0
		private const val MIX_PLAYER_HEIGHT_KEY = "MIX_PLAYER_HEIGHT"

		const val MIX_PLAYER_TOOLBAR_SIZE_DEFAULT_VALUE = 0
		private const val MIX_PLAYER_TOOLBAR_SIZE_KEY = "MIX_PLAYER_TOOLBAR_SIZE"
	}

	/**
	 * The file is named after the runtime class, so each subclass reads and writes its own
	 * preferences file.
	 */
	private val sharedPreferences: SharedPreferences by lazy {
		provideContext().getSharedPreferences(javaClass.name, Context.MODE_PRIVATE)
	}

	val rmrWrapper: RmrWrapper by lazy {
		RmrWrapper(provideContext)
	}

	/** Mix player height. */
	var mixPlayerHeight: Int
		get() = sharedPreferences.getInt(MIX_PLAYER_HEIGHT_KEY, MIX_PLAYER_HEIGHT_DEFAULT_VALUE)
		set(value) {
			// The androidx edit block applies asynchronously, so the getter sees the value at once
			// while the disk write finishes later.
			sharedPreferences.edit {
				putInt(MIX_PLAYER_HEIGHT_KEY, value)
			}
		}

	/** Mix player toolbar size. */
	var mixPlayerToolbarSize: Int
		get() = sharedPreferences.getInt(MIX_PLAYER_TOOLBAR_SIZE_KEY, MIX_PLAYER_TOOLBAR_SIZE_DEFAULT_VALUE)
		set(value) {
			sharedPreferences.edit {
				putInt(MIX_PLAYER_TOOLBAR_SIZE_KEY, value)
			}
		}

	/** Init playlist shared preferences and rmr search queries. */
	open fun init() {
		UserPlaylistSharedPref.init(provideContext())
		RmrSearchQueries.init(RepositoryProvider.mixSelectionRepository)
	}

	/**
	 * Calls init() on every call, even when already initialised, then runs the callback
	 * synchronously on the caller's thread.
	 */
	fun runWithInitCheck(onInitReady: () -> Unit) {
		init()
		onInitReady.invoke()
	}
}
