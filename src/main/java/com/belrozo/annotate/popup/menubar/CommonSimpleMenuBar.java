/*
 * Supplies an eight-color palette to BaseMenuBar and remembers the last shown color, so the color
 * popup opens with that color highlighted.
 */
package com.belrozo.annotate.popup.menubar;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.belrozo.annotate.popup.menupopup.CommonPopupModel;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

/**
 * 带八种颜色选择的通用菜单栏
 */
public abstract class CommonSimpleMenuBar extends BaseMenuBar implements
        View.OnClickListener {

    /**
     * Last value passed to setShowColor, which the color popup preselects; it is 0 until the first
     * call.
     */
    private int mColor;

    public static final int COLOR_RED = 0xFFF46670;
    public static final int COLOR_ORANGE = 0xFFFF8422;
    public static final int COLOR_GREEN = 0xFF66CC84;
    public static final int COLOR_BLUE = 0xFF2D8CFF;
    public static final int COLOR_PURPLE = 0xFFA477FF;
    public static final int COLOR_YELLOW = 0xFFFFBF39;
    public static final int COLOR_BLACK = 0xFF252A30;
    public static final int COLOR_WHITE = 0xFFF7F9FA;

    /**
     * Each row holds a color value, its toolbar icon and its accessibility label, in that order,
     * and getColorLists reads the columns by those positions. The row order becomes the list
     * order.
     */
    public static final int[][] sColorList = {
            {COLOR_BLUE, R.drawable.zm_whiteboard_toolbar_colors_blue, R.string.zm_whiteboard_accessibility_color_blue_289013},
            {COLOR_BLACK, R.drawable.zm_whiteboard_toolbar_colors_black, R.string.zm_whiteboard_accessibility_color_black_289013},
            {COLOR_WHITE, R.drawable.zm_whiteboard_toolbar_colors_white, R.string.zm_whiteboard_accessibility_color_white_289013},
            {COLOR_GREEN, R.drawable.zm_whiteboard_toolbar_colors_green, R.string.zm_whiteboard_accessibility_color_green_289013},
            {COLOR_YELLOW, R.drawable.zm_whiteboard_toolbar_colors_yellow, R.string.zm_whiteboard_accessibility_color_yellow_289013},
            {COLOR_ORANGE, R.drawable.zm_whiteboard_toolbar_colors_orange, R.string.zm_whiteboard_accessibility_color_orange_289013},
            {COLOR_RED, R.drawable.zm_whiteboard_toolbar_colors_red, R.string.zm_whiteboard_accessibility_color_red_289013},
            {COLOR_PURPLE, R.drawable.zm_whiteboard_toolbar_colors_purple, R.string.zm_whiteboard_accessibility_color_purple_289013}
    };

    public CommonSimpleMenuBar(@NonNull Context context) {
        super(context);
    }

    @Override
    protected List<CommonPopupModel> getColorLists() {
        List<CommonPopupModel> list = new ArrayList<>();
        // A fresh list is built on every call from primitive values, so changing a returned model
        // can't alter this table.
        for (int[] color : sColorList) {
            list.add(new CommonPopupModel(color[0], color[1], color[2]));
        }
        return list;
    }

    @Override
    protected int getColorPopupShowColor() {
        return mColor;
    }

    @Override
    protected int getColorPopupSpanCount() {
        // With eight rows this passes 4.
        return sColorList.length / 2;
    }

    @Override
    public void setShowColor(int color) {
        // The base call swaps the icon first, then the value is stored, even when it matches no
        // row.
        super.setShowColor(color);
        mColor = color;
    }
}
