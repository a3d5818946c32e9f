/*
 * Stand-in for the music service's SDK (not served): see com.rockmyrun.sdk.Rocker.
 */
package com.rockmyrun.sdk.models;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A workout mix as the catalogue describes it. Fields a catalogue entry leaves out keep their
 * empty defaults. Equal field by field, so copies read back from JSON equal the originals.
 */
public class Mix {
    private int id;
    private String title = "";
    private String art = "";
    private String bpm = "";
    private String bpmClass = "";
    private String description = "";
    private List<String> genre = new ArrayList<>();
    private ArrayList<MixTag> mixTags = new ArrayList<>();
    private List<Track> trackListing = new ArrayList<>();

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /** An image name or URL. */
    public String getArt() {
        return art;
    }

    /** The BPM range, e.g. "120to140". */
    public String getBpm() {
        return bpm;
    }

    public String getBpmClass() {
        return bpmClass;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getGenre() {
        return genre;
    }

    public ArrayList<MixTag> getMixTags() {
        return mixTags;
    }

    public List<Track> getTrackListing() {
        return trackListing;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Mix)) return false;
        Mix that = (Mix) other;
        return id == that.id && Objects.equals(title, that.title) && Objects.equals(art, that.art)
                && Objects.equals(bpm, that.bpm) && Objects.equals(bpmClass, that.bpmClass)
                && Objects.equals(description, that.description) && Objects.equals(genre, that.genre)
                && Objects.equals(mixTags, that.mixTags) && Objects.equals(trackListing, that.trackListing);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, art, bpm, bpmClass, description, genre, mixTags, trackListing);
    }
}
