/*
 * Offers group and ungroup actions in a two-column MenuListPopup built from a static table, and
 * maps an action value back to its toolbar drawable.
 */
package com.belrozo.annotate.popup.menupopup;

import android.content.Context;

import java.util.ArrayList;

import us.zoom.videomeetings.R;

public class GroupPopup extends MenuListPopup {

    public static final int GROUP = 1;
    public static final int UNGROUP = 2;
    /**
     * Values start at 1, so neither matches the -1 that MenuListPopup reports when nothing is
     * selected.
     */
    private static final int[][] sGroupLists = {
            {GROUP, R.drawable.zm_whiteboard_multi_group, R.string.zm_whiteboard_accessibility_group_289013},
            {UNGROUP, R.drawable.zm_whiteboard_multi_ungroup, R.string.zm_whiteboard_accessibility_ungroup_289013},
    };

    public GroupPopup(Context context) {
        super(context, 2);
        ArrayList<CommonPopupModel> list = new ArrayList<>();
        for (int[] item : sGroupLists) {
            list.add(new CommonPopupModel(item[0], item[1], item[2]));
        }
        setData(list);
    }

    /**
     * Any type other than 1 or 2 returns -1.
     */
    public static int getToolbarResId(int type) {
        for (int[] item : sGroupLists) {
            if (item[0] == type) {
                return item[1];
            }
        }
        return -1;
    }
}
