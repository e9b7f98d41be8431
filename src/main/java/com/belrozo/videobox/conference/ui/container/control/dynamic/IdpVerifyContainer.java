/*
 * Shows an in-meeting panel driven by the identity-provider verify panel mode stored in
 * ConfDataHelper. bindViews finds the message text, the OK button and the close button, routes
 * both button clicks to onClick, then calls updateView. updateView reads the mode and either fills
 * in the text and button for modes 1 to 3 or removes the panel layout. Both buttons end in
 * resetVerifyPanel, which removes the layout and writes mode 0, so any later updateView removes
 * the panel instead of showing it.
 */
package com.belrozo.videobox.conference.ui.container.control.dynamic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;

import us.zoom.libtools.utils.DebugUtils;
import us.zoom.proguard.DynamicContainerHost;
import us.zoom.videomeetings.R;

/**
 * Panel asking the user to authenticate with the identity provider in a meeting.
 */
public class IdpVerifyContainer extends DynamicContainer implements View.OnClickListener {
    /**
     * Message line whose text depends on the panel mode; each variant is formatted with the user's
     * identity-provider display name.
     */
    @Nullable
    private TextView infoText;

    /**
     * Action button: labelled authenticate in mode 1, labelled retry in mode 3, and hidden in mode
     * 2.
     */
    @Nullable
    private Button okButton;

    @Nullable
    private View closeButton;

    public IdpVerifyContainer(@NonNull DynamicContainerHost presenter) {
        super(presenter);
    }

    @Override
    protected String getContainerName() {
        return "ZmDynamicLegalTranscriptContainer";
    }

    /**
     * removes the panel and resets the verify panel mode
     */
    private void resetVerifyPanel() {
        presenter.removeDynamicView(R.layout.zm_dynamic_idp_verify_panel);
        // Writing 0 matters because updateView treats any mode other than 1 to 3 as no panel, so
        // the panel stays dismissed until the mode is set again.
        ConfDataHelper.getInstance().setIdpVerifyPanelMode(0);
    }

    @Override
    public void bindViews(@NonNull ViewGroup viewGroup) {
        super.bindViews(viewGroup);
        FragmentActivity fragmentActivity = getActivity();

        // Without an activity there are no resources for the strings, so binding stops here and
        // the buttons get no click listeners.
        if (fragmentActivity == null) {
            DebugUtils.throwNullPointer("init");

            return;
        }
        infoText = viewGroup.findViewById(R.id.txtInfo);

        okButton = viewGroup.findViewById(R.id.btnOK);

        if (okButton != null) {
            okButton.setOnClickListener(this);
        }
        closeButton = viewGroup.findViewById(R.id.btnClose);

        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        // Renders the current mode straight away, since the views were just found.
        updateView();
    }

    @Override
    public void updateView() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }
        // If any of the three views is missing from the layout, the panel is removed rather than
        // shown half-built.
        if (infoText == null || okButton == null || closeButton == null) {
            presenter.removeDynamicView(R.layout.zm_dynamic_idp_verify_panel);
            return;
        }
        //below is to show the proper UI for the verification
        ConfDataHelper confDataHelper = ConfDataHelper.getInstance();
        // 1: authenticate, 2: authentication succeeded, 3: authentication failed
        int mode = confDataHelper.getIdpVerifyPanelMode();
        String userName = MeetingUserUtils.getMyIdpDisplayName();

        if (mode == 1) {
            // In mode 1 the panel only shows when the user can authenticate; otherwise it is
            // removed even though the stored mode stays 1.
            if (ConfHelper.canAuthenticateMyIdp()) {
                infoText.setText(fragmentActivity.getResources().getString(R.string.zm_idp_verify_info_auth_291884, userName));
                okButton.setText(fragmentActivity.getResources().getString(R.string.zm_btn_authenticate_291884));
                okButton.setVisibility(View.VISIBLE);
            } else {
                presenter.removeDynamicView(R.layout.zm_dynamic_idp_verify_panel);
            }
        } else if (mode == 2) {
            infoText.setText(fragmentActivity.getResources().getString(R.string.zm_idp_verify_info_auth_success_291884, userName));
            // Mode 2 leaves nothing to act on, so only the close button remains usable.
            okButton.setVisibility(View.GONE);
        } else if (mode == 3) {
            infoText.setText(fragmentActivity.getResources().getString(R.string.zm_idp_verify_info_auth_fail_291884, userName));
            okButton.setText(fragmentActivity.getResources().getString(R.string.zm_btn_retry));
            okButton.setVisibility(View.VISIBLE);
        } else {
            // Any other mode, including the 0 written by resetVerifyPanel, removes the panel.
            presenter.removeDynamicView(R.layout.zm_dynamic_idp_verify_panel);
        }
    }

    @Override
    public void onClick(View v) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }
        if (v == closeButton) {
            resetVerifyPanel();
        } else if (v == okButton) {
            // The mode is read again at click time rather than taken from the last updateView.
            int mode = ConfDataHelper.getInstance().getIdpVerifyPanelMode();

            // Authentication starts only in modes 1 and 3; in any other mode an OK click just
            // dismisses the panel.
            if (mode == 1 || mode == 3) {
                ConfInstManager.getInstance().getDefaultConfInst().authenticateMyIdp();
            }
            // Right after authentication is started, the panel is removed and its mode reset to 0.
            resetVerifyPanel();
        }
    }
}
