/*
 * Shows a banner that offers the transcription legal notice question dialog during a meeting,
 * driven by conference events. While the view is attached, a weakly held TranscriptionHandler
 * routes status changes, command status codes, caption messages and transcription status updates
 * to updatePanelVisibility, refreshLegalNotice, resumeWaitingCc or showPanelIfAvailable.
 * showPanelIfAvailable is the only method that makes the banner visible, after checking conference
 * readiness, legal notice availability, permission to save captions, and that no legal notice
 * dialog of type 4 is already present. Tapping the banner opens that dialog with text resources
 * from MeetingUserUtils and hides the banner; the close button only hides it.
 */
package com.belrozo.videobox.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.model.handler.WeakConfUIHandler;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.util.TextLinkUtil;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;
import com.belrozo.videobox.utils.meeting.MeetingUtils;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import us.zoom.core.event.EventAction;
import us.zoom.core.event.IUIElement;
import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.AccessibilityUtils;
import us.zoom.proguard.ConfCmdStatusInfo;
import us.zoom.proguard.UICommand;
import us.zoom.proguard.ConfUIListenerMgr;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.LegalNoticeQuestionDialog;
import us.zoom.videomeetings.R;

public class ZmLegalNoticeTranscriptionPanel extends FrameLayout implements View.OnClickListener {

    /**
     * Null in layout previews or when the layout lacks the view; each use checks for null, apart
     * from the identity comparisons in onClick.
     */
    @Nullable
    private View showDialogPanel;

    @Nullable
    private TextView legalQuestionText;

    @Nullable
    private View closeButton;

    @Nullable
    private TranscriptionHandler handler;

    /**
     * Every instance shares this set, and the same set is passed to registerListener and
     * unregisterListener.
     */
    private static final HashSet<ZmConfUICmdType> subscribedCmds = new HashSet<ZmConfUICmdType>();

    static {
        subscribedCmds.add(ZmConfUICmdType.CONF_STATUS_CHANGED);
        subscribedCmds.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        subscribedCmds.add(ZmConfUICmdType.CC_MESSAGE_RECEIVED);
        subscribedCmds.add(ZmConfUICmdType.CC_REALTIME_MESSAGE_RECEIVED);
        subscribedCmds.add(ZmConfUICmdType.CC_MULTIPLE_LANGUAGE_TRANSCRIPTION_STATUS_UPDATED);
    }

    private static class TranscriptionHandler extends WeakConfUIHandler<ZmLegalNoticeTranscriptionPanel> {

        public TranscriptionHandler(ZmLegalNoticeTranscriptionPanel panel) {
            super(panel);
        }

        /**
         * Returns true for the three handled command codes and for every CONF_STATUS_CHANGED, even
         * when the status is not 15; caption message and transcription status commands may trigger
         * work but still return false.
         */
        @Override
        public <T> boolean handleUICommand(@NonNull UICommand<T> cmd) {
            ZMLog.d(
                getClass().getName(), "handleUICommand cmd=%s mRef=" + this.mRef, cmd.toString());
            WeakReference<ZmLegalNoticeTranscriptionPanel> reference = this.mRef;
            if (reference == null) {
                return false;
            }

            ZmLegalNoticeTranscriptionPanel panel = reference.get();
            if (panel == null) {
                return false;
            }

            ZmConfUICmdType type = cmd.getCmdInfo().getType();
            T data = cmd.getData();
            // Codes 168 and 202 both re-evaluate visibility, while 90 refreshes the button text
            // and may reopen the dialog; any other code falls through to false.
            if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
                if (data instanceof ConfCmdStatusInfo) {
                    ConfCmdStatusInfo lData = (ConfCmdStatusInfo) data;
                    int opCode = lData.getCmd();
                    if (opCode == 168) {
                        panel.updatePanelVisibility();
                        return true;
                    } else if (opCode == 90) {
                        panel.refreshLegalNotice();
                        return true;
                    } else if (lData.getCmd() == 202) {
                        panel.updatePanelVisibility();
                        return true;
                    }
                }
            } else if (type == ZmConfUICmdType.CONF_STATUS_CHANGED) {
                if (data instanceof Integer) {
                    int status = (Integer) data;
                    if (status == 15) {
                        panel.updatePanelVisibility();
                    }
                }
                return true;
            } else if (type == ZmConfUICmdType.CC_MESSAGE_RECEIVED ||
                type == ZmConfUICmdType.CC_REALTIME_MESSAGE_RECEIVED) {
                // Has an effect only if ConfDataHelper records that the panel is waiting for a
                // manual caption message.
                panel.resumeWaitingCc();
            } else if (type == ZmConfUICmdType.CC_MULTIPLE_LANGUAGE_TRANSCRIPTION_STATUS_UPDATED) {
                if (data instanceof Integer) {
                    int status = (Integer) data;
                    // A transcription status of 1 tries to show the panel directly, skipping the
                    // notice-enabled check that updatePanelVisibility makes.
                    if (status == 1) {
                        panel.showPanelIfAvailable();
                    }
                }
            }

