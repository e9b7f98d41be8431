/*
 * Name-tag size constants for video units, some fixed in pixels when the class loads and some
 * given in sp.
 */
package com.belrozo.videobox.confapp;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.libtools.utils.UIUtils;

public class VideoUnitConstants {
    /**
     * The screen area and the dp sizes below are computed once, when the class is first loaded,
     * using the application instance, so they keep the values of that moment.
     */
    public static final int SCREEN_AREA =
            UIUtils.getScreenArea(VideoBoxApplication.getNonNullInstance());
    public static final int NAME_TAG_MARGIN_PX = UIUtils.dpToPx(VideoBoxApplication.getNonNullInstance(), 4.0f);
    public static final int NAME_TAG_CONTAINER_PADDING_1_PX = UIUtils.dpToPx(VideoBoxApplication.getNonNullInstance(), 8.0f);
    public static final int NAME_TAG_CONTAINER_PADDING_2_PX = UIUtils.dpToPx(VideoBoxApplication.getNonNullInstance(), 4.0f);
    public static final int NAME_TAG_BOTTOM_MARGIN_INCLUDING_LABEL = UIUtils.dpToPx(VideoBoxApplication.getNonNullInstance(), 20.0f);

    /**
     * The sp sizes below are plain numbers; unlike the fields above, they are not converted here.
     */
    public static final int NAME_TAG_TEXT_SIZE_CHANGE_FACTOR = 3;
    public static final int NAME_TAG_MAJOR_TEXT_SIZE_1_SP = 14;
    public static final int NAME_TAG_MINOR_TEXT_SIZE_1_SP = 13;
    public static final int NAME_TAG_MAJOR_TEXT_SIZE_2_SP = 9;
    public static final int NAME_TAG_MINOR_TEXT_SIZE_2_SP = 8;
}
