/*
 * Base class of the meeting screen's models: every subclass holds the shared ZmBaseConfViewModel
 * and reaches each LiveData through that view model's getLiveDataMgr(), so a model publishes to
 * the screen without owning any LiveData itself. The event hooks for UI commands, user status,
 * user events, view mode, saved state and clearing do nothing or return false here, and a subclass
 * overrides only those it handles. The many getter names are aliases that funnel into eight
 * manager lookups, keyed by conf, UI-command, dialog, share, annotation, leave, conf-command or
 * user-command type.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import android.os.Bundle;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.LeaveLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmAnnotationLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;

import java.util.List;

import us.zoom.libtools.lifecycle.MutableLiveData2;
import us.zoom.proguard.PListUserEvent;
import us.zoom.proguard.UICommand;

/**
 * A conference model of a meeting screen: turns conference events (UI commands) into the screen's LiveData,
 * which it finds in its view model.
 */
public abstract class BaseConfModel {
    /**
     * Final and never cleared, so the LiveData getters below keep working even after release().
     */
    protected final ZmBaseConfViewModel viewModel;
    /** The same view model, under the names the pip models read it by. */
    protected ZmBaseConfViewModel confViewModel;
    protected ZmBaseConfViewModel mConfViewModel;

    /**
     * All three fields start as the same reference, so the alias fields read the same as viewModel
     * until release().
     */
    protected BaseConfModel(ZmBaseConfViewModel viewModel) {
        this.viewModel = viewModel;
        this.confViewModel = viewModel;
        this.mConfViewModel = viewModel;
    }

    /** Drops the view model, as the model's screen ends. */
    public void release() {
        // Only the two alias fields are nulled; viewModel is final and keeps its value, so a
        // subclass reading confViewModel or mConfViewModel after this gets null.
        confViewModel = null;
        mConfViewModel = null;
    }

    /** The model's log tag (a model names it under either name). */
    protected String getTAG() {
        // Subclasses such as CallingModel and ConfMainViewModel override this with a fixed string,
        // and that override does not change what getLogTag returns.
        return getLogTag();
    }

    protected String getLogTag() {
        // Uses the runtime class, so a subclass that overrides nothing still gets its own simple
        // name, e.g. CaptionViewModel.
        return getClass().getSimpleName();
    }

    /** A UI command of the meeting, with its data; true when the model handled it. */
    public <T> boolean handleUICommand(UICommand<T> cmd, T data) {
        // Default reports every command as unhandled; CaptionViewModel overrides it for the
        // caption commands.
        return false;
    }

    public void onCleared() {
    }

    /** A user status command of the meeting (the user command number); true when the model handled it. */
    public boolean onUserStatusChanged(int instType, int cmd, long userId, int userAction) {
        return false;
    }

    /** The meeting screen's view mode changed. */
    public void onConfViewModeChanged(@NonNull ZmConfViewMode mode) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Every ZmConfLiveDataType lookup ends here; getMutableLiveData (public) and getLiveData are
     * aliases that return the same LiveData for the same type.
     */
    protected <T> MutableLiveData2<T> getConfLiveData(ZmConfLiveDataType type) {
        return viewModel.getLiveDataMgr().getConfLiveData(type);
    }

    public <T> MutableLiveData2<T> getMutableLiveData(ZmConfLiveDataType type) {
        return getConfLiveData(type);
    }

    protected <T> MutableLiveData2<T> getLiveData(ZmConfLiveDataType type) {
        return getConfLiveData(type);
    }

    /**
     * getUiCmdLiveData is the same lookup under another casing.
     */
    protected <T> MutableLiveData2<T> getUICmdLiveData(ZmConfUICmdType type) {
        return viewModel.getLiveDataMgr().getUICmdLiveData(type);
    }

    protected <T> MutableLiveData2<T> getUiCmdLiveData(ZmConfUICmdType type) {
        return getUICmdLiveData(type);
    }

    /**
     * getDialogLiveData is an alias; the manager's result is returned as is, without a null check.
     */
    protected <T> MutableLiveData2<T> getConfDialogLiveData(ZmConfDialogLiveDataType type) {
        return viewModel.getLiveDataMgr().getConfDialogLiveData(type);
    }

    protected <T> MutableLiveData2<T> getDialogLiveData(ZmConfDialogLiveDataType type) {
        return getConfDialogLiveData(type);
    }

    /**
     * getShareRequestLiveData is an alias of this same lookup.
     */
    protected <T> MutableLiveData2<T> getShareLiveData(ZmShareLiveDataType type) {
        return viewModel.getLiveDataMgr().getShareLiveData(type);
    }

    protected <T> MutableLiveData2<T> getShareRequestLiveData(ZmShareLiveDataType type) {
        return getShareLiveData(type);
    }

    protected <T> MutableLiveData2<T> getAnnotationLiveData(ZmAnnotationLiveDataType type) {
        return viewModel.getLiveDataMgr().getAnnotationLiveData(type);
    }

    /** A conference command's status LiveData (the conference command LiveData). */
    protected <T> MutableLiveData2<T> getConfStatusLiveData(int cmd) {
        return getConfCmdLiveData(cmd);
    }

    protected <T> MutableLiveData2<T> getLeaveLiveData(LeaveLiveDataType type) {
        return viewModel.getLiveDataMgr().getLeaveLiveData(type);
    }

    protected <T> MutableLiveData2<T> getCmdLiveData(int cmd) {
        return getConfCmdLiveData(cmd);
    }

    protected <T> MutableLiveData2<T> getConfCommandLiveData(int cmd) {
        return getConfCmdLiveData(cmd);
    }

    /**
     * getConfStatusLiveData, getCmdLiveData and getConfCommandLiveData all forward here, so for
     * one cmd value they return the same LiveData.
     */
    protected <T> MutableLiveData2<T> getConfCmdLiveData(int cmd) {
        return viewModel.getLiveDataMgr().getConfCmdLiveData(cmd);
    }

    /** A user command's LiveData, under the name the user models use. */
    protected <T> MutableLiveData2<T> getCommandLiveData(int cmd) {
        return getUserCmdLiveData(cmd);
    }

    /**
     * A different manager method from getConfCmdLiveData, so the same cmd number is looked up
     * separately here; getCommandLiveData forwards to it.
     */
    protected <T> MutableLiveData2<T> getUserCmdLiveData(int cmd) {
        return viewModel.getLiveDataMgr().getUserCmdLiveData(cmd);
    }

    /** The status of several users changed at once; true when the model took it. */
    public boolean onUsersStatusChanged(int instType, boolean isLargeGroup, int userCmd, List<Long> userIds) {
        // Default ignores userIds and isLargeGroup and reports the change as not taken.
        return false;
    }

    /** Users joined, left or were updated (the engine's user events); true when the model took them. */
    public boolean onUserEvents(int instType, boolean isLargeGroup, int eventType, List<PListUserEvent> userEvents) {
        return false;
    }
}
