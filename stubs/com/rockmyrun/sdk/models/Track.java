/*
 * Stand-in for the music service's SDK (not served): see com.rockmyrun.sdk.Rocker.
 */
package com.rockmyrun.sdk.models;

import java.util.Objects;

/** One track of a mix's listing. */
public class Track {
    private String trackArtist = "";

    public String getTrackArtist() {
        return trackArtist;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Track && Objects.equals(trackArtist, ((Track) other).trackArtist);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(trackArtist);
    }
}
