package com.cytelix.rmr.presentation.favorites

/**
 * Carries word of changed favorites to the screens that list them.
 */
object FavoriteEventsProxy {

    private var favoritesUpdated = false

    fun onFavoritesUpdated() {
        favoritesUpdated = true
    }

    /** Runs the block only if favorites changed since the last check. */
    fun checkIfFavoritesUpdated(onUpdated: () -> Unit) {
        if (favoritesUpdated) {
            favoritesUpdated = false
            onUpdated()
        }
    }
}
