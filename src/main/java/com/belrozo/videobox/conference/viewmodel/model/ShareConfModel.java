/*
 * Keeps a paused flag and hands out the share LiveData held by the shared view model's LiveData
 * manager.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;

import us.zoom.libtools.lifecycle.MutableLiveData2;

/**
 * The share state of a meeting screen: whether my share is paused, and the screen's share events as LiveData.
 */
public class ShareConfModel extends BaseConfModel {
    /**
     * False at start and changed only through setPaused.
     */
    private boolean paused;

    public ShareConfModel(ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * The LiveData's type parameter comes from the caller and is not checked here.
     */
    public <T> MutableLiveData2<T> getLiveData(ZmShareLiveDataType type) {
        return viewModel.getLiveDataMgr().getShareLiveData(type);
    }
}
