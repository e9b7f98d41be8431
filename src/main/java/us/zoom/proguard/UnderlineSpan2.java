package us.zoom.proguard;

import android.text.style.UnderlineSpan;

/**
 * Underline set by the rich-text toolbar (told apart from underlines the text already had).
 */
public class UnderlineSpan2 extends UnderlineSpan {
}
