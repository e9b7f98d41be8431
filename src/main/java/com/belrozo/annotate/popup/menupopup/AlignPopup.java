/*
 * Offers three alignment choices in a three-column MenuListPopup, building one CommonPopupModel
 * per row of a static table, and maps an alignment value back to its toolbar drawable through that
 * same table.
 */
package com.belrozo.annotate.popup.menupopup;

import android.content.Context;

import java.util.ArrayList;

import us.zoom.videomeetings.R;

public class AlignPopup extends MenuListPopup {

    public static final int ALIGN_START = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_END = 2;

    /**
     * Each row holds value, drawable and accessibility string, in the order the CommonPopupModel
     * constructor takes them.
     */
    private static final int[][] sAlignLists = {
            {ALIGN_START, R.drawable.zm_whiteboard_note_align_left_selector, R.string.zm_whiteboard_accessibility_text_align_left_289013},
            {ALIGN_CENTER, R.drawable.zm_whiteboard_note_align_center_selector, R.string.zm_whiteboard_accessibility_text_align_center_289013},
            {ALIGN_END, R.drawable.zm_whiteboard_note_align_right_selector, R.string.zm_whiteboard_accessibility_text_align_right_289013},
    };
    public AlignPopup(Context context) {
        super(context, 3);
        ArrayList<CommonPopupModel> list = new ArrayList<>();
        for (int[] item : sAlignLists) {
            list.add(new CommonPopupModel(item[0], item[1], item[2]));
        }
        setData(list);
    }

    /**
     * Scans the first column for a match; any value other than 0, 1 or 2 returns -1.
     */
    public static int getToolbarResIdByAligh(int align) {
        for (int[] item : sAlignLists) {
            if (item[0] == align) {
                return item[1];
            }
        }
        return -1;
    }
}
