/*
 * Bold character style: sets or clears the Typeface.BOLD bit (1) over the selection through
 * applyFormat while keeping italic, so italic text made bold becomes 3.
 */
package us.zoom.videomeetings.richtext.styles;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.widget.EditText;
import android.widget.ImageView;

import us.zoom.proguard.FormatSpan;

/**
 * Bold: format type 1, with italic type 3.
 */
public class BoldStyle extends TextStyle<FormatSpan> {

    public BoldStyle(Context context, EditText editText, ImageView iconView) {
        super(context, editText, iconView);
    }

    @Override
    protected void apply(Editable text, int start, int end, boolean on) {
        applyFormat(text, start, end, on, Typeface.BOLD);
    }
}
