package com.belrozo.videobox.conference.viewmodel.model.scene;

import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.BaseConfModel;

/** The model of a scene of the meeting screen's main area (the main scene's model extends it). */
public class SceneViewModel extends BaseConfModel {

    public SceneViewModel(ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @Override
    protected String getTAG() {
        return "ZmSceneViewModel";
    }
}
