/*
 * Supplies the note-specific hooks that CommonTextMenuBar calls: the layout, eight note swatches,
 * the background-colour LiveData from the shared NoteConfigSaver, a default colour and a popup
 * span count. The colour state lives in the LiveData returned by getColorLiveData, not in this
 * class, which adds no fields of its own.
 */
package com.belrozo.annotate.popup.menubar;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.belrozo.annotate.NoteConfigSaver;
import com.belrozo.annotate.popup.menupopup.CommonPopupModel;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

/**
 * 便签的menubar
 */
public class NoteMenuBar extends CommonTextMenuBar implements View.OnClickListener {
    public static final int COLOR_BLUE = 0xff99beff;
    public static final int COLOR_BLACK = 0xff444b53;
    public static final int COLOR_WHITE = 0xfff5f5f5;
    public static final int COLOR_GREEN = 0xffb8e0b8;
    public static final int COLOR_YELLOW = 0xffffeb99;
    public static final int COLOR_ORANGE = 0xfffec699;
    public static final int COLOR_RED = 0xfff7a1a1;
    public static final int COLOR_PURPLE = 0xffcfb2ff;
    /**
     * Returned by getDefaultColor; the same value is the fifth row of sColorLists.
     */
    public static final int DEFAULT_COLOR = COLOR_YELLOW;


    /**
     * Each row is {colour, selector drawable, accessibility string}. getColorLists reads the
     * columns by index 0, 1 and 2, so every row must keep that order and length. The row order is
     * the order the swatches are listed in.
     */
    public static final int[][] sColorLists = {
            {COLOR_BLUE, R.drawable.zm_whiteboard_note_color_blue_selector, R.string.zm_whiteboard_accessibility_color_blue_289013},
            {COLOR_BLACK, R.drawable.zm_whiteboard_note_color_black_selector, R.string.zm_whiteboard_accessibility_color_black_289013},
            {COLOR_WHITE, R.drawable.zm_whiteboard_note_color_white_selector, R.string.zm_whiteboard_accessibility_color_white_289013},
            {COLOR_GREEN, R.drawable.zm_whiteboard_note_color_green_selector, R.string.zm_whiteboard_accessibility_color_green_289013},
            {COLOR_YELLOW, R.drawable.zm_whiteboard_note_color_yellow_selector, R.string.zm_whiteboard_accessibility_color_yellow_289013},
            {COLOR_ORANGE, R.drawable.zm_whiteboard_note_color_orange_selector, R.string.zm_whiteboard_accessibility_color_orange_289013},
            {COLOR_RED, R.drawable.zm_whiteboard_note_color_red_selector, R.string.zm_whiteboard_accessibility_color_red_289013},
            {COLOR_PURPLE, R.drawable.zm_whiteboard_note_color_purple_selector, R.string.zm_whiteboard_accessibility_color_purple_289013}
    };

    public NoteMenuBar(Context context, NoteConfigSaver configSaver) {
        super(context, configSaver);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zm_whiteboard_note_menu;
    }

    @Override
    protected List<CommonPopupModel> getColorLists() {
        // Builds a new list on every call, with one CommonPopupModel per row of sColorLists in row
        // order.
        List<CommonPopupModel> colors = new ArrayList<>();
        CommonPopupModel model = null;
        for (int[] color : sColorLists) {
            model = new CommonPopupModel(color[0], color[1], color[2]);
            colors.add(model);
        }
        return colors;
    }

    @Override
    protected MutableLiveData<Integer> getColorLiveData() {
        // Notes use the background-colour LiveData. TextMenuBar returns mTextColorLiveData from
        // the same kind of saver instead.
        return configSaver.mBgColorLiveData;
    }

    @Override
    protected int getDefaultColor() {
        return DEFAULT_COLOR;
    }

    @Override
    protected int getColorPopupSpanCount() {
        // The base receives 4 here, which splits the eight note swatches into two groups of four.
        return 4;
    }
}
