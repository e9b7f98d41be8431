/*
 * Holds the meeting screen's main UI state: toolbar visibility, republished on conf LiveData at
 * every change, plus plain fields that the screen sets and reads back (webinar height, fold
 * posture, archive tip, top-bar size, remote-control flag). It finds the ConfStateViewModel
 * through the shared view model's getModel for insets and screen state, and falls back to empty
 * values when that model is absent. A main-looper Handler drives one replaceable timer whose
 * remaining seconds are exposed as LiveData, and dialog and alert requests go out as events on
 * dialog LiveData.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import us.zoom.proguard.ConfUIState;
import us.zoom.proguard.ViewInsets;
import us.zoom.proguard.ZmDialogFragmentEvent;

import us.zoom.proguard.ZmAlertDialogEvent;

import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;

import com.belrozo.videobox.conference.model.ZmDialogFragmentType;

import com.belrozo.videobox.confapp.meeting.ConfParams;
import com.belrozo.videobox.conference.module.ConfPendingTaskMgr;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import us.zoom.core.helper.ZMLog;

/**
 * The main model of the meeting screen: whether the toolbars are shown, told to the screen's parts through
 * ON_TOOLBAR_VISIBILITY.
 */
public class ConfMainViewModel extends BaseConfModel {
    /**
     * Starts true, so the first switchToolbar hides the toolbars; shouldSwitchToolbar reads only
     * this field.
     */
    private boolean toolbarShown = true;
    private boolean halfOpened;
    /**
     * Created once per model and returned by both getConfSettings and getConfParams, so every
     * caller shares this one object.
     */
    private final ConfSettings confSettings = new ConfSettings();
    private int liveWebinarHeight;
    private boolean rcActive;
    /**
     * Remaining whole seconds of the current timer, rounded up; it holds no value until a timer
     * first ticks.
     */
    private final MutableLiveData<Long> timerLeft = new MutableLiveData<>();
    /**
     * Bound to the main looper, so ticks run there and may call setValue; startTimer clears every
     * message on this handler, and only the timer posts to it.
     */
    private final Handler timerHandler = new Handler(Looper.getMainLooper());

