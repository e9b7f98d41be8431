/*
 * Reuses the SpotlightUnmuteDialog prompt and redirects its unmute action to an AudioConfPipModel.
 * Instances are added and looked up with the class name as tag, so show, show2 and dismiss all
 * address the same dialog.
 */
package com.belrozo.videobox.conference.ui.dialog;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.AudioConfPipModel;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.BaseDialogFragment;

public class PipDialog extends SpotlightUnmuteDialog {

    public static void show(@NonNull ZMActivity activity) {
        new PipDialog().show(activity.getSupportFragmentManager(),
                PipDialog.class.getName());
    }

    /** The same prompt, under the name the meeting screen's dialog proxy uses. */
    public static void show2(@NonNull ZMActivity activity) {
        show(activity);
    }

    private static PipDialog findInstance(FragmentManager fm) {
        return (PipDialog) fm.findFragmentByTag(PipDialog.class.getName());
    }

    @Override
    protected void onUnmuteClicked() {
        // The view model is looked up under ConfModel's class name and cast to AudioConfPipModel;
        // when none is found for the activity, the click does nothing.
        AudioConfPipModel model = (AudioConfPipModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ConfModel.class.getName());
        if (model != null) {
            model.checkPermissionAndUnmute();
        }
    }

    public static void dismiss(final FragmentManager fm) {
        // Does nothing when no dialog with this tag is attached to the manager.
        BaseDialogFragment dlg = findInstance(fm);
        if (dlg != null) {
            dlg.dismiss();
        }
    }
}
