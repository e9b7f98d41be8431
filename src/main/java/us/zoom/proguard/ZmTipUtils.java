/*
 * Routes the meeting's tip calls: parameterized tips go to TipHelper, text tips and plain messages
 * become toasts on the application context, and lookup and dismissal go by tag.
 */
package us.zoom.proguard;

import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.viewmodel.model.ui.TipParams;
import com.belrozo.videobox.view.tips.TipHelper;

import us.zoom.uicommon.widget.ZmToast;

/**
 * The meeting's tips by name: shown through TipHelper, found and closed by their tag.
 */
public class ZmTipUtils {
    public static void showTip(FragmentManager fragmentManager, TipParams params) {
        TipHelper.show(fragmentManager, params);
    }

    /** A message tip for the given time. */
    public static void showTip(FragmentManager fragmentManager, boolean withIcon, CharSequence message, boolean autoDismiss, long duration) {
        // The duration only selects the toast length: above 2000 gives LENGTH_LONG, so 3000 is
        // long while exactly 2000 is short.
        ZmToast.show(VideoBoxApplication.getNonNullInstance(), message, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static void showMessage(FragmentManager fragmentManager, CharSequence message) {
        ZmToast.show(VideoBoxApplication.getNonNullInstance(), message, Toast.LENGTH_SHORT);
    }

    public static boolean isShowing(FragmentManager fragmentManager, String tag) {
        // Looks up TipHelper.TAG_PREFIX plus the tag, so callers pass the bare tag; a null manager
        // counts as not showing.
        return fragmentManager != null && fragmentManager.findFragmentByTag(TipHelper.TAG_PREFIX + tag) != null;
    }

    public static void dismiss(FragmentManager fragmentManager, String tag) {
        // Dismissal is left to TipDialogHelper, which receives the bare tag.
        TipDialogHelper.dismiss(fragmentManager, tag);
    }
}
