/*
 * Counts gallery pages for a view mode: the normal gallery users of the current instance, with my
 * own video counted as the data helper says, over the page size.
 */
package com.belrozo.videobox.utils.meeting;

import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmGalleryDataCache;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

/**
 * The gallery's pages: how many pages of the page size the gallery's users fill in a view mode (the speaker
 * mode, 3, shows one page).
 */
public class GalleryUtils {
    public static int getPageCount(int galleryViewMode) {
        if (galleryViewMode == 3) {
            return 1;
        }
        int users = ZmGalleryDataCache.getInstance().getNormalGalleryUsers(
                ConfInstManager.getInstance().getCurrentConfInst().getConfinstType(),
                ConfDataHelper.getInstance().ismIsShowMyVideoInGalleryView()).size();
        int pageSize = MeetingUtils.getGalleryPageSize();
        // Ceiling division with a floor of one: 7 users at page size 4 give (7 + 3) / 4 = 2 pages,
        // and 0 users still give 1.
        return Math.max(1, (users + pageSize - 1) / pageSize);
    }
}
