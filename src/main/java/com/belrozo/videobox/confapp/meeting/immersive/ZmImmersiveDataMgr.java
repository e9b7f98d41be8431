/*
 * Parses layout XML into a fresh CustomLayout. The layout and its XML replace the current ones
 * only when the parse yields at least one template. The resource path is set separately, under the
 * app's files directory, and clear keeps it. Before any load the getters return empty strings and
 * an empty layout.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import android.util.Xml;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomCanvas;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomDataModel;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomLayout;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomTemplate;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.StringReader;

/**
 * The immersive layout now loaded (the engine's layout XML: templates, each with a canvas of seats,
 * {@code <layout><template id><canvas width height><seat x y width height/>...}) and where the resources of the
 * host's layout package are kept.
 */
public class ZmImmersiveDataMgr {
    private String customLayoutXml = "";
    private String resBasePath = "";
    private CustomLayout customLayout = new CustomLayout();

    /** Loads the layout; false when the XML is empty, malformed or has no template, and the old layout stays. */
    public boolean loadCustomLayoutByXmlString(String xml) {
        if (xml == null || xml.isEmpty()) {
            return false;
        }
        CustomLayout layout = new CustomLayout();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            String templateId = "";
            CustomCanvas canvas = null;
            // Example: template id "a" with a canvas 1280×720 holding one seat 0,0,640,720 yields
            // one template "a" with that canvas and seat. Seats outside a canvas are dropped, and
            // so is a template with no canvas.
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "template".equals(parser.getName())) {
                    templateId = parser.getAttributeValue(null, "id");
                } else if (event == XmlPullParser.START_TAG && "canvas".equals(parser.getName())) {
                    // A second canvas in one template replaces the first one and its seats.
                    canvas = new CustomCanvas(intAttr(parser, "width"), intAttr(parser, "height"));
                } else if (event == XmlPullParser.START_TAG && "seat".equals(parser.getName()) && canvas != null) {
                    canvas.addSeat(new CustomDataModel(intAttr(parser, "x"), intAttr(parser, "y"),
                            intAttr(parser, "width"), intAttr(parser, "height")));
                } else if (event == XmlPullParser.END_TAG && "template".equals(parser.getName()) && canvas != null) {
                    layout.getTemplates().add(new CustomTemplate(templateId == null ? "" : templateId, canvas));
                    // Reset so that seats after this template's end tag don't go into it.
                    canvas = null;
                }
            }
        } catch (Exception e) {
            // A malformed document or a non-numeric attribute (NumberFormatException) lands here,
            // and the old layout stays.
            return false;
        }
        if (layout.getTemplates().isEmpty()) {
            return false;
        }
        customLayoutXml = xml;
        customLayout = layout;
        return true;
    }

    private static int intAttr(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        // A missing attribute reads as 0.
        return value == null ? 0 : Integer.parseInt(value);
    }

    public void refreshResBasePath(String layoutId) {
        // The path is the files directory, then "immersive", then layoutId; a null id gives the
        // immersive directory itself.
        resBasePath = new File(new File(VideoBoxApplication.getNonNullInstance().getFilesDir(), "immersive"),
                layoutId == null ? "" : layoutId).getAbsolutePath();
    }

    public String getCustomLayoutXml() {
        return customLayoutXml;
    }

    public String getResBasePath() {
        return resBasePath;
    }

    public CustomLayout getCustomLayout() {
        return customLayout;
    }

    /**
     * Leaves resBasePath unchanged.
     */
    void clear() {
        customLayoutXml = "";
        customLayout = new CustomLayout();
    }
}
