/*
 * Base of the editor's toolbar styles. The constructor makes the style its icon's click listener,
 * and onClick flips checked and passes the ordered selection to the subclass's apply. Character
 * styles work on the exact range through clearSpans and applyFormat, while paragraph styles widen
 * it with paragraphStart and paragraphEnd.
 */
package us.zoom.videomeetings.richtext.styles;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import us.zoom.proguard.FormatSpan;

/**
 * A rich-text style of the editor, switched by its toolbar icon: a click turns it on or off and
 * applies it to the selected text (character styles) or to the selected paragraphs (paragraph
 * styles); the icon shows the state of the text under the selection.
 */
public abstract class TextStyle<T> implements View.OnClickListener {
    protected final Context context;
    protected final EditText editText;
    protected final ImageView iconView;
    /**
     * Icon state only; it can differ from the text until setChecked syncs it.
     */
    private boolean checked;

    public TextStyle(Context context, EditText editText, ImageView iconView) {
        this.context = context;
        this.editText = editText;
        this.iconView = iconView;
        if (iconView != null) {
            iconView.setOnClickListener(this);
        }
    }

    public boolean isChecked() {
        return checked;
    }

    /** Shows the state of the text under the selection; the text is not changed. */
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (iconView != null) {
            iconView.setSelected(checked);
        }
    }

    public void setEnabled(boolean enabled) {
        if (iconView != null) {
            iconView.setEnabled(enabled);
        }
    }

    @Override
    public void onClick(View view) {
        if (editText == null) {
            return;
        }
        // Flipped before the selection check, so with no selection (start -1) the icon toggles but
        // the text is untouched; a caret (start == end) still reaches apply.
        setChecked(!checked);
        Editable text = editText.getEditableText();
        int start = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
        int end = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
        if (start < 0) {
            return;
        }
        apply(text, start, end, checked);
    }

    /** Sets (on) or clears (off) the style over start..end. */
    protected abstract void apply(Editable text, int start, int end, boolean on);

    /** Start of the paragraph holding offset. */
    protected static int paragraphStart(CharSequence text, int offset) {
        // Example: in "ab\ncd", offset 4 steps back to 3, just after the newline; offsets past the
        // end are clamped first.
        int i = Math.min(offset, text.length());
        while (i > 0 && text.charAt(i - 1) != '\n') {
            i--;
        }
        return i;
    }

    /** End of the paragraph holding offset (before its line break). */
    protected static int paragraphEnd(CharSequence text, int offset) {
        // Example: in "ab\ncd", offset 1 stops at 2, on the newline; the last paragraph ends at
        // text.length().
        int i = Math.max(offset, 0);
        while (i < text.length() && text.charAt(i) != '\n') {
            i++;
        }
        return i;
    }

    /** Removes the spans of kind over start..end, keeping the parts of them outside the range. */
    protected static <S> void clearSpans(Editable text, int start, int end, Class<S> kind, SpanCopier<S> copier) {
        for (S span : text.getSpans(start, end, kind)) {
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            // Spans that only touch the range still go through: one ending at start is removed and
            // then set again over the same range.
            if (spanEnd < start || spanStart > end) {
                continue;
            }
            text.removeSpan(span);
            if (spanStart < start) {
                // A copy is needed because setting the same span object again would move it rather
                // than add a second range; a span over 2..8 cleared over 4..6 leaves 2..4 and
                // 6..8.
                text.setSpan(copier.copy(span), spanStart, start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            if (spanEnd > end) {
                text.setSpan(copier.copy(span), end, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
    }

    /**
     * Sets or clears one format bit (1 bold, 2 italic) over start..end; the other bit the range
     * already had stays, so bold and italic together give type 3.
     */
    protected static void applyFormat(Editable text, int start, int end, boolean on, int flag) {
        int other = 0;
        for (FormatSpan span : text.getSpans(start, end, FormatSpan.class)) {
            // Strict overlap, so touching spans don't contribute; the bits are pooled from every
            // overlapping span.
            if (text.getSpanEnd(span) > start && text.getSpanStart(span) < end) {
                other |= span.b() & ~flag;
            }
        }
        clearSpans(text, start, end, FormatSpan.class, span -> new FormatSpan(span.b()));
        // Example: on an italic (2) range, bold (1) on gives 3, and bold off on a 3 range leaves
        // 2. A range that is half italic becomes italic throughout, and a result of 0 sets no
        // span.
        int type = on ? (other | flag) : other;
        if (type != 0 && start < end) {
            text.setSpan(new FormatSpan(type), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }

    /** Makes a span like the given one, for the part of it that stays. */
    protected interface SpanCopier<S> {
        S copy(S span);
    }
}
