/*
 * Keeps the user's recently played and favorite mixes in private shared preferences, each stored
 * as a Gson JSON list. init must run before any other call, because it sets the preferences and
 * the single shared editor. Every change reads the whole list, edits it in memory and writes it
 * back with a blocking commit. The recent list puts the newest mix first, keeps each id only once
 * and holds at most twenty entries.
 */
package com.cytelix.rmr.data

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rockmyrun.sdk.models.Mix
import java.lang.reflect.Type

object UserPlaylistSharedPref {

    private const val RECENT_LIST = "zen_music_mixes"
    private const val FAVORITE_LIST = "zen_music_favorite_mixes"

    private const val RECENT_LIST_MAX_SIZE = 20

    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var sharedPreferencesEditor: SharedPreferences.Editor

    fun init(context: Context) {
        sharedPreferences = context.getSharedPreferences("shared_pref_utils", Context.MODE_PRIVATE)
        sharedPreferencesEditor = sharedPreferences.edit()
    }

    fun saveRecentPlaylist(mix: Mix) {
        val recentPlaylist = getRecentPlaylistToSave(mix)
        // Example: with 20 stored mixes and a new id, the entry at index 19 was already dropped,
        // so the size stays 20.
        recentPlaylist.apply { add(0, mix) }
        val json = Gson().toJson(recentPlaylist)

        sharedPreferencesEditor.putString(RECENT_LIST, json).also {
            sharedPreferencesEditor.commit() }
    }

    /**
     * Remove from recent list if already added
     * Remove the last item if the list already holds the maximum number of items
     */
    private fun getRecentPlaylistToSave(mix: Mix): ArrayList<Mix> {
        val recentPlaylist = getRecentPlaylist()
        // Matching is by id, so an older copy of the same mix is replaced even if its other fields
        // differ.
        recentPlaylist.find { it.id == mix.id }?.run { recentPlaylist.remove(this) }
        if(recentPlaylist.size == RECENT_LIST_MAX_SIZE){
            recentPlaylist.removeLast()
        }

        return recentPlaylist
    }

    fun getRecentPlaylist() : java.util.ArrayList<Mix> {
        val json = sharedPreferences.getString(RECENT_LIST, null)
        if (json != null) {
            // The TypeToken keeps the element type, so Gson builds Mix objects rather than generic
            // maps.
            val type: Type = object : TypeToken<ArrayList<Mix>>() {}.type
            return Gson().fromJson(json, type)

        }
        return ArrayList()
    }

    fun saveMixToFavorites(mix: Mix) {
        val favoritePlaylist = getFavoritePlaylist()

        // Acts as a toggle: a mix that is already present, compared by Mix equality, is removed
        // instead of added.
        if (favoritePlaylist.contains(mix)) {
            favoritePlaylist.remove(mix)
        } else {
            favoritePlaylist.add(mix)
        }

        val json = Gson().toJson(favoritePlaylist)
        sharedPreferencesEditor.putString(FAVORITE_LIST, json).also {
            sharedPreferencesEditor.commit()
        }
    }

    /**
     * Removes the mix if it is present; the list is written back either way.
     */
    fun removeMixFromFavorites(mix: Mix) {
        val favoritePlaylist = getFavoritePlaylist()

        if (favoritePlaylist.contains(mix)) {
            favoritePlaylist.remove(mix)
        } else {
            favoritePlaylist.remove(mix)
        }

        val json = Gson().toJson(favoritePlaylist)
        sharedPreferencesEditor.putString(FAVORITE_LIST, json).also {
            sharedPreferencesEditor.commit()
        }
    }

    fun isInFavorites(mix: Mix): Boolean {
        // Reads and parses the stored JSON again on every call.
        return getFavoritePlaylist().contains(mix)
    }

    fun getFavoritePlaylist() : java.util.ArrayList<Mix> {
        val json = sharedPreferences.getString(FAVORITE_LIST, null)
        if (json != null) {
            val type: Type = object : TypeToken<ArrayList<Mix>>() {}.type
            return Gson().fromJson(json, type)

        }
        return ArrayList()
    }
}
