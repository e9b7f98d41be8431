/*
 * Derives what the waiting room shows from the engine's splash data, the meeting info and the
 * default instance's unread count, and keeps no state.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import us.zoom.proguard.UnreadInfo;

/**
 * The waiting room of the meeting screen: how it looks (2 the host's video, 1 the host's title, text or logo,
 * 0 the plain one), the meeting's topic shown in it and how many chat messages from the hosts I have not
 * read.
 */
public class WaitingRoomViewModel extends BaseConfModel {
    public WaitingRoomViewModel(ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    public int getWaitingRoomType(ConfAppProtos.CmmWaitingRoomSplashData splashData) {
        if (splashData == null) {
            return 0;
        }
        // A video wins over everything else: a video path, or any non-zero download status even
        // with an empty path, gives 2.
        if (!splashData.getVideoPath().isEmpty() || splashData.getVideoDownloadStatus() != 0) {
            return 2;
        }
        // Without video, any one of title, description or logo gives 1. A splash with only a title
        // still gives 1, and one with all three empty gives 0.
        if (!splashData.getTitle().isEmpty() || !splashData.getDescription().isEmpty() || !splashData.getLogoPath().isEmpty()) {
            return 1;
        }
        return 0;
    }

    public String getMeetingTopic(MeetingInfoProtos.MeetingInfoProto meetingItem) {
        // A null meeting gives an empty topic rather than null.
        return meetingItem == null ? "" : meetingItem.getTopic();
    }

    public UnreadInfo getUnreadInfo() {
        // The first flag is always false; only the unread count comes from the engine.
        return new UnreadInfo(false, ZmDefaultConfInst.getBaseDefaultConfInst().getWaitingRoomChatUnread());
    }

    @Override
    protected String getTAG() {
        return "WaitingRoomViewModel";
    }
}
