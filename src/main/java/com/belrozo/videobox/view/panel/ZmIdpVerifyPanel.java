/*
 * Shows a dismissable identity-provider verification banner in a meeting view, with its text and
 * button chosen by a panel mode stored in ConfDataHelper. While the view is attached to a window,
 * a weakly held IdpVerifyHandler listens for conference status changes and verify results. It
 * writes a new mode and calls postPanelUpdate, which schedules refreshState on the activity's
 * event task manager. refreshState reads the shared mode, together with meeting and visibility
 * checks, to fill in the text and set visibility. onClick may start authentication, and every
 * button tap resets the mode to 0.
 */
package com.belrozo.videobox.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.model.handler.WeakConfUIHandler;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.util.TextLinkUtil;
import com.belrozo.videobox.utils.meeting.MeetingUtils;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import us.zoom.core.event.EventAction;
import us.zoom.core.event.IUIElement;
import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.UICommand;
import us.zoom.proguard.ConfUIListenerMgr;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class ZmIdpVerifyPanel extends FrameLayout implements View.OnClickListener {
    /**
     * Set in initViews and left null in layout previews or when the layout lacks the view;
     * refreshState hides the whole panel while any of the three views is null.
     */
    @Nullable
    private TextView infoText;

    @Nullable
    private Button okButton;

    @Nullable
    private View closeButton;

    @Nullable
    private IdpVerifyHandler handler;

    /**
     * Every instance shares this set, and the same set is passed to both registerListener and
     * unregisterListener so the subscriptions match.
     */
    private static final HashSet<ZmConfUICmdType> subscribedCmds = new HashSet<ZmConfUICmdType>();

    static {
        subscribedCmds.add(ZmConfUICmdType.CONF_STATUS_CHANGED);
        subscribedCmds.add(ZmConfUICmdType.ON_IDP_VERIFY_RESULT);
    }

    /**
     * Holds the panel through a WeakReference (mRef), and setTarget lets a reattached panel reuse
     * the same handler.
     */
    private static class IdpVerifyHandler extends WeakConfUIHandler<ZmIdpVerifyPanel> {

        private static final String TAG = "MyWeakConfUIExternalHandler in ZmStartRecordingPanel";

        public IdpVerifyHandler(ZmIdpVerifyPanel panel) {
            super(panel);
        }

        /**
         * Returns true only when it changed the mode and scheduled a refresh; a cleared reference,
         * a collected panel or any other command returns false.
         */
        @Override
        public <T> boolean handleUICommand(@NonNull UICommand<T> cmd) {
            ZMLog.d(
                getClass().getName(), "handleUICommand cmd=%s mRef=" + this.mRef,
                cmd.toString());
            WeakReference<ZmIdpVerifyPanel> reference = this.mRef;
            if (reference == null) {
                return false;
            }

            ZmIdpVerifyPanel panel = reference.get();
            if (panel == null) {
                return false;
            }

            ZmConfUICmdType type = cmd.getCmdInfo().getType();
            T data = cmd.getData();
            // A status change sets mode 1 only when the value is the Integer 15 and verification
            // is still required; for example, 14, or 15 with no verification required, leaves the
            // mode untouched and returns false.
            if (type == ZmConfUICmdType.CONF_STATUS_CHANGED) {
                if (data instanceof Integer
                    && (Integer) data == 15
                    && ConfHelper.isIdpVerifyRequired()) {

                    ConfDataHelper.getInstance().setIdpVerifyPanelMode(1);
                    panel.postPanelUpdate();
                    return true;
                }
            } else if (type == ZmConfUICmdType.ON_IDP_VERIFY_RESULT) {
                // After a result, mode 3 is chosen if verification is still required, otherwise
                // mode 2; refreshState then shows a retry button for 3 and hides the button for 2.
                ConfDataHelper.getInstance().setIdpVerifyPanelMode(ConfHelper.isIdpVerifyRequired() ? 3 : 2);
                panel.postPanelUpdate();
                return true;
            }

            return false;
        }
    }

    public ZmIdpVerifyPanel(Context context) {
        this(context, null);
    }

    public ZmIdpVerifyPanel(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZmIdpVerifyPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Does not touch the views directly: it posts a named task, and the task looks up the panel by
     * R.id.panelIdpVerify in whichever activity receives it. Without an activity the update is
     * dropped.
     */
    private void postPanelUpdate() {
        ZMActivity activity = TextLinkUtil.getActivityFromView(this);
        if (activity == null) {
            return;
        }

        activity.getNonNullEventTaskManagerOrThrowException().postTask("sinkOnIdpVerifyPanelUpdated", new EventAction("sinkOnIdpVerifyPanelUpdated") {
            @Override
            public void run(@NonNull IUIElement receiver) {
                if (!(receiver instanceof ZMActivity)) {
                    return;
                }

                ZmIdpVerifyPanel panel = (ZmIdpVerifyPanel)((ZMActivity) receiver).findViewById(R.id.panelIdpVerify);

                if (panel != null) {
                    panel.refreshState();
                }
            }
        });
    }

    /**
     * Each guard hides the whole panel and returns early, so text is only filled in once the views
     * exist, the default conference is connected, dynamic panels are not hidden and MeetingUtils
     * does not ask to hide this panel.
     */
    private void refreshState() {
        if (infoText == null || okButton == null || closeButton == null) {
            setVisibility(GONE);
            return;
        }

        if (ConfInstManager.getInstance().getDefaultConfInst().isConfConnected()) {
            if (ConfHelper.shouldHideDynamicPanels()) {
                setVisibility(GONE);
                return;
            }
        } else {
            setVisibility(GONE);
            return;
        }

        if (MeetingUtils.shouldHideIdpVerifyPanel()) {
            setVisibility(GONE);
            return;
        }

        int mode = ConfDataHelper.getInstance().getIdpVerifyPanelMode();
        String userName = MeetingUtils.getIdpDisplayName();
        // Mode 1 is checked against the live requirement again, so a stale mode 1 hides the panel
        // once verification is no longer required; any other mode, including 0 after dismissal,
        // hides it.
        if (mode == 1) {
            if (!ConfHelper.isIdpVerifyRequired()) {
                setVisibility(GONE);
                return;
            }

            infoText.setText(getResources().getString(R.string.zm_idp_verify_info_auth_291884, userName));
            okButton.setText(getResources().getString(R.string.zm_btn_authenticate_291884));
            okButton.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
        } else if (mode == 2) {
            infoText.setText(getResources().getString(R.string.zm_idp_verify_info_auth_success_291884, userName));
            okButton.setVisibility(GONE);
            setVisibility(VISIBLE);
        } else if (mode == 3) {
            infoText.setText(getResources().getString(R.string.zm_idp_verify_info_auth_fail_291884, userName));
            okButton.setText(getResources().getString(R.string.zm_btn_retry));
            okButton.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Reuses the handler across detach and reattach and points it back at this view, so one
        // object is both registered and later unregistered.
        if (this.handler == null) {
            this.handler = new IdpVerifyHandler(this);
        } else {
            this.handler.setTarget(this);
        }

        ConfUIListenerMgr.registerListener(this, ZmUISessionType.View, handler, subscribedCmds);
    }


    protected void initViews(Context context) {
        View view = View.inflate(context, R.layout.zm_layout_idp_verify, this);

        // In layout previews this stops right after inflation, leaving all view fields null.
        if (isInEditMode()) {
            return;
        }

        infoText = view.findViewById(R.id.txtInfo);

        Button btnOK = view.findViewById(R.id.btnOK);
        this.okButton = btnOK;
        if (btnOK != null) {
            btnOK.setOnClickListener(this);
        }

        View view2 = view.findViewById(R.id.btnClose);
        this.closeButton = view2;
        if (view2 != null) {
            view2.setOnClickListener(this);
        }

        // Runs once at construction so the first visibility reflects any mode already stored in
        // ConfDataHelper.
        refreshState();
    }

    /**
     * Resetting the mode to 0 makes later refreshes hide the panel until a handler event sets a
     * new mode.
     */
    private void hidePanel() {
        setVisibility(GONE);
        ConfDataHelper.getInstance().setIdpVerifyPanelMode(0);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            hidePanel();
        } else if (v == okButton) {
            // Authentication is requested only in the prompt mode (1) and the retry mode (3). In
            // every mode the panel is then hidden and the mode reset.
            int mode = ConfDataHelper.getInstance().getIdpVerifyPanelMode();
            if (mode == 1 || mode == 3) {
                ConfInstManager.getInstance().getDefaultConfInst().authenticateMyIdp();
            }

            hidePanel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Unregisters with the same session type, handler and command set used on attach; the
        // handler object is kept for reuse on the next attach.
        if (handler != null) {
            ConfUIListenerMgr.unregisterListener(this, ZmUISessionType.View, handler, subscribedCmds, true);
        }
    }
}
