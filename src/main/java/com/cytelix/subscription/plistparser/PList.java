/*
 * Wraps the root element PListXMLHandler builds; that root is null when the plist element held
 * nothing.
 */
package com.cytelix.subscription.plistparser;

/**
 * A parsed property list.
 */
public class PList {
    private final PListObject rootElement;

    public PList(PListObject rootElement) {
        this.rootElement = rootElement;
    }

    public PListObject getRootElement() {
        return rootElement;
    }
}
