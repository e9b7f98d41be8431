/*
 * Fills a popup with one row per entry of CommonSimpleMenuBar.sColorList, in table order. It also
 * maps a colour back to its toolbar icon from the same table. The popup and the toolbar icon
 * therefore always agree.
 */
package com.belrozo.annotate.popup.toolbarpopup;

import android.content.Context;

import com.belrozo.annotate.popup.menubar.CommonSimpleMenuBar;
import com.belrozo.annotate.popup.menupopup.CommonPopupModel;
import com.belrozo.annotate.popup.menupopup.MenuListPopup;

import java.util.ArrayList;

/**
 * Popup of the toolbar's colour button: the eight colours of the menu bars, in two rows; each row of the table is
 * {colour, drawable, accessibility string}.
 */
public class ColorPopup extends MenuListPopup implements IToolbarPopup {
    public ColorPopup(Context context) {
        // The second argument is half the table length, which the class comment ties to two rows.
        super(context, CommonSimpleMenuBar.sColorList.length / 2);
        ArrayList<CommonPopupModel> list = new ArrayList<>();
        for (int[] item : CommonSimpleMenuBar.sColorList) {
            list.add(new CommonPopupModel(item[0], item[1], item[2]));
        }
        setData(list);
    }

    /** The toolbar icon of the colour (opaque), or -1 when the colour is not one of them. */
    public static int getToolbarResIdByColor(int color) {
        for (int[] item : CommonSimpleMenuBar.sColorList) {
            // Compares exact int values, so a colour that differs only in alpha will not match.
            if (item[0] == color) {
                return item[1];
            }
        }
        return -1;
    }
}
