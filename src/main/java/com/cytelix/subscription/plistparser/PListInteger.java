/*
 * Holds an integer element's value; PListXMLHandler builds it with Integer.valueOf, which throws
 * on non-numeric text rather than storing null.
 */
package com.cytelix.subscription.plistparser;

/**
 * An integer element.
 */
public class PListInteger extends PListObject implements IPListSimpleObject<Integer> {
    private final Integer value;

    public PListInteger(Integer value) {
        this.value = value;
    }

    @Override
    public Integer getValue() {
        return value;
    }
}
