/*
 * show opens nothing: it only closes the tip under the given tag through ZmTipUtils.dismiss.
 */
package us.zoom.proguard;

import androidx.fragment.app.FragmentManager;

/**
 * The multi-share tip by its name: the panel calls it when it hides, and before it shows a new tip, so the tip
 * that pointed at it closes (as the status strip's showMultiShareTip does).
 */
public class TipMessageHelper {
    public static void show(FragmentManager fragmentManager, String tag) {
        ZmTipUtils.dismiss(fragmentManager, tag);
    }
}
