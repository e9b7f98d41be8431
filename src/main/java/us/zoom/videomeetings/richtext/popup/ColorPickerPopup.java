/*
 * Builds a popup of two rows of colour swatches from the two arrays, text colours on top and
 * highlights below. Each swatch's click reports its own colour, with a flag saying which row it
 * came from, then dismisses the popup, so one pick closes it.
 */
package us.zoom.videomeetings.richtext.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import us.zoom.proguard.ColorChangeListener;
import us.zoom.videomeetings.richtext.ZMRichTextUtil;

/**
 * The colour popup of the rich-text toolbar: a row of text colours above a row of highlight
 * colours; a tap reports the colour to the listener and closes the popup.
 */
public class ColorPickerPopup extends PopupWindow {
    private static final int[] TEXT_COLORS = {Color.BLACK, Color.RED, 0xFFFF9800, 0xFF4CAF50, Color.BLUE, 0xFF9C27B0};
    /**
     * Index 0 is Color.TRANSPARENT, so picking it reports colour 0 as a highlight.
     */
    private static final int[] HIGHLIGHT_COLORS = {Color.TRANSPARENT, Color.YELLOW, 0xFFB2EBF2, 0xFFC8E6C9, 0xFFFFCDD2, 0xFFE1BEE7};

    public ColorPickerPopup(Context context, ColorChangeListener listener) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(row(context, listener, TEXT_COLORS, true));
        content.addView(row(context, listener, HIGHLIGHT_COLORS, false));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // These let a touch outside the popup dismiss it.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private LinearLayout row(Context context, ColorChangeListener listener, int[] colors, boolean isTextColor) {
        LinearLayout row = new LinearLayout(context);
        // Each swatch is 32 dp square with 4 dp on every side, so a row of six is 6 × 40 = 240 dp
        // wide.
        int size = ZMRichTextUtil.a(context, 32);
        int margin = ZMRichTextUtil.a(context, 4);
        for (final int color : colors) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(v -> {
                if (listener != null) {
                    // isTextColor is captured per row: true for the top row, false for the
                    // highlights.
                    listener.onColorChanged(color, isTextColor);
                }
                // Dismissed even when there is no listener.
                dismiss();
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(margin, margin, margin, margin);
            row.addView(swatch, lp);
        }
        return row;
    }
}
