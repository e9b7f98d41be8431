package us.zoom.proguard;

/**
 * Quote paragraph of rich text: a bar in the leading margin.
 */
public class QuoteSpan extends android.text.style.QuoteSpan {
}
