/*
 * Shows a contact's details either as a dialog or as a child of a TabletHostFragment, and closes
 * through whichever one holds it. The two static entry points build the same arguments;
 * showFromParent uses the host's showChild when the caller sits inside a TabletHostFragment. While
 * the fragment exists, it is registered on the default EventBus so that a DialogDismissEvent can
 * close it. Fragment results get a route action added and are forwarded to the chats route key.
 */
package com.belrozo.videobox.fragment.tablet.chats;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.fragment.AddrBookItemDetailsFragment;
import com.belrozo.videobox.fragment.tablet.TabletHostFragment;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.view.IMAddrBookItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import us.zoom.proguard.DialogDismissEvent;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class AddrBookItemDetailsDialogFragment extends AddrBookItemDetailsFragment {

    /**
     * Builds the arguments with isShownAsDialog set to true and stores the contact as a
     * Serializable. It commits through showNow only when shouldShow approves the tag.
     */
    public static void show(@NonNull final FragmentManager fragmentManager,
            @NonNull IMAddrBookItem contact,
            boolean isFromOneToOneChat,
            boolean needSaveOpenTime,
            @Nullable String targetClassName,
            int requestCode) {
        if (BaseDialogFragment.shouldShow(fragmentManager, "AddrBookItemDetailsFragment", null)) {
            AddrBookItemDetailsDialogFragment fragment = new AddrBookItemDetailsDialogFragment();
            Bundle args = new Bundle();
            args.putBoolean("isFromOneToOneChat", isFromOneToOneChat);
            args.putBoolean("needSaveOpenTime", needSaveOpenTime);
            args.putBoolean("isShownAsDialog", true);
            args.putSerializable("contact", contact);
            args.putString("route_target_classname", targetClassName);
            args.putInt("route_request_code", requestCode);
            fragment.setArguments(args);
            fragment.showNow(fragmentManager, "AddrBookItemDetailsFragment");
        }
    }

    @Override
    public void onCloseRequested() {
        dismiss();
    }

    /**
     * When hosted by a TabletHostFragment, the host closes the child. This path calls
     * finishChild(true), while dismiss() below calls dismissChild(), so the two close paths differ
     * inside a host.
     */
    @Override
    protected void onFinishRequested() {
        Fragment parent = getParentFragment();
        if (parent instanceof TabletHostFragment) {
            ((TabletHostFragment) parent).finishChild(true);
        } else {
            finishFragment(true);
        }
    }

    @Override
    public void dismiss() {
        Fragment parent = getParentFragment();
        if (parent instanceof TabletHostFragment) {
            ((TabletHostFragment) parent).dismissChild();
        } else {
            finishFragment(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The isRegistered check keeps this subscriber from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return DialogUtils.createDialogWithWidth(requireContext(), 0.7F);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering here stops the bus from keeping and calling this fragment after it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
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

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DialogDismissEvent event) {
        // Events that arrive while the fragment is not added are ignored, so dismiss() never runs
        // on a detached fragment.
        if (!isAdded()) {
            return;
        }

        if (event.shouldDismiss()) {
            dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setPadding(0,
                0, 0, VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));

        // Only an AlertDialog shown as a dialog receives the view and the listener, which re-fits
        // the dialog on every change to the layout bounds.
        Dialog dialog = getDialog();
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

    /**
     * A null parent returns at once. shouldShow is checked against the parent's own
     * FragmentManager even when the grandparent host ends up showing the fragment. contact may be
     * null here, unlike in show().
     */
    public static void showFromParent(@Nullable Fragment parent,
            @Nullable IMAddrBookItem contact,
            boolean isFromOneToOneChat,
            boolean needSaveOpenTime,
            @Nullable String targetClassName,
            int requestCode) {
        if (parent == null) {
            return;
        }
        FragmentManager parentFragmentManager = parent.getParentFragmentManager();
        if (BaseDialogFragment.shouldShow(parentFragmentManager, "AddrBookItemDetailsFragment", null)) {
            AddrBookItemDetailsDialogFragment fragment = new AddrBookItemDetailsDialogFragment();
            Bundle args = new Bundle();
            args.putBoolean("isFromOneToOneChat", isFromOneToOneChat);
            args.putBoolean("needSaveOpenTime", needSaveOpenTime);
            args.putBoolean("isShownAsDialog", true);
            args.putSerializable("contact", contact);
            args.putString("route_target_classname", targetClassName);
            args.putInt("route_request_code", requestCode);
            fragment.setArguments(args);

            // Inside a tablet host the host shows it; otherwise it opens as a dialog.
            Fragment hostFragment = parent.getParentFragment();
            if (hostFragment instanceof TabletHostFragment) {
                ((TabletHostFragment) hostFragment).showChild(fragment);
            } else {
                fragment.showNow(parentFragmentManager, "AddrBookItemDetailsFragment");
            }
        }
    }
}
