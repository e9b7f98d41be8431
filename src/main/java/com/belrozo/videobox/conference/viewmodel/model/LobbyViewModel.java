/*
 * Builds a fresh LobbyInfo on each call. Its first two flags are always false and its third is
 * whether the meeting is a webinar; no state is kept.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;

import us.zoom.proguard.LobbyInfo;

/**
 * The webinar lobby as the meeting screen shows it (the stand-in meetings have no lobby).
 */
public class LobbyViewModel extends BaseConfModel {
    public LobbyViewModel(ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    public LobbyInfo getLobbyInfo() {
        return new LobbyInfo(false, false, ConfHelper.isWebinar());
    }
}
