/*
 * Shows the file list for a chat session as a tablet dialog. The static show method passes the
 * session id, file mode, an optional folder and the request code. It shows the fragment under a
 * tag taken from the parent class name. View setup places the content in the AlertDialog and
 * reruns sizing after layout, while results stay with the base class.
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
import com.belrozo.videobox.model.ZmFolder;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.view.mm.MMSessionFilesFragment;

import us.zoom.uicommon.fragment.BaseDialogFragment;

public class SessionFilesDialogFragment extends MMSessionFilesFragment {

    /**
     * The tag is MMSessionFilesFragment's class name, not this subclass's. Both shouldShow and
     * showNow use this value, so this dialog shares the parent class name as its tag.
     */
    private static final String className = MMSessionFilesFragment.class.getName();

    public static void showSessionFiles(FragmentManager fragmentManager, String jid, int fileType,
        ZmFolder folder, int requestCode) {

        // Both the creation and the synchronous showNow commit happen only when shouldShow
        // approves the tag.
        if (BaseDialogFragment.shouldShow(fragmentManager, className, null)) {
            SessionFilesDialogFragment fragment = new SessionFilesDialogFragment();

            Bundle args = new Bundle();
            args.putString("sessionId", jid);
            args.putInt("fileMode", fileType);
            // Without a folder, the "fileStorageInfo" key is absent rather than null.
            if (folder != null) {
                args.putSerializable("fileStorageInfo", folder);
            }
            args.putInt("route_request_code", requestCode);
            fragment.setArguments(args);
            fragment.showNow(fragmentManager, className);
        }
    }

    @Override
    public void dismiss() {
        // Dismissal is sent to finishFragment(true).
        finishFragment(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle bundle) {
        // DialogUtils creates the dialog with 0.7f as the width argument.
        return DialogUtils.createDialogWithWidth(requireContext(), 0.7f);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The resource is named through its full R path because R is not imported in this file.
        // The padding keeps only a bottom inset.
        int dimensionPixelSize = VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(us.zoom.videomeetings.R.dimen.zm_padding_small_size);
        view.setPadding(0, 0, 0, dimensionPixelSize);

        final Dialog dialog = getDialog();
        // Runs only for dialog display with an AlertDialog.
        if ((dialog instanceof AlertDialog) && getShowsDialog()) {
            ((AlertDialog) dialog).setView(view);
            // The captured dialog is resized after each layout of the content.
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
