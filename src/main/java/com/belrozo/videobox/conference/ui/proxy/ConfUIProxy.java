/*
 * Owns the top-level UI proxies of one meeting activity. attach creates UserEventsUIProxy,
 * ZmConfStateUIProxy and ZmConfStatusUIProxy and attaches each of them to the activity. detach
 * detaches them in the same order, then forgets both the proxies and the activity.
 */
package com.belrozo.videobox.conference.ui.proxy;


import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.uicommon.activity.ZMActivity;

/**
 * Binds the meeting screen's UI proxies (the parts that turn meeting events into dialogs, tips and
 * toasts) to the screen while it lives: the join confirmation (name and passcode, join notices) and
 * the meeting state (view mode changes with silent mode, the leave requests), the share (who shares, the share
 * menu's choices with their pickers, the share requests), the
 * users' events (join and leave notices, the waiting-room prompt, raised hands) and their spoken announcements,
 * the video commands (active and talking video, video muted by the host, lead mode) and the prompts and
 * tips of the meeting's status (focus mode, host changes, the network, the toolbar), and the status feedback
 * (suspend and hidden-picture toasts, the recording alert, the share barrier tip, the unmute requests), and the
 * meeting's dialogs and tips that those pass on (ConfDialogUiProxy), and chat messages and users waiting read out
 * by a screen reader. The join confirmation, share, user, accessibility, dialog and meeting dialog proxies are
 * children of UserEventsUIProxy, which attaches them.
 */
public class ConfUIProxy {
    @Nullable
    private ZMActivity activity;
    /**
     * Holds the proxies of the current attach; detach empties it, so the next attach starts with
     * only its own three proxies.
     */
    private final List<BaseUIProxy> proxies = new ArrayList<>();

    public void attach(ZMActivity activity) {
        // The activity is stored before the proxies attach, so getActivity already returns it
        // while they are attaching.
        this.activity = activity;
        proxies.add(new UserEventsUIProxy());
        proxies.add(new ZmConfStateUIProxy());
        proxies.add(new ZmConfStatusUIProxy());
        for (BaseUIProxy proxy : proxies) {
            proxy.attach(activity);
        }
    }

    public void detach() {
        for (BaseUIProxy proxy : proxies) {
            proxy.detach();
        }
        // Cleared only after every proxy is detached; the activity is dropped last, so getActivity
        // returns null once detach is done.
        proxies.clear();
        activity = null;
    }

    @Nullable
    public ZMActivity getActivity() {
        return activity;
    }
}
