package com.cytelix.challenge;

/**
 * The build's constants that the code reads. The application id is the manifest's package.
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.cytelix.challenge";

    private BuildConfig() {
    }
}
