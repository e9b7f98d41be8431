package us.zoom.videomeetings.richtext.styles;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.ImageView;

import us.zoom.proguard.TypedSpan;

/**
 * Text colour of the selection. The colour is picked in the colour popup (a); a click on the icon clears it.
 */
public class TextColorStyle extends TextStyle<TypedSpan> {
    private final int clearedType;

    public TextColorStyle(Context context, EditText editText, ImageView iconView) {
        this(context, editText, iconView, TypedSpan.TYPE_TEXT_COLOR);
    }

    /** clearedType: the span type (text colour or highlight) that a click on the icon clears. */
    protected TextColorStyle(Context context, EditText editText, ImageView iconView, int clearedType) {
        super(context, editText, iconView);
        this.clearedType = clearedType;
    }

    /** Gives the selected text the colour, as text colour or highlight. */
    public void a(int color, boolean isTextColor) {
        if (editText == null) {
            return;
        }
        Editable text = editText.getEditableText();
        int start = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
        int end = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
        if (start < 0 || start == end) {
            return;
        }
        int type = isTextColor ? TypedSpan.TYPE_TEXT_COLOR : TypedSpan.TYPE_HIGHLIGHT;
        clearColor(text, start, end, type);
        text.setSpan(new TypedSpan(type, color), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        setChecked(true);
    }

    @Override
    protected void apply(Editable text, int start, int end, boolean on) {
        if (!on) {
            clearColor(text, start, end, clearedType);
        }
    }

    /** Removes the colour spans of type over start..end, keeping the parts of them outside the range. */
    private static void clearColor(Editable text, int start, int end, int type) {
        for (TypedSpan span : text.getSpans(start, end, TypedSpan.class)) {
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            if (span.b() == type) {
                text.removeSpan(span);
                if (spanStart < start) {
                    text.setSpan(new TypedSpan(type, span.c()), spanStart, start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                if (spanEnd > end) {
                    text.setSpan(new TypedSpan(type, span.c()), end, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
        }
    }
}
