package com.cytelix.subscription.plistparser;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Builds a PList from the SAX events of an XML property list. The plist is set only when its
 * closing tag is reached, so it stays null for a document that failed to parse.
 */
public class PListXMLHandler extends DefaultHandler {
    private final Deque<PListObject> containers = new ArrayDeque<>();
    // The key each open container is stored under in its parent dict.
    private final Deque<String> containerKeys = new ArrayDeque<>();
    private final StringBuilder text = new StringBuilder();
    private String key;
    private PListObject root;
    private PList plist;

    public PList getPlist() {
        return plist;
    }

    /**
     * The plist DTD named by the DOCTYPE is not fetched: it is read as empty.
     */
    @Override
    public InputSource resolveEntity(String publicId, String systemId) {
        return new InputSource(new StringReader(""));
    }

    @Override
    public void startDocument() {
        containers.clear();
        containerKeys.clear();
        key = null;
        root = null;
        plist = null;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        text.setLength(0);
        if (qName.equals("dict") || qName.equals("array")) {
            containerKeys.push(key == null ? "" : key);
            containers.push(qName.equals("dict") ? new Dict() : new PListArray());
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String value = text.toString().trim();
        switch (qName) {
            case "plist":
                plist = new PList(root);
                break;
            case "key":
                key = value;
                break;
            case "dict":
            case "array":
                PListObject container = containers.pop();
                key = containerKeys.pop();
                add(container);
                break;
            case "integer":
                add(new PListInteger(Integer.valueOf(value)));
                break;
            case "true":
            case "false":
                add(new MyString(qName));
                break;
            default:
                add(new MyString(value));
        }
        text.setLength(0);
    }

    private void add(PListObject element) {
        PListObject parent = containers.peek();
        if (parent instanceof Dict) {
            ((Dict) parent).getConfigMap().put(key, element);
        } else if (parent instanceof PListArray) {
            ((PListArray) parent).add(element);
        } else {
            root = element;
        }
    }
}