    public ConfMainViewModel(ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @Override
    protected String getTAG() {
        return "ConfMainViewModel";
    }

    /** Shows the toolbars when hidden, hides them when shown. */
    public void switchToolbar() {
        // Flips and publishes each time: true becomes false on the first call and true again on
        // the second.
        toolbarShown = !toolbarShown;
        getConfLiveData(ZmConfLiveDataType.ON_TOOLBAR_VISIBILITY).setValue(toolbarShown);
    }

    /** Shows or hides the toolbars. */
    public void showToolbar(boolean show) {
        // Publishes even when show equals the current state, so observers receive the repeated
        // value.
        toolbarShown = show;
        getConfLiveData(ZmConfLiveDataType.ON_TOOLBAR_VISIBILITY).setValue(show);
    }

    /** The interpreter's tip points at the toolbar's More button: the toolbars show. */
    public void showInterpreterTip() {
        showToolbar(true);
    }

    /** The live webinar strip's height, which the other parts leave room for. */
    public void updateLiveWebinarHeight(int height) {
        liveWebinarHeight = height;
    }

    public int getLiveWebinarHeight() {
        return liveWebinarHeight;
    }

    /** A page that comes into view brings the toolbars back when they are hidden. */
    public boolean shouldSwitchToolbar() {
        // True exactly when the toolbars are hidden, so a switch at that moment would show them.
        return !toolbarShown;
    }

    /** The meeting is ready: the work that waited for it runs. */
    public void onConfReady() {
        // Delegates to the ConfPendingTaskMgr singleton; this model keeps no flag of its own that
        // the meeting became ready.
        ConfPendingTaskMgr.getInstance().runPending();
    }

    /**
     * The host asks for the waiting room's list anew (from its prompt): the engine stand-in keeps it and puts
     * nobody on hold, so there is nothing to fetch.
     */
    public void refreshWaitingRoom() {
        // Only logs; no state changes and nothing is published.
        ZMLog.d(getTAG(), "refreshWaitingRoom");
    }

    /**
     * Starts the screen's timer of the given length (a started one is replaced): counting down, it tells the
     * seconds left each second, else only its end (0).
     */
    public void startTimer(long durationMs, boolean countDown) {
        // Drops the previous timer's pending tick before the new end time is set, so two timers
        // never tick at once.
        timerHandler.removeCallbacksAndMessages(null);
        // uptimeMillis does not advance while the device is in deep sleep, so the end time is
        // measured in awake time.
        long endsAt = SystemClock.uptimeMillis() + durationMs;
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                long left = Math.max(0, endsAt - SystemClock.uptimeMillis());
                // Rounds up to whole seconds: 2500 ms left gives 3, 1 ms gives 1, and only a
                // finished timer gives 0.
                timerLeft.setValue((left + 999) / 1000);
                if (left > 0) {
                    // Waits at most one second and never past the end: from 2500 ms it fires after
                    // 1000, 1000 and 500 ms, publishing 2, 1 and then 0, after which nothing is
                    // reposted.
                    timerHandler.postDelayed(this, Math.min(1000, left));
                }
            }
        };
        if (countDown) {
            // Runs the first tick at once on the calling thread, so 3 is published immediately for
            // 2500 ms; setValue requires that thread to be the main thread.
            tick.run();
        } else {
            // Without counting down, the only tick comes after the whole duration, when left is
            // already 0, so only 0 is published and nothing is reposted.
            timerHandler.postDelayed(tick, durationMs);
        }
    }

    /** The seconds left of the screen's timer. */
    public LiveData<Long> getTimerLeft() {
        return timerLeft;
    }

    /** Whether the device is half-folded (a tabletop posture). */
    public void setHalfOpened(boolean halfOpened) {
        this.halfOpened = halfOpened;
    }

    public boolean isHalfOpened() {
        return halfOpened;
    }

    /** The paddings the main area keeps clear (the screen's status bar padding; none before it is set). */
    public ViewInsets getInsets() {
        // Looks the state model up by its class name on every call; nothing is cached here.
        ConfStateViewModel stateViewModel = viewModel == null ? null
                : (ConfStateViewModel) viewModel.getModel(ConfStateViewModel.class.getName());
        ViewInsets insets = stateViewModel == null ? null : stateViewModel.getStatusBarPadding();
        // A missing model and an unset padding both give zero insets, so the result is never null.
        return insets == null ? new ViewInsets(0, 0, 0, 0) : insets;
    }

    /** The meeting screen's state now (the state model's), which places its toasts. */
    public ConfUIState getUIState() {
        ConfStateViewModel stateViewModel = viewModel == null ? null
                : (ConfStateViewModel) viewModel.getModel(ConfStateViewModel.class.getName());
        // Without the state model, a state with a null mode is built, so callers always get a
        // non-null ConfUIState.
        return stateViewModel == null ? new ConfUIState(null, false, false, 0, 0, null)
                : stateViewModel.getConfUIState();
    }

    public ConfSettings getConfSettings() {
        return confSettings;
    }

    /** The host app's choices for the meeting screen. */
    public ConfParams getConfParams() {
        // The same confSettings object as getConfSettings, typed as its ConfParams superclass.
        return confSettings;
    }

    /** The host app's choices for the meeting screen, under the name the screen's older parts use. */
    public static class ConfSettings extends ConfParams {
    }

    private CharSequence archiveTip;
    /**
     * One instance per model, changed in place through update(); getUIInfo and getTopBarInfo both
     * return it.
     */
    private final TopBarInfo topBarInfo = new TopBarInfo();

    /** The meeting screen shows the dialog (through SHOW_DIALOG_FRAGMENT). */
    public void showDialog(ZmDialogFragmentType type) {
        // Builds the event with a null second argument; showDialogEvent is the entry point for a
        // caller that supplies a full event.
        showDialogEvent(new ZmDialogFragmentEvent(type, null));
    }

    public void showDialogEvent(ZmDialogFragmentEvent event) {
        // Uses SHOW_DIALOG_FRAGMENT, separate from the SHOW_ALERT_DIALOG LiveData that
        // showAlertDialog uses, so the two kinds of request never overwrite each other's value.
        getConfDialogLiveData(ZmConfDialogLiveDataType.SHOW_DIALOG_FRAGMENT).setValue(event);
    }

    /** The meeting screen shows the alert (through SHOW_ALERT_DIALOG). */
    public void showAlertDialog(ZmAlertDialogEvent event) {
        getConfDialogLiveData(ZmConfDialogLiveDataType.SHOW_ALERT_DIALOG).setValue(event);
    }

    /** The text of the archiving tip the status strip shows. */
    public void setArchiveTip(CharSequence tip) {
        archiveTip = tip;
    }

    public CharSequence getArchiveTip() {
        return archiveTip;
    }

    /** No part of the meeting screen here asks to hide the status icons. */
    public boolean isStatusSuppressed() {
        return false;
    }

    public TopBarInfo getUIInfo() {
        return getTopBarInfo();
    }

    public TopBarInfo getTopBarInfo() {
        return topBarInfo;
    }

    /** The meeting screen's top bar: its height and its offset from the top. */
    public static class TopBarInfo {
        private int height;
        private int offset;

        public int getHeight() {
            return height;
        }

        /** Where bars under the top bar start. */
        public int getBarType() {
            // Returns the same value as getHeight; the offset plays no part.
            return getHeight();
        }

        public int getOffset() {
            return offset;
        }

        /**
         * Sets both values together; there is no setter for one alone.
         */
        public void update(int height, int offset) {
            this.height = height;
            this.offset = offset;
        }
    }

    /** The screen waits for a share to come (SHOW_SHARE_WAIT), which its title gives way to. */
    public boolean isWaitingShareBlocked() {
        Object waiting = getShareLiveData(ZmShareLiveDataType.SHOW_SHARE_WAIT).getValue();
        // Boolean.TRUE.equals counts an unset (null) or non-Boolean value as not waiting.
        return Boolean.TRUE.equals(waiting);
    }

    /** A tap on the share wait panel shows or hides the toolbars, as a tap on the content does. */
    public void onWaitingShareClicked() {
        // The same flip as a content tap, so it also publishes ON_TOOLBAR_VISIBILITY.
        switchToolbar();
    }

    /** I control the shared screen now (the remote-control panel is open) or not. */
    public void setRcActive(boolean active) {
        rcActive = active;
    }

    public void setRcInactive(boolean inactive) {
        // The inverse form of setRcActive: setRcInactive(true) has the same effect as
        // setRcActive(false).
        rcActive = !inactive;
    }

    public boolean isRcActive() {
        return rcActive;
    }

    /** The share changed (mine or another user's): I control no shared screen any more. */
    public void resetShareState() {
        // Clears only the remote-control flag; toolbar and other state stay as they are.
        rcActive = false;
    }
}
