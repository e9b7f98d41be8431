/*
 * Passes UI commands to BaseConfModel and reports whatever it leaves unhandled as unhandled,
 * adding no handling of its own; it differs from the base only by its log tag.
 */
package com.belrozo.videobox.conference.viewmodel.model.pip;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.BaseConfModel;

import us.zoom.proguard.UICommand;

public class DashboardConfPipModel extends BaseConfModel {

    public DashboardConfPipModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @Override
    public <T> boolean handleUICommand(@NonNull UICommand<T> cmd, T data) {
        if (super.handleUICommand(cmd, data)) {
            return true;
        }

        return false;
    }

    @NonNull
    @Override
    protected String getLogTag() {
        return "ZmDashboradConfPipModel";
    }
}
