/*
 * A vertical panel of two white text lines on a translucent black background: the caption on top,
 * and under it a translation line that starts hidden. Setting text never changes the translation
 * line's visibility; showTranslation and hideTranslation do that, and resetTranslation also
 * empties it.
 */
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * The caption panel's text: the caption line and, below it, its translation when one is shown.
 */
public class CaptionView extends LinearLayout {
    private final TextView captionText;
    private final TextView translationText;

    public CaptionView(Context context) {
        this(context, null);
    }

    public CaptionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        captionText = new TextView(context);
        translationText = new TextView(context);
        captionText.setTextColor(0xFFFFFFFF);
        translationText.setTextColor(0xFFFFFFFF);
        // ARGB with alpha CC, so what lies behind shows through slightly.
        setBackgroundColor(0xCC000000);
        addView(captionText);
        addView(translationText);
        translationText.setVisibility(GONE);
    }

    public void setCaption(@Nullable String caption, boolean finished) {
        // Only the top line changes; the translation keeps its text and visibility.
        captionText.setText(caption);
    }

    /** The caption line (original) and its translation. */
    public void setCaptions(@Nullable String original, @Nullable String translation, boolean finished) {
        captionText.setText(original);
        translationText.setText(translation);
    }

    public CharSequence getCaption() {
        return captionText.getText();
    }

    public void showTranslation() {
        translationText.setVisibility(VISIBLE);
    }

    public void hideTranslation() {
        translationText.setVisibility(GONE);
    }

    public void resetTranslation() {
        // Clearing the text as well keeps an old translation from reappearing on the next
        // showTranslation.
        translationText.setText(null);
        translationText.setVisibility(View.GONE);
    }
}
