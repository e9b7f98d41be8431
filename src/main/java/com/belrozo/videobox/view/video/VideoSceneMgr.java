/*
 * A single shared instance whose page size is read from MeetingUtils on every call, so it follows
 * any change there; updatePageInfo ignores the info it gets.
 */
package com.belrozo.videobox.view.video;

import com.belrozo.videobox.confapp.meeting.scene.ZmGalleryPageInfo;
import com.belrozo.videobox.utils.meeting.MeetingUtils;

/**
 * The video scenes' shared layout state: how many users a gallery page shows.
 */
public class VideoSceneMgr {
    private static final VideoSceneMgr INSTANCE = new VideoSceneMgr();

    public static VideoSceneMgr getInstance() {
        return INSTANCE;
    }

    public int getPageSize() {
        return MeetingUtils.getGalleryPageSize();
    }

    public void updatePageInfo(ZmGalleryPageInfo info) {
    }

}
