package com.belrozo.videobox.conference.ui.container.leave;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.view.panel.LeaveMeetingType;

import us.zoom.proguard.LeaveMeetingInfo;
import us.zoom.proguard.LeaveTipInfo;
import us.zoom.videomeetings.R;

/**
 * The leave panel of a screen part (a state panel or the meeting view): set up on the part's tip
 * layer with the panel for the leave type (normal meeting, breakout room, backstage). While active it
 * is known to LeaveContainerMgr under the part's tag; onClickLeave shows or hides its panel. A normal
 * leave panel whose layer also holds the breakout room's shows that one while I am in a room.
 */
public class ZmLeaveContainer {
    public enum Priority {
        HIGH,
        NORMAL
    }

    @Nullable
    private LeaveContainer panel;
    @Nullable
    private BoLeaveContainer boPanel;
    @Nullable
    private AssignHostContainer assignHostPanel;
    @Nullable
    private ViewGroup tipLayer;
    private LeaveMeetingType type = LeaveMeetingType.NORMAL_MEETING_LEAVE;
    private Priority priority = Priority.NORMAL;
    @Nullable
    private String tag;
    private boolean active;

    public void setup(ViewGroup parent, LeaveMeetingType type, Priority priority, String tag, int tipLayerId) {
        this.type = type;
        this.priority = priority;
        this.tag = tag;
        View layer = parent.findViewById(tipLayerId);
        // A missing or non-ViewGroup tip layer falls back to the parent itself, so a panel is
        // still made.
        tipLayer = layer instanceof ViewGroup ? (ViewGroup) layer : parent;
        panel = createPanel(type);
        // Content is hidden right after init, so nothing shows until a leave is asked for.
        panel.init(tipLayer);
        panel.setContentVisibility(View.GONE);
        // Made only for a normal leave whose layer contains its view; otherwise it stays null and
        // showAssignHost returns false.
        if (type == LeaveMeetingType.NORMAL_MEETING_LEAVE && tipLayer.findViewById(R.id.leaveAssignHostContainer) != null) {
            assignHostPanel = new AssignHostContainer();
            assignHostPanel.init(tipLayer);
            assignHostPanel.setContentVisibility(View.GONE);
        }
        View boLayer = tipLayer.findViewById(R.id.leaveBoContainer);
        if (type == LeaveMeetingType.NORMAL_MEETING_LEAVE && boLayer instanceof ViewGroup) {
            // its views are looked up in it alone, apart from the normal panel's
            boPanel = new BoLeaveContainer();
            boPanel.init((ViewGroup) boLayer);
            boPanel.setContentVisibility(View.GONE);
        }
    }

    /** The panel for where I am: the breakout room's while I am in one. */
    @Nullable
    private LeaveContainer shownPanel() {
        // Checked on each call, so moving into or out of a breakout room switches panels without a
        // new setup.
        return boPanel != null && ConfHelper.isInBOMeeting() ? boPanel : panel;
    }

    /** The leaving host chooses the new host: the assign panel replaces the leave panel. */
    public boolean showAssignHost() {
        if (assignHostPanel == null) {
            return false;
        }
        if (panel != null) {
            panel.setContentVisibility(View.GONE);
        }
        assignHostPanel.setContentVisibility(View.VISIBLE);
        assignHostPanel.updateVisibility();
        return true;
    }

    public void hideAssignHost() {
        if (assignHostPanel != null) {
            assignHostPanel.setContentVisibility(View.GONE);
        }
    }

    public void attach(ViewGroup parent, LeaveMeetingType type, Priority priority, String tag, int tipLayerId) {
        setup(parent, type, priority, tag, tipLayerId);
    }

    private static LeaveContainer createPanel(LeaveMeetingType type) {
        // Types other than BO_MEETING_LEAVE and GR_MEETING_LEAVE get the normal leave panel.
        switch (type) {
            case BO_MEETING_LEAVE:
                return new BoLeaveContainer();
            case GR_MEETING_LEAVE:
                return new GrLeaveContainer();
            default:
                return new NormalLeaveContainer();
        }
    }

    public void setActive(boolean active) {
        this.active = active;
        if (active) {
            // Registered under the tag stored by setup; calling this before setup registers with a
            // null tag.
            LeaveContainerMgr.getInstance().addContainer(this, tag);
        } else {
            LeaveContainerMgr.getInstance().removeContainer(this, tag);
            // Deactivation hides the leave, breakout-room and assign-host panels, so nothing stays
            // on screen for an inactive part.
            hideLeaveMeeting();
            hideAssignHost();
        }
    }

    public boolean isActive() {
        return active;
    }

    /** Shows the leave panel, or hides it when shown. */
    public void onClickLeave() {
        LeaveContainer shown = shownPanel();
        if (shown == null) {
            return;
        }
        // Works as a toggle: a visible panel goes to GONE; a hidden one has its visibility updated
        // first and is then shown.
        if (shown.getContentVisibility() == View.VISIBLE) {
            shown.setContentVisibility(View.GONE);
        } else {
            shown.updateVisibility();
            shown.setContentVisibility(View.VISIBLE);
        }
    }

    /** The leave panel goes (the meeting screen hides it). */
    public void hideLeaveMeeting() {
        if (panel != null) {
            panel.setContentVisibility(View.GONE);
        }
        if (boPanel != null) {
            boPanel.setContentVisibility(View.GONE);
        }
    }

    /** The leave panel shows, asked for by the meeting. */
    public void showLeaveMeetingUI(LeaveMeetingInfo info) {
        LeaveContainer shown = shownPanel();
        // Unlike onClickLeave this only shows: an already visible panel is left alone, so repeated
        // requests never close it.
        if (shown != null && shown.getContentVisibility() != View.VISIBLE) {
            shown.updateVisibility();
            shown.setContentVisibility(View.VISIBLE);
        }
    }

    /** The leave tip shows with leave only: cancel is no choice any more. */
    public void onLeaveTipHideCancelButton(LeaveTipInfo info) {
        showLeaveMeetingUI(null);
    }

    public void onLeaveClicked() {
        onClickLeave();
    }

    @Nullable
    public LeaveContainer getPanel() {
        return panel;
    }

    public void uninit() {
        // Deactivating first unregisters the part and hides all panels before they are released.
        setActive(false);
        if (panel != null) {
            panel.uninit();
            panel = null;
        }
        if (boPanel != null) {
            boPanel.uninit();
            boPanel = null;
        }
        if (assignHostPanel != null) {
            // The assign-host panel's pending callbacks are cancelled before uninit, so none runs
            // on a released panel.
            assignHostPanel.cancelPendingCallbacks();
            assignHostPanel.uninit();
            assignHostPanel = null;
        }
        tipLayer = null;
    }

    public boolean isHighPriority() {
        return priority == Priority.HIGH;
    }

    public LeaveMeetingType getType() {
        return type;
    }

    @Nullable
    public String getmTag() {
        return tag;
    }

    @Override
    public String toString() {
        return "ZmLeaveContainer{type=" + type + ", priority=" + priority + ", tag=" + tag + '}';
    }
}
