/*
 * Plain setters store what the activity reports, while shouldFinishSubActivities asks the
 * conference status object afresh on each call.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;

import us.zoom.core.helper.ZMLog;

/**
 * The meeting screen's session: whether the screen is paused, the intents handed to it while in the
 * meeting, and whether its sub-screens must close (once the meeting is no longer connected).
 */
public class ConfSessionModel extends BaseConfModel {
    /**
     * Starts false and changes only through setActivityPaused.
     */
    private boolean activityPaused;
    private String lastIntentAction;

    public ConfSessionModel(ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @Override
    protected String getTAG() {
        return "ConfSessionModel";
    }

    public void setActivityPaused(boolean paused) {
        activityPaused = paused;
    }

    public boolean isActivityPaused() {
        return activityPaused;
    }

    public boolean shouldFinishSubActivities() {
        // Not cached: each call reads the connection state, so it turns true as soon as
        // isConfConnected reports false.
        return !ConfInstManager.getInstance().getConfStatusObj().isConfConnected();
    }

    public void onConfIntent(String action) {
        ZMLog.d(getTAG(), "onConfIntent action=%s", action);
        // Each intent overwrites the previous action, so only the latest is kept; a null action is
        // stored as is.
        lastIntentAction = action;
    }

    public String getLastIntentAction() {
        return lastIntentAction;
    }
}
