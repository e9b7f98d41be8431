/*
 * Shows a chats dialog that closes itself on a DialogDismissEvent when the device is a tablet.
 * show() stores only the request code and commits under the ZMDialogFragment tag. onCreateDialog
 * and onViewCreated build and size the dialog the same way as the other dialogs in this package,
 * and dismiss() goes to finishFragment(true).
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
import com.belrozo.videobox.fragment.ZMChatsDialogFragment;
import com.belrozo.videobox.util.DialogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import us.zoom.libtools.utils.DeviceUtils;
import us.zoom.proguard.DialogDismissEvent;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class EventDismissDialogFragment extends ZMChatsDialogFragment {

    public static void show(@NonNull FragmentManager fragmentManager,
            int requestCode) {
        if (BaseDialogFragment.shouldShow(fragmentManager, "ZMDialogFragment", null)) {
            EventDismissDialogFragment fragment = new EventDismissDialogFragment();
            Bundle arguments = new Bundle();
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

    /**
     * Receives events on the main thread. It acts only when DeviceUtils reports a tablet and the
     * event's shouldDismiss() is true, so on other devices the event has no effect.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DialogDismissEvent event) {
        if (DeviceUtils.isTablet(VideoBoxApplication.getNonNullInstance())) {
            if (event.shouldDismiss()) {
                dismiss();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bottom padding is resolved from a dimension resource through the application instance.
        view.setPadding(0,
                0, 0, VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));

        Dialog dialog = getDialog();
        // An AlertDialog shown as a dialog takes the fragment's view, and adjustDialogSize re-fits
        // it on every change to the layout bounds.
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
