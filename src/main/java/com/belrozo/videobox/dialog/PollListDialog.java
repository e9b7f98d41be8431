/*
 * Reads the poll titles from the default conference instance each time the dialog is built and
 * lists them. Picking one opens ZmPollingActivity with that title and closes the list. An empty
 * list shows a fixed message instead. show() adds the fragment under its class-name tag only when
 * shouldShow allows.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ZmPollingActivity;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;

import java.util.List;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The meeting's polls, opened from the poll indicator: their titles, as the meeting's data gives them; a tapped
 * poll opens its questions.
 */
public class PollListDialog extends BaseDialogFragment {
    public static void show(FragmentManager fragmentManager) {
        if (shouldShow(fragmentManager, PollListDialog.class.getName(), null)) {
            new PollListDialog().show(fragmentManager, PollListDialog.class.getName());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The titles are read here, so a recreated dialog shows the titles current at that moment.
        List<String> polls = ZmDefaultConfInst.getBaseDefaultConfInst().getPollTitles();
        ZoomAlertDialog.Builder builder = new ZoomAlertDialog.Builder(requireActivity())
                .setPositiveButton(R.string.zm_btn_ok, null);
        if (polls.isEmpty()) {
            builder.setMessage(R.string.zm_polls_none);
        } else {
            // which is the tapped row's index, and rows follow list order, so polls.get(which) is
            // the title on that row.
            builder.setItems(polls.toArray(new CharSequence[0]), -1, (dialog, which) -> {
                ZmPollingActivity.show(requireActivity(), polls.get(which));
                // The list is closed after the poll screen has been asked to open.
                dismiss();
            });
        }
        return builder.create();
    }
}
