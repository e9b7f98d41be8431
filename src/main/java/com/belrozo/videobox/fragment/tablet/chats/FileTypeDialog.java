/*
 * Shows the file-type picker fragment as a tablet dialog and relays its result. Launching packs
 * the file type, request code and route target class name into a new argument bundle and shows an
 * instance under the shared ZMDialogFragment tag when BaseDialogFragment.shouldShow allows it.
 * View setup pads the content and, inside an AlertDialog, resizes the dialog on each layout
 * change. Results go first to the superclass, then, if non-null, to the search and chats route
 * keys.
 */
package com.belrozo.videobox.fragment.tablet.chats;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.util.DialogUtils;
import us.zoom.uicommon.fragment.BaseDialogFragment;

import us.zoom.proguard.FileTypeFragment;
import us.zoom.videomeetings.R;

/**
 * Tablet wrapper dialog for {@link FileTypeFragment}.
 */
public class FileTypeDialog extends FileTypeFragment {

    /** Launches as a dialog. */
    public static void launch(
        @NonNull FragmentManager fragmentManager,
        int fileType,
        int requestCode,
        @Nullable String routeTargetClassName
    ) {
        // A false result from shouldShow means nothing is created or shown.
        if (BaseDialogFragment.shouldShow(fragmentManager, "ZMDialogFragment", null)) {
            FileTypeDialog dialog = new FileTypeDialog();

            Bundle arguments = new Bundle();
            arguments.putInt("fileType", fileType);
            arguments.putInt("route_request_code", requestCode);
            arguments.putString("route_target_classname", routeTargetClassName);
            dialog.setArguments(arguments);

            dialog.showNow(fragmentManager, "ZMDialogFragment");
        }
    }

    /** Dismisses the dialog by finishing the fragment. */
    @Override
    public void dismiss() {
        // super.dismiss() is not called; finishFragment(true) does the closing.
        finishFragment(true);
    }

    /** Styles dialog width. */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return DialogUtils.createDialogWithWidth(requireContext(), 0.7f);
    }


    /** Forwards the fragment result to the tablet search and chats routes. */
    @Override
    public void onFragmentResult(@Nullable Bundle result) {
        // The superclass sees the result before the null check and before route_action is added to
        // it.
        super.onFragmentResult(result);

        if (result == null) {
            return;
        }

        FragmentManager fm = getFragmentManagerByType(1);
        if (fm != null) {
            // Written into the caller's bundle itself, so both posts below carry the same close
            // action.
            result.putString("route_action", "fragment_route_close_from_dialog");
            fm.setFragmentResult("TABLET_IM_SEARCH_FRAGMENT_ROUTE", result);
            fm.setFragmentResult("tablet_chats_fragment_route", result);
        }
    }

    /** Sets padding and listens to layout changes to adjust the dialog. */
    @Override
    public void onViewCreated(
        @NonNull View view,
        @Nullable Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);

        view.setPadding(0, 0, 0,
            VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));

        final Dialog dlg = getDialog();
        // When the dialog is absent, not an AlertDialog, or not shown as a dialog, only the
        // padding above takes effect.
        if (!(dlg instanceof AlertDialog) || !getShowsDialog()) {
            return;
        }

        ((AlertDialog)dlg).setView(view);

        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                adjustDialogSize(dlg);
            }
        });
    }

}
