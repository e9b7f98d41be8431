package com.belrozo.videobox.conference.viewmodel.model;

import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;

import us.zoom.proguard.PresentRoomUiState;

/**
 * Presenting my screen to a meeting room (direct share): the present-room state (0 waiting, 1 sharing) and
 * whether my share reaches the room now.
 */
public class PresentModel extends BaseConfModel {
    /**
     * Stays 0 until a setter is called.
     */
    private int presentRoomState;

    public PresentModel(ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    public void setPresentRoomState(int presentRoomState) {
        this.presentRoomState = presentRoomState;
    }

    public boolean isSharing() {
        return MeetingUserUtils.isPresentingToRoom();
    }

    public PresentRoomUiState getUiState() {
        boolean sharing = isSharing();
        // The first flag is sharing while the state is still 0; the second is not sharing while
        // the state is 1. Sharing with state 0 gives (true, false), not sharing with state 1 gives
        // (false, true), and any other mix gives both false.
        return new PresentRoomUiState(sharing && presentRoomState == 0, !sharing && presentRoomState == 1);
    }

    @Override
    protected String getTAG() {
        return "PresentModel";
    }

    /** The present-room state, as the screen share to a room sets it. */
    public void setPresentState(int presentState) {
        setPresentRoomState(presentState);
    }
}
