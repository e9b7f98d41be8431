/*
 * Builds a popup with two kinds of row in one list: pen tools, whose value is a tool ordinal, and
 * stroke thicknesses, whose value is THICKNESS_BASE plus a ScribbleMenuBar thickness. The value
 * reported on a tap is split back into one of the two by that offset. The last pen and thickness
 * are recorded both from taps and from the setters. Static lookups map a pen type to its toolbar
 * icon or description from the same table used to build the rows.
 */
package com.belrozo.annotate.popup.toolbarpopup;

import android.content.Context;

import com.belrozo.annotate.AnnoToolType;
import com.belrozo.annotate.popup.menubar.ScribbleMenuBar;
import com.belrozo.annotate.popup.menupopup.CommonPopupModel;
import com.belrozo.annotate.popup.menupopup.MenuListPopup;

import java.util.ArrayList;
import us.zoom.videomeetings.R;

/**
 * Popup of the toolbar's draw button: the pen and the highlighter, then the three thicknesses of the stroke. It
 * remembers the last pen and thickness chosen (-1 before the first choice).
 */
public class DrawPopup extends MenuListPopup implements IToolbarPopup {
    public final static int PEN = AnnoToolType.ANNO_TOOL_TYPE_PEN.ordinal();
    public final static int HIGHLIGHTER = AnnoToolType.ANNO_TOOL_TYPE_HIGHLIGHTER.ordinal();
    /** Thickness rows are told apart from the pens by this offset on their value. */
    private static final int THICKNESS_BASE = 100;

    private static final int[][] sToolbarPenMap = new int[][]{
            {PEN, R.drawable.zm_whiteboard_toolbar_pen, R.string.zm_whiteboard_accessibility_pen},
            {HIGHLIGHTER, R.drawable.zm_whiteboard_toolbar_highlighter, R.string.zm_whiteboard_accessibility_highlighter},
    };

    private static final int[][] sThicknessMap = new int[][]{
            {THICKNESS_BASE + ScribbleMenuBar.THIN, R.drawable.zm_whiteboard_popup_thin_line, R.string.zm_whiteboard_accessibility_thin_line},
            {THICKNESS_BASE + ScribbleMenuBar.REGULAR, R.drawable.zm_whiteboard_popup_regular_line, R.string.zm_whiteboard_accessibility_regular_line},
            {THICKNESS_BASE + ScribbleMenuBar.THICK, R.drawable.zm_whiteboard_popup_thick_line, R.string.zm_whiteboard_accessibility_thick_line},
    };

    public interface OnDrawPopupListener {
        void onDrawPenChange(int value);

        void onDrawThinnessChange(int value);
    }

    private int lastPenMode = -1;
    private int lastPenThickness = -1;

    public DrawPopup(Context context) {
        // Passes the pen table length, 2, as the popup's second argument.
        super(context, sToolbarPenMap.length);
        ArrayList<CommonPopupModel> list = new ArrayList<>();
        for (int[] item : sToolbarPenMap) {
            list.add(new CommonPopupModel(item[0], item[1], item[2]));
        }
        for (int[] item : sThicknessMap) {
            list.add(new CommonPopupModel(item[0], item[1], item[2]));
        }
        setData(list);
    }

    public void setListener(final OnDrawPopupListener listener) {
        // Replaces any tap listener set earlier. The given listener is called without a null
        // check.
        setListener(new OnPopupFuncSelectedListener() {
            @Override
            public void onPopupFuncSelect(int value, int srcId) {
                if (value >= THICKNESS_BASE) {
                    // Example: the row valued 100 + ScribbleMenuBar.REGULAR yields REGULAR, which
                    // is both stored and reported.
                    lastPenThickness = value - THICKNESS_BASE;
                    listener.onDrawThinnessChange(lastPenThickness);
                } else {
                    lastPenMode = value;
                    listener.onDrawPenChange(value);
                }
            }
        });
    }

    public int getLastPenMode() {
        return lastPenMode;
    }

    public int getLastPenThickness() {
        return lastPenThickness;
    }

    /**
     * Also marks the pen row as selected in the popup, not just recorded.
     */
    public void setPenMode(int penMode) {
        lastPenMode = penMode;
        setSelectedValue(penMode);
    }

    /**
     * Only records the thickness; no row selection changes.
     */
    public void setPenThickness(int thickness) {
        lastPenThickness = thickness;
    }

    /** The toolbar icon of the pen type, or -1 for another tool. */
    public static int getToolbarResIdByPenType(int type) {
        for (int[] item : sToolbarPenMap) {
            if (item[0] == type) {
                return item[1];
            }
        }
        return -1;
    }

    /**
     * Returns the accessibility string id from the third column of the table, or -1 for any tool
     * other than pen or highlighter.
     */
    public static int getToolbarContentDesByPenType(int type) {
        for (int[] item : sToolbarPenMap) {
            if (item[0] == type) {
                return item[2];
            }
        }
        return -1;
    }
}
