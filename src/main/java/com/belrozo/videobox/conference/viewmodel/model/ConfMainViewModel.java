package com.belrozo.videobox.conference.viewmodel.model;

import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;

/**
 * The main model of the meeting screen: whether the toolbars are shown, told to the screen's parts through
 * ON_TOOLBAR_VISIBILITY.
 */
public class ConfMainViewModel extends BaseConfModel {
    private boolean toolbarShown = true;

    public ConfMainViewModel(ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @Override
    protected String getTAG() {
        return "ConfMainViewModel";
    }

    /** Shows the toolbars when hidden, hides them when shown. */
    public void switchToolbar() {
        toolbarShown = !toolbarShown;
        getConfLiveData(ZmConfLiveDataType.ON_TOOLBAR_VISIBILITY).setValue(toolbarShown);
    }
}
