/*
 * Shows a tip for the leadership-mode unmuted tip name only. It builds the tip's params from that
 * name and the matching string resource, and ignores every other name.
 */
package us.zoom.proguard;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.conference.viewmodel.model.ui.TipParams;
import com.belrozo.videobox.view.tips.TipHelper;

import us.zoom.videomeetings.R;

/** A meeting tip shown under its name (a TipMessageType) with the text the meeting gives that tip. */
public class NamedTip {

    public static void show(FragmentManager fragmentManager, String name) {
        // Any other name returns without showing anything, and so does null, since equals on the
        // constant's name is false for it.
        if (!TipMessageType.TIP_UNMUTED_FOR_LEADERSHIP_MODE_ON.name().equals(name)) {
            return;
        }
        TipHelper.show(fragmentManager, new TipParams.Builder(name)
                .setMessage(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_msg_unmuted_for_leadership_on_98431))
                .build());
    }
}
