/*
 * Builds the shape drop-down (rectangle, ellipse, diamond, triangle) and maps a shape tool's
 * ordinal to the icon and accessibility text its toolbar button should show. Rows are {tool
 * ordinal, drawable id, string id}. The popup table is turned into menu models in the constructor,
 * and the toolbar table is read by the two static lookups. Unlike the line and selector popups,
 * both tables here are public, so other classes can read them directly.
 */
package com.belrozo.annotate.popup.toolbarpopup;

import android.content.Context;

import com.belrozo.annotate.AnnoToolType;
import com.belrozo.annotate.popup.menupopup.CommonPopupModel;
import com.belrozo.annotate.popup.menupopup.MenuListPopup;

import java.util.ArrayList;

import us.zoom.videomeetings.R;

public class ShapePopup extends MenuListPopup implements IToolbarPopup {

    public final static int RECTANGLE = AnnoToolType.ANNO_TOOL_TYPE_AUTO_RECTANGLE.ordinal();
    /**
     * CIRCLE is keyed by the ellipse tool's ordinal.
     */
    public final static int CIRCLE = AnnoToolType.ANNO_TOOL_TYPE_AUTO_ELLIPSE.ordinal();
    public final static int DIAMOND = AnnoToolType.ANNO_TOOL_TYPE_AUTO_DIAMOND.ordinal();
    public final static int TRIANGLE = AnnoToolType.ANNO_TOOL_TYPE_AUTO_TRIANGLE.ordinal();

    /**
     * Popup-entry icons, in the order the models are handed to setData.
     */
    public static final int[][] sPopupShapeMap = new int[][]{
            {RECTANGLE, R.drawable.zm_whiteboard_popup_shape_rectangle, R.string.zm_whiteboard_accessibility_rectangle_289013},
            {CIRCLE, R.drawable.zm_whiteboard_popup_shape_circle, R.string.zm_whiteboard_accessibility_circle_289013},
            {DIAMOND, R.drawable.zm_whiteboard_popup_shape_diamond, R.string.zm_whiteboard_accessibility_diamond_289013},
            {TRIANGLE, R.drawable.zm_whiteboard_popup_shape_triangle, R.string.zm_whiteboard_accessibility_triangle_289013},
    };

    /**
     * Toolbar-button icons for the same four shapes; the text ids in this table repeat those in
     * the popup table row for row.
     */
    public static final int[][] sToolbarShapeMap = new int[][]{
            {RECTANGLE, R.drawable.zm_whiteboard_toolbar_shape_rectangle, R.string.zm_whiteboard_accessibility_rectangle_289013},
            {CIRCLE, R.drawable.zm_whiteboard_toolbar_shape_circle, R.string.zm_whiteboard_accessibility_circle_289013},
            {DIAMOND, R.drawable.zm_whiteboard_toolbar_shape_diamond, R.string.zm_whiteboard_accessibility_diamond_289013},
            {TRIANGLE, R.drawable.zm_whiteboard_toolbar_shape_triangle, R.string.zm_whiteboard_accessibility_triangle_289013},
    };

    public ShapePopup(Context context) {
        super(context, 1);

        ArrayList<CommonPopupModel> list = new ArrayList<>();
        for (int[] item : sPopupShapeMap) {
            // The constructor fills the list from the popup table only; the toolbar table is never
            // used here.
            list.add(new CommonPopupModel(item[0], item[1], item[2]));
        }
        setData(list);
    }

    public static int getToolbarResIdByShapeType(int type) {
        for (int[] item : sToolbarShapeMap) {
            if (item[0] == type) {
                return item[1];
            }
        }
        // A type such as LinePopup.LINE has no row, so the result is -1 rather than a drawable id.
        return -1;
    }

    public static int getToolbarContentDesByShapeType(int type) {
        for (int[] item : sToolbarShapeMap) {
            if (item[0] == type) {
                return item[2];
            }
        }
        // This returns the string column of the matching row, or -1 when no row matches.
        return -1;
    }

}
