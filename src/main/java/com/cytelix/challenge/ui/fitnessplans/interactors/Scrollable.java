package com.cytelix.challenge.ui.fitnessplans.interactors;

/**
 * A page that may hold the pager on itself, and hears when the user scrolls on past the last page.
 */
public interface Scrollable {
    boolean isScrollAvailable();

    default void onScrolled() {
    }
}
