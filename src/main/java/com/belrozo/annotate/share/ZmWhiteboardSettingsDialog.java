/*
 * Shows a whiteboard share settings dialog with three user rows, their check views and a close
 * button. The static show method opens it, and only the close button acts on clicks.
 */
package com.belrozo.annotate.share;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class ZmWhiteboardSettingsDialog extends ZmBaseWhiteboardShareDialog implements View.OnClickListener {
    public static final String TAG_NAME = ZmWhiteboardSettingsDialog.class.getName();
    @Nullable
    private View mChkUser;
    @Nullable
    private View mChkInternalUser;
    @Nullable
    private View mChkExternalUser;

    /**
     * The empty bundle is passed to shouldShow and then becomes the dialog's arguments; when
     * shouldShow refuses this tag, nothing is shown.
     */
    public static void show(@NonNull final FragmentManager fragmentManager) {
        Bundle bundle = new Bundle();
        if (BaseDialogFragment.shouldShow(fragmentManager, TAG_NAME, bundle)) {
            ZmWhiteboardSettingsDialog instance = new ZmWhiteboardSettingsDialog();
            instance.setArguments(bundle);
            instance.showNow(fragmentManager, TAG_NAME);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.zm_whiteboard_share_settings_dialog;
    }

    @Override
    protected void initView(@NonNull View root) {
        // When the root has no context, no click listeners are set and the check view fields stay
        // null.
        Context context = root.getContext();
        if (context == null) {
            return;
        }

        // Any id that the layout lacks is skipped.
        int[] clickIDs = new int[]{R.id.ll_users, R.id.ll_internal_user, R.id.ll_external_user, R.id.btnClose};
        for (int clickID : clickIDs) {
            View view = root.findViewById(clickID);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
        // The check views are looked up by ids that differ from their row ids, and each field
        // stays null if its id is absent.
        mChkUser = root.findViewById(R.id.chkInviteEditor);
        mChkInternalUser = root.findViewById(R.id.chkInviteCommentor);
        mChkExternalUser = root.findViewById(R.id.chkInviteViewer);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btnClose) {
            dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestList();
        initData();
    }

    private void requestList() {
    }

    private void initData() {

    }

}
