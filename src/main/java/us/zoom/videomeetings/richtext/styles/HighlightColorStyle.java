/*
 * The text-colour style set up so that an icon click clears highlight spans instead of text-colour
 * spans; picking colours works through the inherited a.
 */
package us.zoom.videomeetings.richtext.styles;

import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;

import us.zoom.proguard.TypedSpan;

/**
 * Highlight (background colour) of the selection. The colour is picked in the colour popup (a); a click on the icon clears it.
 */
public class HighlightColorStyle extends TextColorStyle {

    public HighlightColorStyle(Context context, EditText editText, ImageView iconView) {
        super(context, editText, iconView, TypedSpan.TYPE_HIGHLIGHT);
    }
}
