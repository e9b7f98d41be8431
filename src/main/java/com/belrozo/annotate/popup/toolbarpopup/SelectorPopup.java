/*
 * Builds the two-entry popup for choosing between the selection tool and canvas panning, and maps
 * either tool's ordinal to its toolbar icon and accessibility text. It follows the same {ordinal,
 * drawable, string} table pattern as the other toolbar popups: the popup table becomes the menu
 * models, and the toolbar table serves the static lookups.
 */
package com.belrozo.annotate.popup.toolbarpopup;

import android.content.Context;

import com.belrozo.annotate.AnnoToolType;
import com.belrozo.annotate.popup.menupopup.CommonPopupModel;
import com.belrozo.annotate.popup.menupopup.MenuListPopup;

import java.util.ArrayList;

import us.zoom.videomeetings.R;

public class SelectorPopup extends MenuListPopup implements IToolbarPopup {

    /**
     * MOVER is keyed by the pan tool's ordinal, and SELECTOR by the picker's.
     */
    public final static int SELECTOR = AnnoToolType.ANNO_TOOL_TYPE_PICKER.ordinal();

    public final static int MOVER = AnnoToolType.ANNO_TOOL_TYPE_PAN.ordinal();

    private static final int[][] sToolbarMap = new int[][]{
            {SELECTOR, R.drawable.zm_whiteboard_toolbar_select, R.string.zm_whiteboard_accessibility_select_289013},
            {MOVER, R.drawable.zm_whiteboard_toolbar_moving, R.string.zm_whiteboard_accessibility_move_canvas_289013},
    };

    /**
     * Each row is turned into a CommonPopupModel, in order, by the constructor.
     */
    private static final int[][] sPopupMap = new int[][]{
            {SELECTOR, R.drawable.zm_whiteboard_popup_select_selector, R.string.zm_whiteboard_accessibility_select_289013},
            {MOVER, R.drawable.zm_whiteboard_popup_select_move, R.string.zm_whiteboard_accessibility_move_canvas_289013},
    };

    public SelectorPopup(Context context) {
        super(context, 1);

        ArrayList<CommonPopupModel> list = new ArrayList<>();
        for (int[] item : sPopupMap) {
            list.add(new CommonPopupModel(item[0], item[1], item[2]));
        }
        setData(list);
    }

    public static int getToolbarResIdOfSelectType(int selectType) {
        for (int[] item : sToolbarMap) {
            if (item[0] == selectType) {
                return item[1];
            }
        }
        // Any ordinal other than SELECTOR or MOVER, such as a line or shape tool, falls through to
        // -1.
        return -1;
    }


    public static int getToolbarContentDesOfSelectType(int selectType) {
        for (int[] item : sToolbarMap) {
            if (item[0] == selectType) {
                return item[2];
            }
        }
        // This returns the string column of the matching row, or -1 when no row matches.
        return -1;
    }
}
