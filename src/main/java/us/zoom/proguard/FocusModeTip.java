/*
 * The static helpers keep at most one tip per fragment manager and find it by its class-name tag.
 * show puts the caller's tipFrom into the arguments before adding the tip, and dismiss removes the
 * tip if one is there.
 */
package us.zoom.proguard;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The focus mode tip of a participant (neither host nor co-host): the host started focus mode, so only the
 * host and co-hosts see everyone's video. OK closes it; focus mode ending closes it too.
 */
public class FocusModeTip extends BaseDialogFragment {
    private static final String ARG_TIP_FROM = "tipFrom";

    public static void show(FragmentManager fragmentManager, int tipFrom) {
        // When a tip already exists under the tag, a repeated call adds nothing, so tips never
        // stack. A null manager is ignored as well.
        if (fragmentManager == null || fragmentManager.findFragmentByTag(FocusModeTip.class.getName()) != null) {
            return;
        }
        FocusModeTip tip = new FocusModeTip();
        Bundle args = new Bundle();
        // Kept in the arguments, so the value survives when the fragment is recreated.
        args.putInt(ARG_TIP_FROM, tipFrom);
        tip.setArguments(args);
        tip.show(fragmentManager, FocusModeTip.class.getName());
    }

    public static boolean dismiss(FragmentManager fragmentManager) {
        // A null manager, a missing tag or a fragment of another class under the tag all lead to a
        // false return.
        Fragment tip = fragmentManager == null ? null : fragmentManager.findFragmentByTag(FocusModeTip.class.getName());
        if (tip instanceof FocusModeTip) {
            ((FocusModeTip) tip).dismissAllowingStateLoss();
            return true;
        }
        return false;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The title and message are fixed resources, so the tip shows the same text whoever opened
        // it.
        return new ZoomAlertDialog.Builder(requireActivity())
                .setTitle(R.string.zm_title_focus_mode_started)
                .setMessage(R.string.zm_focus_mode_status)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
