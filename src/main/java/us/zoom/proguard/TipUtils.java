/*
 * Thin static wrappers. The toast tip goes through the inherited showTip, the named tip window
 * through TipHelper.showNormalTip, and closing through the inherited dismiss.
 */
package us.zoom.proguard;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.viewmodel.model.ui.TipParams;
import com.belrozo.videobox.view.tips.TipHelper;

/**
 * The meeting's tips by name, under the names the meeting's dialog proxy uses (ZmTipUtils): a toast tip for its
 * duration, a named tip window and its closing.
 */
public class TipUtils extends ZmTipUtils {

    public static void showToastTip(FragmentManager fragmentManager, boolean inLimitedScene, String message,
            boolean autoDismiss, long duration) {
        // This call resolves to the inherited showTip that takes the limited-scene flag, message,
        // auto-dismiss flag and duration, not the three-argument overload below.
        showTip(fragmentManager, inLimitedScene, message, autoDismiss, duration);
    }

    public static void showTip(FragmentManager fragmentManager, String name, TipParams params) {
        TipHelper.showNormalTip(fragmentManager, name, params);
    }

    public static void dismissTip(FragmentManager fragmentManager, String name) {
        dismiss(fragmentManager, name);
    }
}
