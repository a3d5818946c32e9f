package com.cytelix.subscription.plistparser;

/**
 * An element of a property list: a dict, an array or a simple value.
 */
public abstract class PListObject {
}
