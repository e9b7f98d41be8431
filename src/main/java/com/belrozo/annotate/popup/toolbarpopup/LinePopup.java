/*
 * Builds the line-tool drop-down (plain line, single arrow, double arrow) and answers which
 * toolbar icon and accessibility text belong to a given line tool. Two tables share the row layout
 * {tool ordinal, drawable id, string id}: the popup table feeds the constructor, and the toolbar
 * table is read only by the static lookups.
 */
package com.belrozo.annotate.popup.toolbarpopup;

import android.content.Context;

import com.belrozo.annotate.AnnoToolType;
import com.belrozo.annotate.popup.menupopup.CommonPopupModel;
import com.belrozo.annotate.popup.menupopup.MenuListPopup;

import java.util.ArrayList;

import us.zoom.videomeetings.R;

public class LinePopup extends MenuListPopup implements IToolbarPopup{

    /**
     * Keys are enum ordinals, so they move if the AnnoToolType constants are reordered; both
     * tables use these same constants, so they stay matched.
     */
    public final static int LINE = AnnoToolType.ANNO_TOOL_TYPE_AUTO_LINE.ordinal();
    public final static int ARROW1 = AnnoToolType.ANNO_TOOL_TYPE_AUTO_ARROW1.ordinal();
    public final static int DOUBLE_ARROW = AnnoToolType.ANNO_TOOL_TYPE_AUTO_DOUBLE_ARROW.ordinal();

    /**
     * Icons for the toolbar button that shows the currently chosen line tool.
     */
    private static final int[][] sToolbarLineMap = new int[][]{
            {LINE, R.drawable.zm_whiteboard_toolbar_line, R.string.zm_whiteboard_accessibility_line_289013},
            {ARROW1, R.drawable.zm_whiteboard_toolbar_line_arrow, R.string.zm_whiteboard_accessibility_arrow_289013},
            {DOUBLE_ARROW, R.drawable.zm_whiteboard_toolbar_line_double_arrow, R.string.zm_whiteboard_accessibility_double_arrow_289013},
    };

    /**
     * Icons for the entries inside the popup; the list passed to setData follows this row order.
     */
    private static final int[][] sPopupLineMap = new int[][]{
            {LINE, R.drawable.zm_whiteboard_popup_line_line, R.string.zm_whiteboard_accessibility_line_289013},
            {ARROW1, R.drawable.zm_whiteboard_popup_line_arrow, R.string.zm_whiteboard_accessibility_arrow_289013},
            {DOUBLE_ARROW, R.drawable.zm_whiteboard_popup_line_double_arrow, R.string.zm_whiteboard_accessibility_double_arrow_289013},
    };

    public LinePopup(Context context) {
        super(context, 1);

        ArrayList<CommonPopupModel> list = new ArrayList<>();
        for (int[] item : sPopupLineMap) {
            // Each row becomes one model built from its key, drawable id and string id.
            list.add(new CommonPopupModel(item[0], item[1], item[2]));
        }
        setData(list);
    }

    public static int getToolbarResIdByLineType(int type) {
        for (int[] item : sToolbarLineMap) {
            if (item[0] == type) {
                return item[1];
            }
        }
        // Any type not in the table, for example a shape ordinal such as ShapePopup.RECTANGLE,
        // yields -1, which is not a usable resource id, so callers should check for it.
        return -1;
    }

    public static int getToolbarContentDesByLineType(int type) {
        for (int[] item : sToolbarLineMap) {
            if (item[0] == type) {
                return item[2];
            }
        }
        // The same linear scan as the icon lookup, but it returns the string column.
        return -1;
    }
}
