package com.cytelix.subscription.plistparser;

import android.util.Log;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

/**
 * Parses XML property lists with the handler given. A document that cannot be parsed is logged
 * and leaves the handler without a plist.
 */
public class PListXMLParser {
    private DefaultHandler handler;

    public void setHandler(DefaultHandler handler) {
        this.handler = handler;
    }

    public DefaultHandler getHandler() {
        return handler;
    }

    public void parse(String xml) {
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), handler);
        } catch (Exception e) {
            Log.e("PListXMLParser", "Unparseable property list", e);
        }
    }
}
