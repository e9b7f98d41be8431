/*
 * Offers a no-arrow or arrow choice for one end of a connector in a two-column MenuListPopup. The
 * isFromPoint flag picks which table the items come from, and the static lookup must get the same
 * flag to return the icon that matches what the popup showed.
 */
package com.belrozo.annotate.popup.menupopup;

import android.content.Context;

import java.util.ArrayList;

import us.zoom.videomeetings.R;

public class ArrowPopup extends MenuListPopup{

    public static final int NO_ARROW = 0;
    public static final int ARROW = 1;

    /**
     * Rows are value, drawable, accessibility string; both tables share the same values and the
     * no-arrow row, and differ only in the ARROW row's drawable.
     */
    private static final int[][] sStartPointArrowLists = {
            {NO_ARROW, R.drawable.zm_whiteboard_connector_arrow_line, R.string.zm_whiteboard_accessibility_none_289013},
            {ARROW, R.drawable.zm_whiteboard_connector_arrow_left, R.string.zm_whiteboard_accessibility_arrow_289013},
    };
    private static final int[][] sEndPointArrowLists = {
            {NO_ARROW, R.drawable.zm_whiteboard_connector_arrow_line, R.string.zm_whiteboard_accessibility_none_289013},
            {ARROW, R.drawable.zm_whiteboard_connector_arrow_right, R.string.zm_whiteboard_accessibility_arrow_289013},
    };

    public ArrowPopup(Context context, boolean isFromPoint) {
        super(context, 2);
        ArrayList<CommonPopupModel> list = new ArrayList<>();
        for (int[] item : getArrowList(isFromPoint)) {
            list.add(new CommonPopupModel(item[0], item[1], item[2]));
        }
        setData(list);
    }

    private static int[][] getArrowList(boolean isFromPoint) {
        return isFromPoint ? sStartPointArrowLists : sEndPointArrowLists;

    }
    /**
     * For example, fromArrow 1 with isFromPoint false returns the ARROW drawable from
     * sEndPointArrowLists; a value found in neither row returns -1.
     */
    public static int getToolbarResIdByAligh(int fromArrow, boolean isFromPoint) {
        for (int[] item : getArrowList(isFromPoint)) {
            if (item[0] == fromArrow) {
                return item[1];
            }
        }
        return -1;
    }
}
