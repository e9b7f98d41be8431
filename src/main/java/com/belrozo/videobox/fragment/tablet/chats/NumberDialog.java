/*
 * Shows the number fragment as a tablet dialog that can also be closed from the event bus.
 * Launching stores the optional number and the request code and shows a new instance under the
 * ZMDialogFragment tag when BaseDialogFragment.shouldShow allows it. While a view exists the
 * instance is registered on the default EventBus, and a DialogDismissEvent that asks for dismissal
 * closes it through finishFragment(true). View setup pads the content and resizes an AlertDialog
 * on layout changes.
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
import com.belrozo.videobox.view.mm.NumberFragment;
import us.zoom.uicommon.fragment.BaseDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import us.zoom.proguard.DialogDismissEvent;
import us.zoom.videomeetings.R;

/**
 * Tablet wrapper dialog for {@link NumberFragment} that closes itself on
 * a dismiss event from the event bus.
 */
public class NumberDialog extends NumberFragment {

    /**
     * Launches as a dialog.
     */
    public static void launch(
        @NonNull FragmentManager fragmentManager,
        @Nullable Long number,
        int requestCode
    ) {
        String tag = "ZMDialogFragment";
        if (BaseDialogFragment.shouldShow(fragmentManager, tag, null)) {
            NumberFragment dialog = new NumberDialog();

            Bundle arguments = new Bundle();
            // A null number leaves the number key out of the bundle entirely; no route target
            // class name is stored on any path.
            if (number != null) {
                arguments.putLong("number", number);
            }
            arguments.putInt("route_request_code", requestCode);
            dialog.setArguments(arguments);

            dialog.showNow(fragmentManager, tag);
        }
    }

    @Override
    public void dismiss() {
        // Also reached from onMessageEvent; super.dismiss() is never called.
        finishFragment(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return DialogUtils.createDialogWithWidth(requireContext(), 0.7f);
    }

    @Nullable
    @Override
    public View onCreateView(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState
    ) {
        // Registration is paired with unregistering in onDestroyView. EventBus throws if the same
        // subscriber is registered twice, so a recreated view depends on that pairing.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Unregistering first stops bus events from reaching this fragment while its view is torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** Dismisses the dialog when the event asks for it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(@NonNull DialogDismissEvent event) {
        // Events arriving while the fragment is not added are ignored without checking
        // shouldDismiss.
        if (!isAdded()) {
            return;
        }

        if (event.shouldDismiss()) {
            dismiss();
        }
    }

    /** Adjusts the dialog whenever the content layout changes. */
    @Override
    public void onViewCreated(
        @NonNull View view,
        @Nullable Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);

        view.setPadding(0, 0, 0,
            VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));

        final Dialog dlg = getDialog();
        // Without an AlertDialog host only the padding applies and no resize listener is added.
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
