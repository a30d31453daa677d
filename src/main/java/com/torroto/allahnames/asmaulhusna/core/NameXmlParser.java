/*
 * Opens the named asset and walks it event by event with a pull parser, turning every start tag
 * named item, at any depth, into an AsmaNameItem in document order; other tags and text are
 * skipped. Read and parse errors are printed, and the items read before the error are still
 * returned, so the caller always gets a list, possibly empty.
 */
package com.torroto.allahnames.asmaulhusna.core;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the names from an asset file, one &lt;item ar en meaning desc/&gt; element each, in order.
 */
public class NameXmlParser {

    public List<AsmaNameItem> loadItems(Context context, String fileName) {
        List<AsmaNameItem> items = new ArrayList<AsmaNameItem>();
        try {
            InputStream in = context.getAssets().open(fileName);
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG && parser.getName().equals("item")) {
                        // Attributes are looked up without a namespace.
                        items.add(new AsmaNameItem(parser.getAttributeValue(null, "ar"),
                                parser.getAttributeValue(null, "en"),
                                parser.getAttributeValue(null, "meaning"),
                                parser.getAttributeValue(null, "desc")));
                    }
                }
            } finally {
                // Runs even when parsing throws, before the catch blocks below; if open itself
                // fails there is no stream to close.
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        // A missing asset or malformed XML yields a partial or empty list rather than an
        // exception.
        return items;
    }
}
