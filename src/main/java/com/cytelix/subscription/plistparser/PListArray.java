/*
 * PListXMLHandler appends each item as its closing tag is reached, so a nested container is added
 * only once complete; add is package-private, leaving readers iteration only.
 */
package com.cytelix.subscription.plistparser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An array element: its items in document order.
 */
public class PListArray extends PListObject implements Iterable<PListObject> {
    private final List<PListObject> items = new ArrayList<>();

    void add(PListObject item) {
        items.add(item);
    }

    @Override
    public Iterator<PListObject> iterator() {
        return items.iterator();
    }
}
