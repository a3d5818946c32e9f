/*
 * Stand-in for the music service's SDK (not served): see Rocker.
 */
package com.rockmyrun.sdk;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rockmyrun.sdk.models.Mix;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The service's data: a JSON file, named by the system property {@value #SETTING}, that holds one
 * array of rows per table, e.g. {"mixes": [{"id": 1, "title": "...", "weekly_plays": 30}, ...]}.
 * A mix row carries the fields of {@link Mix} and, beside them, its play counts.
 */
final class Catalogue {
    static final String SETTING = "rockmyrun.catalogue";
    private static final Gson GSON = new Gson();

    private Catalogue() {
    }

    /** The rows of a table; none when the setting is unset or the file can't be read. */
    static List<JsonObject> rows(String table) {
        List<JsonObject> rows = new ArrayList<>();
        String path = System.getProperty(SETTING);
        if (path == null) {
            Log.w("Rocker", "No catalogue: the setting " + SETTING + " is unset");
            return rows;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            JsonElement array = JsonParser.parseReader(reader).getAsJsonObject().get(table);
            if (array != null) {
                for (JsonElement row : array.getAsJsonArray()) {
                    rows.add(row.getAsJsonObject());
                }
            }
        } catch (IOException | RuntimeException e) {
            Log.w("Rocker", "Cannot read the catalogue " + path, e);
        }
        return rows;
    }

    static Mix toMix(JsonObject row) {
        return GSON.fromJson(row, Mix.class);
    }
}
