/*
 * A text view fixed to one line that cuts off with an ellipsis at the end; setEllipsisText builds
 * its text from a list of names and a count.
 */
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

/**
 * A one-line text (a title or a name) that ends in an ellipsis when it doesn't fit.
 */
public class ZMEllipsisTextView extends AppCompatTextView {
    public ZMEllipsisTextView(Context context) {
        this(context, null);
    }

    public ZMEllipsisTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ZMEllipsisTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Shows a list of names in a format's placeholder: the names that are given, then how many of the total
     * are left out ("Ana, Luis +3"); the format is "%s" when none is given.
     */
    public void setEllipsisText(List<String> names, int total, boolean quoted, String format) {
        // Example: names [Ana, Luis], total 5, quoted false, format null gives "Ana, Luis +3";
        // quoted wraps each name in double quotes.
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(quoted ? "\"" + name + "\"" : name);
        }
        // With no names and total 4 the text is " +4", space included; a total at or below the
        // list size adds nothing.
        if (total > names.size()) {
            text.append(" +").append(total - names.size());
        }
        setText(String.format(format == null ? "%s" : format, text));
    }
}
