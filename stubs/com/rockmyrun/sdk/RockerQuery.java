/*
 * Stand-in for the music service's SDK (not served): see Rocker.
 */
package com.rockmyrun.sdk;

import android.content.Context;

import com.google.gson.JsonObject;
import com.rockmyrun.sdk.models.Mix;

import java.util.ArrayList;
import java.util.List;

/** A query of one table of the catalogue. */
public class RockerQuery {
    private final String table;

    private RockerQuery(String table) {
        this.table = table;
    }

    /** Runs synchronously: every row of the table, in the catalogue's order, read afresh. */
    public List<Mix> execute() {
        List<Mix> mixes = new ArrayList<>();
        for (JsonObject row : Catalogue.rows(table)) {
            mixes.add(Catalogue.toMix(row));
        }
        return mixes;
    }

    public static class Builder {
        private final String table;

        public Builder(Context context, String table) {
            this.table = table;
        }

        public RockerQuery build() {
            return new RockerQuery(table);
        }
    }
}
