/*
 * Shows a panel about the transcription legal notice. bindViews routes clicks on the close button
 * and the legal group to onClick, then fills the question text. updateView refreshes that text
 * and, when accessibility is on, announces the notice. The question label comes from the first id
 * returned by MeetingUserUtils.getTranscriptionLegalNoticeResIds(). Tapping the legal group opens
 * LegalNoticeQuestionDialog with the first and second ids and then removes the panel; the close
 * button only removes it.
 */
package com.belrozo.videobox.conference.ui.container.control.dynamic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import us.zoom.libtools.utils.AccessibilityUtils;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.proguard.DynamicContainerHost;
import us.zoom.uicommon.fragment.LegalNoticeQuestionDialog;
import us.zoom.videomeetings.R;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;

public class LegalTranscriptionContainer extends DynamicContainer implements View.OnClickListener {

    @Nullable
    private View closeButton;
    @Nullable
    private View legalGroup;
    @Nullable
    private TextView legalQuestionText;

    public LegalTranscriptionContainer(@NonNull DynamicContainerHost presenter) {
        super(presenter);
    }

    @Override
    protected String getContainerName() {
        return "ZmDynamicLegalTranscriptContainer";
    }

    @Override
    public void bindViews(@NonNull ViewGroup viewGroup) {
        super.bindViews(viewGroup);

        FragmentActivity fragmentActivity = getActivity();

        // Without an activity, binding stops before any listener is set or any text is filled.
        if (null == fragmentActivity) {
            DebugUtils.throwNullPointer("init");
            return;
        }
        closeButton = viewGroup.findViewById(R.id.btnClose);
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        legalGroup = viewGroup.findViewById(R.id.groupTranscriptionLegal);
        if (legalGroup != null) {
            legalGroup.setOnClickListener(this);
        }
        legalQuestionText = viewGroup.findViewById(R.id.btnLegalQuestion);
        // The question text is filled at bind time and refilled on every updateView.
        updateLegalQuestionText();
    }

    @Override
    public void updateView() {
        FragmentActivity fragmentActivity = getActivity();
        if (null == fragmentActivity) {
            return;
        }
        updateLegalQuestionText();

        if (AccessibilityUtils.isAccessibilityEnabled(fragmentActivity)) {
            // The announcement is the transcription tip, then the comma string, then the button
            // phrase wrapped around the question label.
            StringBuilder accessibilityBuffer = new StringBuilder(fragmentActivity.getResources().getString(R.string.zm_legal_notice_tip_transcription_260953));
            accessibilityBuffer.append(fragmentActivity.getResources().getString(R.string.zm_mm_group_action_comma_213614));
            accessibilityBuffer.append(fragmentActivity.getResources().getString(R.string.zm_accessibility_button_99142, fragmentActivity.getResources().getString(MeetingUserUtils.getTranscriptionLegalNoticeResIds()[0])));
            String text = accessibilityBuffer.toString();

            AccessibilityUtils.announceForAccessibility(rootView, text);
        }
    }

    public void updateLegalQuestionText() {
        FragmentActivity fragmentActivity = getActivity();
        if (null == fragmentActivity) {
            return;
        }
        if (legalQuestionText != null) {
            legalQuestionText.setText(fragmentActivity.getResources().getString(MeetingUserUtils.getTranscriptionLegalNoticeResIds()[0]));
            // The content description is built from the text just set, so screen readers hear the
            // label as a button.
            legalQuestionText.setContentDescription(fragmentActivity.getResources().getString(R.string.zm_accessibility_button_99142, legalQuestionText.getText()));
        }
    }

    @Override
    public void onClick(View v) {
        FragmentActivity fragmentActivity = getActivity();
        if (null == fragmentActivity) {
            DebugUtils.throwNullPointer("onClick");
            return;
        }
        if (v == closeButton) {
            presenter.removeDynamicView(R.layout.zm_dynamic_conf_legal_transcription_panel);
        } else if (v == legalGroup) {
            int[] ids = MeetingUserUtils.getTranscriptionLegalNoticeResIds();
            // The dialog is shown before the panel is removed; it takes the first id and the
            // second id from the same array, with 4 passed unchanged.
            LegalNoticeQuestionDialog.show(fragmentActivity.getSupportFragmentManager(), 4, ids[0], ids[1]);
            presenter.removeDynamicView(R.layout.zm_dynamic_conf_legal_transcription_panel);
        }
    }
}
