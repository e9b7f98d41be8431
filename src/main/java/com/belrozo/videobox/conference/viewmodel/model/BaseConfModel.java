package com.belrozo.videobox.conference.viewmodel.model;

import android.os.Bundle;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.LeaveLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;

import us.zoom.libtools.lifecycle.MutableLiveData2;
import us.zoom.proguard.UICommand;

/**
 * A conference model of a meeting screen: turns conference events (UI commands) into the screen's LiveData,
 * which it finds in its view model.
 */
public abstract class BaseConfModel {
    protected final ZmBaseConfViewModel viewModel;

    protected BaseConfModel(ZmBaseConfViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /** The model's log tag (a model names it under either name). */
    protected String getTAG() {
        return getLogTag();
    }

    protected String getLogTag() {
        return getClass().getSimpleName();
    }

    /** A UI command of the meeting, with its data; true when the model handled it. */
    public <T> boolean handleUICommand(UICommand<T> cmd, T data) {
        return false;
    }

    public void onCleared() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    protected <T> MutableLiveData2<T> getConfLiveData(ZmConfLiveDataType type) {
        return viewModel.getLiveDataMgr().getConfLiveData(type);
    }

    protected <T> MutableLiveData2<T> getLiveData(ZmConfLiveDataType type) {
        return getConfLiveData(type);
    }

    protected <T> MutableLiveData2<T> getUICmdLiveData(ZmConfUICmdType type) {
        return viewModel.getLiveDataMgr().getUICmdLiveData(type);
    }

    protected <T> MutableLiveData2<T> getUiCmdLiveData(ZmConfUICmdType type) {
        return getUICmdLiveData(type);
    }

    protected <T> MutableLiveData2<T> getConfDialogLiveData(ZmConfDialogLiveDataType type) {
        return viewModel.getLiveDataMgr().getConfDialogLiveData(type);
    }

    protected <T> MutableLiveData2<T> getDialogLiveData(ZmConfDialogLiveDataType type) {
        return getConfDialogLiveData(type);
    }

    protected <T> MutableLiveData2<T> getLeaveLiveData(LeaveLiveDataType type) {
        return viewModel.getLiveDataMgr().getLeaveLiveData(type);
    }

    protected <T> MutableLiveData2<T> getCmdLiveData(int cmd) {
        return getConfCmdLiveData(cmd);
    }

    protected <T> MutableLiveData2<T> getConfCmdLiveData(int cmd) {
        return viewModel.getLiveDataMgr().getConfCmdLiveData(cmd);
    }

    protected <T> MutableLiveData2<T> getUserCmdLiveData(int cmd) {
        return viewModel.getLiveDataMgr().getUserCmdLiveData(cmd);
    }
}
