/*
 * Stores one int layout state, set by updateState and returned by getState. It is 0 until the
 * first update, and a change is neither checked nor announced to anyone.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;

/**
 * The meeting screen's layout state, updated after a configuration change.
 */
public class ConfViewStateModel extends BaseConfModel {
    private int state;

    public ConfViewStateModel(ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @Override
    protected String getTAG() {
        return "ConfViewStateModel";
    }

    public void updateState(int newState) {
        state = newState;
    }

    public int getState() {
        return state;
    }
}
