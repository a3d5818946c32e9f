/*
 * Stand-in for the music service's SDK (com.rockmyrun.sdk, not served), written from the app's
 * calls alone. It does the service's work on the catalogue file that a setting names (see
 * Catalogue): mixes by id, mix ids sorted by a play count, and per-user favourites kept for the
 * run. The signed-in user is the one the system property "rockmyrun.user" names; without it no
 * user is signed in. A device is not rebuilt: the player keeps its state (loaded mix, track,
 * playing or not) and plays no sound. Answers come synchronously on the caller's thread.
 */
package com.rockmyrun.sdk;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rockmyrun.sdk.api.RockerCallback;
import com.rockmyrun.sdk.models.Mix;
import com.rockmyrun.sdk.models.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import okhttp3.ResponseBody;

public class Rocker {
    static final String USER_SETTING = "rockmyrun.user";

    private static Rocker instance;

    private final List<JsonObject> mixRows = new ArrayList<>();
    private final Map<String, List<Integer>> favorites = new HashMap<>();
    private User activeUser;
    private Mix loadedMix;
    private int trackIndex;
    private boolean playing;

    public static synchronized Rocker getInstance() {
        if (instance == null) {
            instance = new Rocker();
        }
        return instance;
    }

    /** Reads the catalogue and signs in the user that the setting names. Favourites stay. */
    public synchronized void setup(Context context) {
        mixRows.clear();
        mixRows.addAll(Catalogue.rows("mixes"));
        String userId = System.getProperty(USER_SETTING);
        activeUser = userId == null ? null : new User(userId);
    }

    public synchronized User getActiveUser() {
        return activeUser;
    }

    public void getMix(int id, RockerCallback<Mix> callback) {
        Mix mix = findMix(id);
        if (mix == null) {
            callback.onError(new NoSuchElementException("No mix with id " + id));
        } else {
            callback.onSuccess(mix);
        }
    }

    /** Ids of all mixes, highest value of the named play count first; a missing count is 0. */
    public void getAllMixIds(String sort, RockerCallback<int[]> callback) {
        List<JsonObject> rows;
        synchronized (this) {
            rows = new ArrayList<>(mixRows);
        }
        rows.sort(Comparator.comparingDouble((JsonObject row) -> {
            JsonElement count = row.get(sort);
            return count == null ? 0 : count.getAsDouble();
        }).reversed());
        int[] ids = new int[rows.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = rows.get(i).get("id").getAsInt();
        }
        callback.onSuccess(ids);
    }

    /** The signed-in user's favourite mixes, oldest first; null when nobody is signed in. */
    public synchronized List<Mix> getUserFavorites() {
        if (activeUser == null) {
            return null;
        }
        List<Mix> mixes = new ArrayList<>();
        for (int id : favoritesOf(activeUser.getUserId())) {
            Mix mix = findMix(id);
            if (mix != null) {
                mixes.add(mix);
            }
        }
        return mixes;
    }

    public void addMixToFavorites(String userId, int mixId, RockerCallback<ResponseBody> callback) {
        changeFavorites(userId, mixId, true, callback);
    }

    public void removeMixFromFavorites(String userId, int mixId, RockerCallback<ResponseBody> callback) {
        changeFavorites(userId, mixId, false, callback);
    }

    public synchronized void loadMix(Mix mix) {
        loadedMix = mix;
        trackIndex = 0;
        playing = false;
    }

    public synchronized void play() {
        playing = loadedMix != null;
    }

    public synchronized void pause() {
        playing = false;
    }

    /** Goes to the next track; after the last one the mix has ended and playback stops. */
    public synchronized void skip() {
        if (loadedMix == null) {
            return;
        }
        trackIndex++;
        if (trackIndex >= loadedMix.getTrackListing().size()) {
            stop();
        }
    }

    public synchronized void stop() {
        playing = false;
        trackIndex = 0;
    }

    /** Ends the playback service, which lets go of the loaded mix. */
    public synchronized void killService() {
        stop();
        loadedMix = null;
    }

    public synchronized boolean isPlaying() {
        return playing;
    }

    public synchronized Mix getLoadedMix() {
        return loadedMix;
    }

    private void changeFavorites(String userId, int mixId, boolean add, RockerCallback<ResponseBody> callback) {
        boolean known;
        synchronized (this) {
            known = findMix(mixId) != null;
            if (known) {
                List<Integer> ids = favoritesOf(userId);
                ids.remove(Integer.valueOf(mixId));
                if (add) {
                    ids.add(mixId);
                }
            }
        }
        if (known) {
            callback.onSuccess(ResponseBody.create(null, ""));
        } else {
            callback.onError(new NoSuchElementException("No mix with id " + mixId));
        }
    }

    private List<Integer> favoritesOf(String userId) {
        List<Integer> ids = favorites.get(userId);
        if (ids == null) {
            ids = new ArrayList<>();
            favorites.put(userId, ids);
        }
        return ids;
    }

    private synchronized Mix findMix(int id) {
        for (JsonObject row : mixRows) {
            if (row.get("id").getAsInt() == id) {
                return Catalogue.toMix(row);
            }
        }
        return null;
    }
}
