/*
 * Drives the silent-mode screen, which hosts three panels and shows one of them at a time through
 * updateContent. init binds each panel to its child layout, renders once with updateContent, then
 * registers four conference-command observers that each rerun updateContent on a non-null payload.
 * updateContent reads the picture-in-picture flag for the tip and the status text, then picks a
 * panel from the conference status and context and reapplies insets. applyInsets forwards insets
 * only to the first visible panel, and uninit tears down the parent before the three panels.
 */
package com.belrozo.videobox.conference.ui.container.state;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.ui.container.ConfContainer;
import com.belrozo.videobox.conference.ui.container.state.silent.NoHostPanel;
import com.belrozo.videobox.conference.ui.container.state.silent.OnHoldPanel;
import com.belrozo.videobox.conference.ui.container.state.silent.WaitingRoomStateContainer;
import com.belrozo.videobox.utils.DeviceUtils;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.proguard.ViewInsets;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class SilentStateContainer extends ConfContainer {
    /**
     * Created once in the constructor, so every init and uninit works on the same three panel
     * objects.
     */
    private OnHoldPanel onHoldPanel;
    private NoHostPanel noHostPanel;
    private WaitingRoomStateContainer waitingRoomPanel;
    private View silentTip;
    private TextView pipStatusText;

    public SilentStateContainer() {
        this.onHoldPanel = new OnHoldPanel();
        this.noHostPanel = new NoHostPanel();
        this.waitingRoomPanel = new WaitingRoomStateContainer();
    }

    /**
     * Hides all three panels; afterwards applyInsets passes insets to none of them until
     * updateContent shows one again.
     */
    public void hidePanels() {
        this.waitingRoomPanel.setVisibility(View.GONE);
        this.onHoldPanel.setVisibility(View.GONE);
        this.noHostPanel.setVisibility(View.GONE);
    }

    public void init(ViewGroup parent) {
        DeviceUtils.trace(this.getTag() + "init");
        super.init(parent);
        this.onHoldPanel.init((ViewGroup)parent.findViewById(R.id.onHoldView));
        this.noHostPanel.init((ViewGroup)parent.findViewById(R.id.vNoHostView));
        this.waitingRoomPanel.init((ViewGroup)parent.findViewById(R.id.vWaitingRoomView));
        this.silentTip = parent.findViewById(R.id.tipLayerForSilentMode);
        this.pipStatusText = (TextView)parent.findViewById(R.id.txtPipStatus);
        // Renders once before the observers are registered, so the screen reflects the current
        // state without waiting for a command.
        this.updateContent();
        // Keys are conference command codes. Each observer treats a null Boolean as an error
        // reported through DebugUtils and otherwise refreshes the whole screen, ignoring the
        // Boolean's value.
        SparseArray<Observer> int2ObserverMap = new SparseArray();
        int2ObserverMap.put(8, new Observer<Boolean>() {
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean == null) {
                    DebugUtils.throwNullPointer("CMD_CONF_READY");
                } else {
                    ZMLog.e(SilentStateContainer.this.getTag(), "CMD_CONF_READY updateUI");
                    SilentStateContainer.this.updateContent();
                }
            }
        });
        int2ObserverMap.put(189, new Observer<Boolean>() {
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean == null) {
                    DebugUtils.throwNullPointer("CMD_CONF_NON_HOST_LOCKED_CHANGED");
                } else {
                    ZMLog.e(SilentStateContainer.this.getTag(), "CMD_CONF_NON_HOST_LOCKED_CHANGED updateUI");
                    SilentStateContainer.this.updateContent();
                }
            }
        });
        int2ObserverMap.put(155, new Observer<Boolean>() {
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean == null) {
                    DebugUtils.throwNullPointer("CMD_CONF_WAITING_ROOM_LOGO_DOWNLOAD_STATUS_CHANGED");
                } else {
                    ZMLog.e(SilentStateContainer.this.getTag(), "CMD_CONF_WAITING_ROOM_LOGO_DOWNLOAD_STATUS_CHANGED updateUI");
                    SilentStateContainer.this.updateContent();
                }
            }
        });
        int2ObserverMap.put(156, new Observer<Boolean>() {
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean == null) {
                    DebugUtils.throwNullPointer("CMD_CONF_WAITING_ROOM_VIDEO_DOWNLOAD_STATUS_CHANGED");
                } else {
                    ZMLog.e(SilentStateContainer.this.getTag(), "CMD_CONF_WAITING_ROOM_VIDEO_DOWNLOAD_STATUS_CHANGED updateUI");
                    SilentStateContainer.this.updateContent();
                }
            }
        });
        ZMActivity activity;
        // The activity is passed for both arguments of the registration.
        observerManager.addConfCmdObservers(activity = getActivity(), activity, int2ObserverMap);
    }

    public void uninit() {
        if (!this.initialized) {
            ZMLog.e(this.getTag(), "uninit again");
        } else {
            // Parent teardown runs before the panels; a second uninit only logs and leaves the
            // panels alone.
            super.uninit();
            this.onHoldPanel.uninit();
            this.noHostPanel.uninit();
            this.waitingRoomPanel.uninit();
        }
    }

    public void updateContent() {
        if (this.silentTip != null) {
            // In PiP mode the tip becomes INVISIBLE (4), keeping its layout space, and the PiP
            // status text becomes VISIBLE (0); outside PiP the tip shows and the text is GONE (8).
            this.silentTip.setVisibility(ConfInstManager.getInstance().getPipManager().isInPipMode() ? 4 : 0);
        }

        if (this.pipStatusText != null) {
            this.pipStatusText.setVisibility(ConfInstManager.getInstance().getPipManager().isInPipMode() ? 0 : 8);
        }

        IDefaultConfContext confContext = ConfInstManager.getInstance().getDefaultConfContext();
        IDefaultConfStatus confStatusObj = ConfInstManager.getInstance().getDefaultConfStatus();
        // Without both the context and the status objects, the panels and status text keep their
        // last state and insets are not reapplied.
        if (confContext != null && confStatusObj != null) {
            ZMLog.e(this.getTag(), "updateUI");
            // The order sets precedence: the non-host-locked check wins over the waiting-list
            // feature, and the on-hold panel is the fallback. For example, a locked meeting with
            // the feature on still shows the no-host panel.
            if (confStatusObj.isNonHostLocked()) {
                // Each branch hides the other two panels, refreshes the panel it shows and sets
                // the matching PiP status message.
                this.waitingRoomPanel.setVisibility(View.GONE);
                this.onHoldPanel.setVisibility(View.GONE);
                this.noHostPanel.setVisibility(View.VISIBLE);
                this.noHostPanel.updateContent();
                if (this.pipStatusText != null) {
                    this.pipStatusText.setText(R.string.zm_msg_host_lot_connection_159719);
                }
            } else if (confContext.supportPutUserinWaitingListUponEntryFeature()) {
                this.waitingRoomPanel.setVisibility(View.VISIBLE);
                this.onHoldPanel.setVisibility(View.GONE);
                this.noHostPanel.setVisibility(View.GONE);
                this.waitingRoomPanel.updateContent();
                if (this.pipStatusText != null) {
                    this.pipStatusText.setText(R.string.zm_msg_waiting_meeting_nitification_277592);
                }
            } else {
                this.waitingRoomPanel.setVisibility(View.GONE);
                this.onHoldPanel.setVisibility(View.VISIBLE);
                this.noHostPanel.setVisibility(View.GONE);
                this.onHoldPanel.updateContent();
                if (this.pipStatusText != null) {
                    this.pipStatusText.setText(R.string.zm_msg_you_are_in_silent_mode);
                }
            }

            // Reapplied after a panel switch so the newly visible panel gets the current insets.
            ViewInsets viewInsets = this.getViewInsets();
            if (null != viewInsets) {
                this.applyInsets(viewInsets);
            }

        }
    }

    /**
     * Checks the waiting-room panel, then the no-host panel, then the on-hold panel, and forwards
     * insets only to the first visible one. No panel gets them before init or when all are hidden.
     */
    public void applyInsets(ViewInsets viewInsets) {
        super.applyInsets(viewInsets);
        if (!this.initialized) {
            return;
        }
        if (this.waitingRoomPanel.getVisibility() == View.VISIBLE) {
            this.waitingRoomPanel.applyInsets(viewInsets);
        } else if (this.noHostPanel.getVisibility() == View.VISIBLE) {
            this.noHostPanel.applyInsets(viewInsets);
        } else if (this.onHoldPanel.getVisibility() == View.VISIBLE) {
            this.onHoldPanel.applyInsets(viewInsets);
        }

    }

    protected String getTag() {
        return "ZmSilentStateContainer";
    }
}
