/*
 * Pulls the version, url and description texts from an update XML stream into one UpdataInfo,
 * walking every event to the end of the document; parse errors go to the caller.
 */
package com.rd.huatest.util;

import android.util.Xml;

import com.rd.huatest.entity.UpdataInfo;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * Reads the update XML: &lt;update&gt;&lt;version/&gt;&lt;url/&gt;&lt;description/&gt;&lt;/update&gt;.
 */
public class UpdataInfoParser {

    public static UpdataInfo getUpdataInfo(InputStream is) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(is, "utf-8");
        UpdataInfo info = new UpdataInfo();
        int type = parser.getEventType();
        // Tags match by name at any depth: a repeated tag overwrites the earlier value, and a
        // missing tag leaves its field unset.
        while (type != XmlPullParser.END_DOCUMENT) {
            if (type == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if ("version".equals(name)) {
                    // nextText leaves the parser on the end tag, so the next() below moves past
                    // it.
                    info.setVersion(parser.nextText());
                } else if ("url".equals(name)) {
                    info.setUrl(parser.nextText());
                } else if ("description".equals(name)) {
                    info.setDescription(parser.nextText());
                }
            }
            type = parser.next();
        }
        return info;
    }
}
