package us.zoom.proguard;

/**
 * Strikethrough set by the rich-text toolbar.
 */
public class StrikethroughSpan extends android.text.style.StrikethroughSpan {
}
