/*
 * Stand-in for the music service's SDK (not served): see com.rockmyrun.sdk.Rocker.
 */
package com.rockmyrun.sdk.models;

import java.util.Objects;

/** A tag of a mix: its text, its type ("genre", "subgenre", "mood", ...) and the mix it belongs to. */
public class MixTag {
    private String tag = "";
    private String tagType = "";
    private int mixId;

    public String getTag() {
        return tag;
    }

    public String getTagType() {
        return tagType;
    }

    public int getMixId() {
        return mixId;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof MixTag)) return false;
        MixTag that = (MixTag) other;
        return mixId == that.mixId && Objects.equals(tag, that.tag) && Objects.equals(tagType, that.tagType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(tag, tagType, mixId);
    }
}
