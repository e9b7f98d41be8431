/*
 * Italic character style: sets or clears the Typeface.ITALIC bit (2) over the selection through
 * applyFormat while keeping bold, so bold text made italic becomes 3.
 */
package us.zoom.videomeetings.richtext.styles;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.widget.EditText;
import android.widget.ImageView;

import us.zoom.proguard.FormatSpan;

/**
 * Italic: format type 2, with bold type 3.
 */
public class ItalicStyle extends TextStyle<FormatSpan> {

    public ItalicStyle(Context context, EditText editText, ImageView iconView) {
        super(context, editText, iconView);
    }

    @Override
    protected void apply(Editable text, int start, int end, boolean on) {
        applyFormat(text, start, end, on, Typeface.ITALIC);
    }
}
