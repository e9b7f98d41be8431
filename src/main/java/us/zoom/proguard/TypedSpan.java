package us.zoom.proguard;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * A colour of rich text: b() is the kind (TYPE_TEXT_COLOR or TYPE_HIGHLIGHT), c() the colour, drawn as the text
 * colour or the background colour.
 */
public class TypedSpan extends CharacterStyle implements UpdateAppearance {
    public static final int TYPE_TEXT_COLOR = 1;
    public static final int TYPE_HIGHLIGHT = 2;

    private final int type;
    private final int color;

    public TypedSpan(int type, int color) {
        this.type = type;
        this.color = color;
    }

    public int b() {
        return type;
    }

    public int c() {
        return color;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        if (type == TYPE_HIGHLIGHT) {
            tp.bgColor = color;
        } else {
            tp.setColor(color);
        }
    }
}
