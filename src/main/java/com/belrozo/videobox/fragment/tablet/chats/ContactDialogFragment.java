/*
 * Shows contact details for a jid as a sized dialog and forwards its fragment results to the chats
 * route. show() stores the jid, contact, route target and request code, then commits under the
 * ZMDialogFragment tag, which EventDismissDialogFragment also uses. dismiss() is redirected to
 * finishFragment(true). onViewCreated sets the view as the AlertDialog's content and re-fits the
 * dialog on each layout change.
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
import com.belrozo.videobox.fragment.AddrBookItemDetailsFragment;
import com.belrozo.videobox.view.IMAddrBookItem;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class ContactDialogFragment extends AddrBookItemDetailsFragment {

    /**
     * contact has no nullness annotation; a null value is stored as a null Serializable. Nothing
     * happens when shouldShow declines the tag.
     */
    public static void show(@NonNull FragmentManager fragmentManager,
            @NonNull String targetClassName,
            @NonNull String jid,
            IMAddrBookItem contact,
            int requestCode) {
        if (BaseDialogFragment.shouldShow(fragmentManager, "ZMDialogFragment", null)) {
            ContactDialogFragment fragment = new ContactDialogFragment();
            Bundle arguments=new Bundle();
            arguments.putString("jid", jid);
            arguments.putSerializable("contact", contact);
            arguments.putString("route_target_classname", targetClassName);
            arguments.putInt("route_request_code", requestCode);
            fragment.setArguments(arguments);
            fragment.showNow(fragmentManager, "ZMDialogFragment");
        }
    }

    @Override
    public void dismiss() {
        finishFragment(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return DialogUtils.createDialogWithWidth(requireContext(), 0.7F);
    }

    @Override
    public void onFragmentResult(@Nullable Bundle result) {
        if (result == null) {
            return;
        }
        FragmentManager fm = getFragmentManagerByType(1);
        if (fm != null) {
            result.putString("route_action", "fragment_route_close_from_dialog");
            fm.setFragmentResult("tablet_chats_fragment_route", result);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bottom padding comes from a dimension resource read through the application instance.
        view.setPadding(0,
                0, 0, VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));

        Dialog dialog = getDialog();
        // The view is attached to the dialog only when the dialog is an AlertDialog and the
        // fragment is showing as a dialog.
        if (dialog instanceof AlertDialog) {
            if (getShowsDialog()) {
                ((AlertDialog) dialog).setView(view);
                view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                adjustDialogSize(dialog);
                            }
                        });
            }
        }
    }
}
