/*
 * Shows the image send confirmation fragment as a tablet dialog and sends its result back to the
 * thread screen. Launching stores imageUri, transPath, the deleteOriginFile flag, the route target
 * and the request code in the arguments. It shows a new instance only if
 * BaseDialogFragment.shouldShow allows the MMImageSendConfirmFragment tag. The view is padded and,
 * inside an AlertDialog, the dialog is resized on each layout change. A non-null result is marked
 * as a close-from-dialog action and posted to one route key.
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
import com.belrozo.videobox.fragment.MMImageSendConfirmFragment;
import com.belrozo.videobox.util.DialogUtils;
import us.zoom.uicommon.fragment.BaseDialogFragment;

import us.zoom.videomeetings.R;

/** Tablet wrapper dialog for {@link MMImageSendConfirmFragment}. */
public class ImageSendConfirmDialog extends MMImageSendConfirmFragment {

    /** Launches as a dialog. */
    public static void launch(
        @NonNull FragmentManager fragmentManager,
        @Nullable String imageUri,
        @Nullable String transPath,
        boolean deleteOriginFile,
        @Nullable String routeTargetClassName,
        int requestCode
    ) {
        // Returns before any fragment or bundle is built when showing is refused.
        if (!BaseDialogFragment.shouldShow(fragmentManager, "MMImageSendConfirmFragment", null)) {
            return;
        }

        ImageSendConfirmDialog fragment = new ImageSendConfirmDialog();
        Bundle args = new Bundle();
        // Null imageUri and transPath are stored as null entries rather than omitted, since
        // putString accepts null.
        args.putString("imageUri", imageUri);
        args.putString("transPath", transPath);
        args.putBoolean("deleteOriginFile", deleteOriginFile);
        args.putString("route_target_classname", routeTargetClassName);
        args.putInt("route_request_code", requestCode);
        fragment.setArguments(args);
        // showNow runs the transaction synchronously, so the dialog is added before launch
        // returns.
        fragment.showNow(fragmentManager, "MMImageSendConfirmFragment");
    }

    /** Dismisses the dialog by finishing the fragment. */
    @Override
    public void dismiss() {
        finishFragment(true);
    }

    /** Creates the dialog and sets its width. */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return DialogUtils.createDialogWithWidth(requireContext(), 0.7f);
    }

    /** Forwards the fragment result to the tablet thread route. */
    @Override
    public void onFragmentResult(@Nullable Bundle result) {
        // super.onFragmentResult is not called; a null result is ignored and nothing is posted.
        if (result == null) {
            return;
        }
        FragmentManager fm = getFragmentManagerByType(1);
        if (fm != null) {
            result.putString("route_action", "fragment_route_close_from_dialog");
            // Only the thread route key receives the result; if getFragmentManagerByType(1)
            // returns null, the result is dropped.
            fm.setFragmentResult("TABLET_MM_THREAD_FRAGMENT_ROUTE", result);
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
        // Padding stays applied even when this early return is taken.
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
