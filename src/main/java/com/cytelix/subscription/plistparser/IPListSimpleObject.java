package com.cytelix.subscription.plistparser;

/**
 * A property-list element that holds one value.
 */
public interface IPListSimpleObject<E> {
    E getValue();
}
