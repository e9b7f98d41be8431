/*
 * Confirmation dialog whose title, message and confirm action depend on GRMgr.isInGR(): confirming
 * calls leaveGR when inside, otherwise joinGR. show adds it only when
 * BaseDialogFragment.shouldShow allows it under its tag. While the view exists, it observes a
 * command through CommandLiveData and refreshes its texts when that value changes; the observers
 * are removed in onDestroyView.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.viewmodel.livedata.CommandLiveData;

import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * for confirming moving newgr: I go into the webinar's backstage, or back to the webinar from it
 */
public class NewGRMoveConfirmDialog extends ConfBaseDialog {

    private static final String dialogTag = "ZmNewGRMoveConfirmDialog";

    protected CommandLiveData liveDataHelper = null;

    public static void show(@NonNull FragmentManager fragmentManager) {
        // Skips showing when shouldShow refuses for this tag, which keeps a duplicate from being
        // added.
        if (!BaseDialogFragment.shouldShow(fragmentManager, dialogTag, null)) {
            return;
        }

        NewGRMoveConfirmDialog newGRMoveConfirmDialog = new NewGRMoveConfirmDialog();
        // showNow commits at once, so the fragment is added when show returns.
        newGRMoveConfirmDialog.showNow(fragmentManager, dialogTag);
    }

    private void observeLiveData() {
        // Reused across view recreations; only created on first use.
        if (liveDataHelper == null) {
            liveDataHelper = new CommandLiveData();
        }
        SparseArray<Observer> changedLiveDataSparseArray = new SparseArray<>();
        // A null value is reported through DebugUtils and ignored; any non-null value, true or
        // false, refreshes the dialog.
        changedLiveDataSparseArray.put(224, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable final Boolean changed) {
                if (changed == null) {
                    DebugUtils.throwNullPointer("CMD_CONF_PANELIST_ENTER_GR_FREELY_CHANGED");
                    return;
                }

                refreshDialog();
            }
        });
        // Tied to the fragment's lifecycle owner and also removed explicitly in onDestroyView.
        liveDataHelper.addObservers(getActivity(), UIUtils.getFragmentLifecycleOwner(this), changedLiveDataSparseArray);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // Registered before the base view is created, so a change that arrives during creation
        // already triggers a refresh.
        observeLiveData();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected CharSequence getDialogTitle() {
        return getString(GRMgr.getInstance().isInGR() ? R.string.zm_gr_move_to_webinar_title
                : R.string.zm_gr_move_to_backstage_title);
    }

    @Override
    protected CharSequence getDialogMessage() {
        return getString(GRMgr.getInstance().isInGR() ? R.string.zm_gr_move_to_webinar_message
                : R.string.zm_gr_move_to_backstage_message);
    }

    @Override
    protected CharSequence getConfirmText() {
        return getString(R.string.zm_gr_btn_move);
    }

    @Override
    protected void onConfirm() {
        // Checked when confirm is pressed, not when the dialog opened, so a state change in the
        // meantime decides the direction.
        if (GRMgr.getInstance().isInGR()) {
            GRMgr.getInstance().leaveGR();
        } else {
            GRMgr.getInstance().joinGR();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (liveDataHelper != null) {
            liveDataHelper.removeObservers();
        }
    }
}
