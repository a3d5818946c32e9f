package com.cytelix.challenge.mvp;

/**
 * Marker for the view side of every contract.
 */
public interface BaseView {
}
