package com.belrozo.videobox.confapp.meeting.immersive;

import android.util.Xml;

import com.belrozo.videobox.VideoBoxApplication;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.StringReader;

/**
 * The immersive layout now loaded (the engine's layout XML) and where the resources of the host's layout package
 * are kept.
 */
public class ZmImmersiveDataMgr {
    private String customLayoutXml = "";
    private String resBasePath = "";

    /** Loads the layout; false when the XML is empty or has no root element, and the old layout stays. */
    public boolean loadCustomLayoutByXmlString(String xml) {
        if (xml == null || xml.isEmpty()) {
            return false;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            int event = parser.next();
            while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) {
                event = parser.next();
            }
            if (event != XmlPullParser.START_TAG) {
                return false;
            }
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                // reads it whole: a malformed layout throws
            }
        } catch (Exception e) {
            return false;
        }
        customLayoutXml = xml;
        return true;
    }

    public void refreshResBasePath(String layoutId) {
        resBasePath = new File(new File(VideoBoxApplication.getNonNullInstance().getFilesDir(), "immersive"),
                layoutId == null ? "" : layoutId).getAbsolutePath();
    }

    public String getCustomLayoutXml() {
        return customLayoutXml;
    }

    public String getResBasePath() {
        return resBasePath;
    }

    void clear() {
        customLayoutXml = "";
    }
}
