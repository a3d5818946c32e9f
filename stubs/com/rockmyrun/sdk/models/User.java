/*
 * Stand-in for the music service's SDK (not served): see com.rockmyrun.sdk.Rocker.
 */
package com.rockmyrun.sdk.models;

/** The signed-in user of the service. */
public class User {
    private final String userId;

    public User(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
