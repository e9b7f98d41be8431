/*
 * Shows a connection-error alert whose only button is OK, and that cannot be closed by touching
 * outside it. showDialog adds at most one instance, under a fixed tag and only when
 * BaseDialogFragment.shouldShow allows it. dismissDialog finds that instance by the same tag. If
 * no annotation manager instance exists once the view is created, the dialog closes itself.
 */
package com.belrozo.annotate.newannoview;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.ZmAnnotationMgr;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class ZmOpenWhiteboardBanDialog extends BaseDialogFragment {

    /**
     * The full class name is the fragment tag that both showDialog and dismissDialog rely on to
     * find the single instance.
     */
    private static final String TAG_NAME = ZmOpenWhiteboardBanDialog.class.getName();


    public static void showDialog(@NonNull final FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // The check is made without an arguments bundle, because this dialog carries no arguments.
        if (!BaseDialogFragment.shouldShow(fragmentManager, TAG_NAME, null)) {
            return;
        }

        ZmOpenWhiteboardBanDialog dialog = new ZmOpenWhiteboardBanDialog();
        // showNow commits the transaction at once, so a dismissDialog call right after this can
        // already find the fragment by its tag.
        dialog.showNow(fragmentManager, TAG_NAME);
    }

    public static void dismissDialog(@NonNull final FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(TAG_NAME);
        // The instanceof test also covers a null result when no fragment with the tag is attached.
        if (fragment instanceof ZmOpenWhiteboardBanDialog) {
            ((ZmOpenWhiteboardBanDialog) fragment).dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Every dismissal, including the one from dismissDialog, goes through
        // finishFragment(false).
        finishFragment(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();

        // The dialog takes no arguments, so only a missing activity leads to an empty dialog.
        if (activity == null) {
            return createEmptyDialog();
        }
        Dialog dlg = new ZoomAlertDialog.Builder(activity)
                .setMessageResource(R.string.zm_dashboard_connection_error_title_296308)
                .setTitle2(activity.getString(R.string.zm_dashboard_connection_error_content_single_296308))
                .setDisplayFlag(false)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
        // Touching outside does not close the dialog, so the user has to press OK, which has no
        // click listener of its own.
        dlg.setCanceledOnTouchOutside(false);
        return dlg;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // A dialog restored after the annotation manager is gone closes itself at once.
        if (ZmAnnotationMgr.getInstance() == null) {
            dismiss();
        }
    }
}
