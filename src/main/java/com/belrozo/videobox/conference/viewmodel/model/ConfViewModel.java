package com.belrozo.videobox.conference.viewmodel.model;

import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.LeaveLiveDataType;

import us.zoom.libtools.lifecycle.MutableLiveData2;

/**
 * The meeting screen's leave requests: one LiveData per leave type, which the leave panels observe.
 */
public class ConfViewModel extends BaseConfModel {
    public ConfViewModel(ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @Override
    protected String getTAG() {
        return "ConfViewModel";
    }

    public <T> MutableLiveData2<T> getLeaveLiveData(LeaveLiveDataType type) {
        return viewModel.getLiveDataMgr().getLeaveLiveData(type);
    }
}
