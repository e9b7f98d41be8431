/*
 * Shows a bottom sheet with the default conference's topic, number and encryption label. show adds
 * it under a fixed tag only when shouldShow allows it. onGetContentView fills the inflated layout
 * from the default conference context each time the view is made.
 */
package com.belrozo.videobox.conference.ui.bottomsheet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import us.zoom.uicommon.fragment.BaseBottomSheetFragment;
import us.zoom.videomeetings.R;

/**
 * The meeting's information, opened from the meeting title: its topic, number and encryption.
 */
public class MeetingInfoBottomSheet extends BaseBottomSheetFragment {
    private static final String TAG = MeetingInfoBottomSheet.class.getName();

    public static void show(FragmentManager fragmentManager) {
        if (shouldShow(fragmentManager, TAG, null)) {
            new MeetingInfoBottomSheet().show(fragmentManager, TAG);
        }
    }

    @Nullable
    @Override
    protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.zm_meeting_info_sheet, container, false);
        IDefaultConfContext context = ConfInstManager.getInstance().getDefaultConfContext();
        // Without a context or meeting item the sheet shows the layout as inflated, with no fields
        // filled.
        if (context == null || context.getMeetingItem() == null) {
            return view;
        }
        ((TextView) view.findViewById(R.id.txtTopic)).setText(context.getMeetingItem().getTopic());
        ((TextView) view.findViewById(R.id.txtMeetingId)).setText(String.valueOf(context.getConfNumber()));
        // End-to-end encryption takes precedence over the algorithm value. Otherwise 1 picks the
        // ECB label, 2 picks the GCM label, and any other value gives 0, meaning no label. So a
        // meeting that is not end-to-end encrypted, with value 2, shows the GCM text.
        int encryption = context.isE2EEncMeeting() ? R.string.zm_e2e_meeting_encryption_msg_171869
                : context.getConfEncryptionAlg() == 1 ? R.string.zm_lbl_encryption_ecb_155209
                : context.getConfEncryptionAlg() == 2 ? R.string.zm_lbl_encryption_gcm_155209 : 0;
        TextView encryptionText = view.findViewById(R.id.txtEncryption);
        if (encryption == 0) {
            // The row is hidden, not left empty, when no label applies.
            encryptionText.setVisibility(View.GONE);
        } else {
            encryptionText.setText(encryption);
        }
        return view;
    }
}