            return false;
        }
    }

    public ZmLegalNoticeTranscriptionPanel(Context context) {
        this(context, null);
    }

    public ZmLegalNoticeTranscriptionPanel(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZmLegalNoticeTranscriptionPanel(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Clears the waiting flag before showing, so of two caption messages in a row only the first
     * attempts showPanelIfAvailable.
     */
    private void resumeWaitingCc() {
        if (!ConfDataHelper.getInstance().isWaitReceiveManuelCC()) {
            return;
        }
        ConfDataHelper.getInstance().setWaitReceiveManuelCC(false);
        showPanelIfAvailable();
    }

    /**
     * Updates the button text at once, then defers autoOpenDialog through the activity's event
     * task manager, where the panel is looked up by R.id.panelTranscriptLegelNotice in the
     * receiving activity.
     */
    private void refreshLegalNotice() {
        updateButtonText();
        ZMActivity activity = TextLinkUtil.getActivityFromView(this);
        if (activity == null) {
            return;
        }

        activity.getNonNullEventTaskManagerOrThrowException().postTask("sinkRefreshTranscriptionLegalNotice", new EventAction() {
            @Override
            public void run(@NonNull IUIElement receiver) {
                if (!(receiver instanceof ZMActivity)) {
                    return;
                }

                ZmLegalNoticeTranscriptionPanel panel = (ZmLegalNoticeTranscriptionPanel)((ZMActivity) receiver).findViewById(R.id.panelTranscriptLegelNotice);
                if (panel != null) {
                    panel.autoOpenDialog();
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (this.handler == null) {
            this.handler = new TranscriptionHandler(this);
        } else {
            this.handler.setTarget(this);
        }

        ConfUIListenerMgr.registerListener(this, ZmUISessionType.View, handler, subscribedCmds);
    }

    /**
     * When the notice is disabled, the panel is hidden only if it is currently shown; otherwise
     * its visibility is left as it is.
     */
    private void updatePanelVisibility() {
        if (!MeetingUtils.isTranscriptionLegalNoticeEnabled()) {
            if (isShown()) {
                setVisibility(GONE);
            }
            return;
        }

        showPanelIfAvailable();
    }

    /**
     * Acts only when a legal notice dialog of type 4 is already present. It then calls onClick as
     * if the banner were tapped, which calls LegalNoticeQuestionDialog.show with the current
     * resource ids and hides the banner.
     */
    private void autoOpenDialog() {
        ZMActivity activity = TextLinkUtil.getActivityFromView(this);
        if (activity == null) {
            return;
        }
        if (LegalNoticeQuestionDialog.find(activity.getSupportFragmentManager(), 4) == null) {
            return;
        }

        onClick(showDialogPanel);
    }

    private void showPanelIfAvailable() {
        // If the conference is not ready, the current visibility is kept, whereas each later
        // failed check hides the panel.
        if (!ConfInstManager.getInstance().getConfStatusObj().isConfReady()) {
            return;
        }

        IDefaultConfContext context = ConfInstManager.getInstance().getDefaultConfContext();
        if (context == null || !context.isClosedCaptionLegalNoticeAvailable()) {
            setVisibility(GONE);
            return;
        }

        if (!ConfInstManager.getInstance().getDefaultConfInst().canSaveCCForLegalNotice()) {
            setVisibility(GONE);
        } else {
            ZMActivity activity = TextLinkUtil.getActivityFromView(this);
            if (activity == null) {
                setVisibility(GONE);
                return;
            }

            // An existing dialog of type 4 keeps the banner hidden instead of offering the same
            // question alongside it.
            if (LegalNoticeQuestionDialog.find(activity.getSupportFragmentManager(), 4) != null) {
                setVisibility(GONE);
                return;
            }

            setVisibility(VISIBLE);

            updateButtonText();
            // With spoken feedback on, announces the tip text, a comma string and the button label
            // formatted as a button description. The label comes from element 0 of the same
            // resource id array used for the button text.
            if (AccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
                StringBuilder sb = new StringBuilder();
                sb.append(getResources().getString(R.string.zm_legal_notice_tip_transcription_260953));
                sb.append(getResources().getString(R.string.zm_mm_group_action_comma_213614));
                int[] buttonInfo = MeetingUserUtils.getTranscriptionLegalNoticeResIds();
                sb.append(getResources().getString(R.string.zm_accessibility_button_99142,
                        getResources().getString(buttonInfo[0])));
                AccessibilityUtils.announceForAccessibility(this, sb.toString());
            }
        }
    }

    protected void initViews(@NonNull Context context) {
        View view = View.inflate(context, R.layout.zm_layout_legal_notice_question_transcription, this);
        if (isInEditMode()) {
            return;
        }
        // Starts hidden; only showPanelIfAvailable makes it visible later.
        setVisibility(GONE);

        this.closeButton = view.findViewById(R.id.btnClose);
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }

        this.showDialogPanel = view.findViewById(R.id.panelShowDialog);
        if (showDialogPanel != null) {
            showDialogPanel.setOnClickListener(this);
        }

        this.legalQuestionText = view.findViewById(R.id.btnLegalQuestion);
        updateButtonText();
    }

    /**
     * Element 0 of the MeetingUserUtils array supplies the label, and the content description
     * wraps the text just set, so it must follow setText.
     */
    public void updateButtonText() {
        if (this.legalQuestionText != null) {
            this.legalQuestionText.setText(getResources().getString(MeetingUserUtils.getTranscriptionLegalNoticeResIds()[0]));
            this.legalQuestionText.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                    legalQuestionText.getText()));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            setVisibility(GONE);
        } else if (v == showDialogPanel) {
            // Elements 0 and 1 of the resource id array are passed to the dialog, and the banner
            // is hidden even when no activity is found.
            FragmentActivity activity = TextLinkUtil.getActivityFromView(this);
            if (activity != null) {
                int[] buttonInfo = MeetingUserUtils.getTranscriptionLegalNoticeResIds();
                LegalNoticeQuestionDialog.show(activity.getSupportFragmentManager(), 4, buttonInfo[0], buttonInfo[1]);
            }

            setVisibility(GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (handler != null) {
            // Unregisters with the same session type, handler and command set used on attach,
            // keeping the handler for a later reattach.
            ConfUIListenerMgr.unregisterListener(this, ZmUISessionType.View, handler, subscribedCmds, true);
        }
    }
}
