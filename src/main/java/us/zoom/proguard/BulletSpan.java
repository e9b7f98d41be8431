package us.zoom.proguard;

/**
 * Bulleted-list paragraph of rich text.
 */
public class BulletSpan extends android.text.style.BulletSpan {

    /**
     * The platform's bullet span with the given gap between bullet and text.
     */
    public BulletSpan(int gapWidth) {
        super(gapWidth);
    }
}
