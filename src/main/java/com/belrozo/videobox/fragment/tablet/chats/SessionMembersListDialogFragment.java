/*
 * Shows a group's member list as a tablet dialog that can also be closed by an EventBus event. The
 * static show method stores the group id as "groupJid" with the request code and shows the
 * fragment under the "MMSessionMembersListFragment" tag. The fragment is subscribed to the default
 * EventBus only while its view exists. It registers in onCreateView and unregisters in
 * onDestroyView, and events in between reach onMessageEvent on the main thread. View setup places
 * the content in the AlertDialog and redoes sizing after layout.
 */
package com.belrozo.videobox.fragment.tablet.chats;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.view.mm.MMSessionMembersListFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import us.zoom.proguard.DialogDismissEvent;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class SessionMembersListDialogFragment extends MMSessionMembersListFragment {
    /**
     * groupId is stored under the "groupJid" key. Nothing is shown unless shouldShow approves the
     * tag.
     */
    public static void showSessionMembersList(FragmentManager fragmentManager, String groupId, int requestCode) {
        if (BaseDialogFragment.shouldShow(fragmentManager, "MMSessionMembersListFragment", null)) {
            SessionMembersListDialogFragment fragment = new SessionMembersListDialogFragment();
            Bundle args = new Bundle();
            args.putString("groupJid", groupId);
            args.putInt("route_request_code", requestCode);
            fragment.setArguments(args);
            fragment.showNow(fragmentManager, "MMSessionMembersListFragment");
        }
    }
    
    @Override
    public void dismiss() {
        // Both user dismissals and event-driven ones end up in finishFragment(true).
        finishFragment(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle bundle) {
        // The dialog is made by DialogUtils with 0.7f as the width argument.
        return DialogUtils.createDialogWithWidth(requireContext(), 0.7f);
    }
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Each register must be followed by the unregister in onDestroyView before the next
        // onCreateView, because EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the base teardown means no event reaches onMessageEvent while the
        // view is being destroyed or afterwards.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Events arrive on the main thread and are ignored while the fragment is not added. Only
     * events whose shouldDismiss() is true close the dialog, through the dismiss override.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(@NonNull DialogDismissEvent event) {
        if (!isAdded()) {
            return;
        }

        if (event.shouldDismiss()) {
            dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        int dimensionPixelSize = VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size);
        // Setting this padding also zeroes left, top and right padding.
        view.setPadding(0, 0, 0, dimensionPixelSize);

        final Dialog dialog = getDialog();
        // Applies only when shown as a dialog that is an AlertDialog.
        if ((dialog instanceof AlertDialog) && getShowsDialog()) {
            ((AlertDialog) dialog).setView(view);
            // adjustDialogSize is rerun on the captured dialog after each layout pass.
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right,
                                           int bottom, int oldLeft, int oldTop, int oldRight,
                                           int oldBottom) {
                    adjustDialogSize(dialog);
                }
            });
        }
    }
}
