/*
 * Tablet variant of the room selection dialog. It keeps the parent's list, selection, join and
 * dismiss logic, but supplies its own dialog window from DialogUtil.createDialog with a 0.7f
 * argument, a gray background and no closing on outside touch. showTabletDialog uses the class
 * name as its tag instead of the parent's TAG. When shown as a dialog, onViewCreated places the
 * parent's inflated view inside an AlertDialog with extra bottom padding.
 */
package com.belrozo.videobox.confapp.bo.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import us.zoom.uicommon.utils.DialogUtil;
import us.zoom.videomeetings.R;

public class ZmTabletBORoomSelectFragment extends ZmBORoomSelectFragment {

    public static final String getFragmentTag() {
        return ZmTabletBORoomSelectFragment.class.getName();
    }

    public static void showTabletDialog(@NonNull FragmentManager fragmentManager) {
        if (!shouldShow(fragmentManager, getFragmentTag(), null)) {
            return;
        }
        ZmTabletBORoomSelectFragment fragment = new ZmTabletBORoomSelectFragment();
        fragment.showNow(fragmentManager, getFragmentTag());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = DialogUtil.createDialog(requireContext(), 0.7f);
        // Together with the parent's setCancelable(false), outside touches cannot close the
        // dialog.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.zm_v1_gray_1800);
        }
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Dialog dlg = getDialog();
        // Padding and setView apply only when the created dialog is an AlertDialog and the
        // fragment is actually shown as a dialog; otherwise the view is left as the parent built
        // it.
        if (!(dlg instanceof AlertDialog) || !getShowsDialog()) {
            return;
        }
        view.setPadding(0, 0, 0,
            requireContext().getResources().getDimensionPixelSize(R.dimen.zm_margin_large_size));
        ((AlertDialog) dlg).setView(view);
    }
}
