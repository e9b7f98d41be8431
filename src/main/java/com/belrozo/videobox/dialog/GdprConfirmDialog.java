/*
 * Shows a non-cancelable prompt whose title, message and button labels travel in the fragment
 * arguments, so they survive the fragment being recreated. show() stores them and adds the
 * fragment under its class name as tag, and find() uses that tag to look it up again. Each button
 * reports the answer to the conference instance through confirmGDPR. The negative path also
 * finishes the hosting activity.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;

/**
 * The privacy (GDPR) prompt the meeting shows before I join, with its own texts: agreeing goes on with the
 * join, declining leaves the meeting.
 */
public class GdprConfirmDialog extends BaseDialogFragment {

    /**
     * Returns null when no fragment with this tag is in the manager. The cast holds because only
     * show() uses this tag.
     */
    @Nullable
    public static GdprConfirmDialog find(FragmentManager manager) {
        return (GdprConfirmDialog) manager.findFragmentByTag(GdprConfirmDialog.class.getName());
    }

    public static void show(ZMActivity activity, String title, String message, String positiveText, String negativeText) {
        GdprConfirmDialog dialog = new GdprConfirmDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("positive", positiveText);
        args.putString("negative", negativeText);
        dialog.setArguments(args);
        // Not cancelable, so back or an outside tap cannot close it before an answer reaches
        // confirmGDPR.
        dialog.setCancelable(false);
        dialog.show(activity.getSupportFragmentManager(), GdprConfirmDialog.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Missing keys fall back to empty strings. requireArguments throws if the fragment was
        // created without show().
        Bundle args = requireArguments();
        return new ZoomAlertDialog.Builder(requireActivity())
                .setTitle(args.getString("title", ""))
                .setCustomConfigListener(new ZoomAlertDialog.CustomMessageConfigurer() {
                    @Override
                    public void configureMessageView(TextView messageView) {
                        // The message is read when the builder configures its message view, not
                        // when the builder is created.
                        messageView.setText(requireArguments().getString("message", ""));
                    }
                })
                .setPositiveButton(args.getString("positive", ""), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ConfInstManager.getInstance().getConfInst().confirmGDPR(true);
                    }
                })
                .setNegativeButton(args.getString("negative", ""), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ConfInstManager.getInstance().getConfInst().confirmGDPR(false);
                        // getActivity() is null once the fragment is detached, so the check keeps
                        // finish() from throwing.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                })
                .create();
    }
}
