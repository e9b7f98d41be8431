/*
 * Static helpers for a single tip. show acts only for the interpretation tip's name and picks its
 * message by whether interpretation is available. dismiss finds the tip by a prefix plus its name.
 */
package us.zoom.proguard;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.viewmodel.model.ui.TipParams;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;
import com.belrozo.videobox.view.tips.TipHelper;
import com.belrozo.videobox.view.tips.TipType;

import us.zoom.videomeetings.R;

/**
 * Shows a meeting tip by its name, pointing at a control of the meeting screen, and closes it again.
 */
public class TipDialogHelper {
    public static void show(FragmentManager fragmentManager, int anchorId, String tag) {
        // Any other name returns without showing, so callers may pass every tag through here.
        if (!TipType.TIP_INTERPRETATION.name().equals(tag)) {
            return;
        }
        // only an interpreter has the interpretation panel's languages to tap
        int message = MeetingUserUtils.isInterpretationAvailable(ConfInstManager.getInstance().getConfInst().getInterpretationObj())
                ? R.string.zm_tip_interpretation_controls : R.string.zm_tip_interpretation_on;
        TipHelper.show(fragmentManager, new TipParams.Builder(tag).setAnchor(anchorId)
                .setMessage(VideoBoxApplication.getNonNullInstance().getString(message))
                .build());
    }

    public static void dismiss(FragmentManager fragmentManager, String tag) {
        if (fragmentManager == null) {
            return;
        }
        // The fragment is looked up under TipHelper.TAG_PREFIX plus the name. It is closed only if
        // it is a DialogFragment, allowing state loss; a null manager has already returned above.
        Fragment fragment = fragmentManager.findFragmentByTag(TipHelper.TAG_PREFIX + tag);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }
}
