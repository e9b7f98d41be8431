/*
 * Base for renderer units that place picture overlays for a user through a session manager of type
 * T. Subclasses supply that manager and the add, remove and move operations, and callers pick the
 * overlay with one of the PIC_ constants.
 */
package com.belrozo.videobox.confapp;

import android.graphics.Bitmap;

import com.belrozo.videobox.conference.model.render.RendererUnit;

public abstract class ZmBaseRenderUnitOld<T> implements RendererUnit {
    /**
     * Each overlay kind has its own value from 0 to 18. removePic and movePic2 select a picture
     * only by userId and this type, so two kinds must not share a number.
     */
    protected static final int PIC_AVATAR = 0;
    protected static final int PIC_USERNAME = 1;
    protected static final int PIC_BORDER = 2;
    protected static final int PIC_AUDIO_OFF = 3;
    protected static final int PIC_WATER_MARK = 4;
    protected static final int PIC_NETWORK_STATUS = 5;
    protected static final int PIC_BORDER_LEFT = 6;
    protected static final int PIC_BORDER_TOP = 7;
    protected static final int PIC_BORDER_RIGHT = 8;
    protected static final int PIC_BORDER_BOTTOM = 9;
    protected static final int PIC_CORNER_BORDER_LEFT_TOP = 10;
    protected static final int PIC_CORNER_BORDER_RIGHT_TOP = 11;
    protected static final int PIC_CORNER_BORDER_LEFT_BOTTOM = 12;
    protected static final int PIC_CORNER_BORDER_RIGHT_BOTTOM = 13;
    protected static final int PIC_MEETING_REACTION = 14;
    protected static final int PIC_AUDIO_CONNECT_STATUS = 15;
    protected static final int PIC_WEBINAR_NAME_TAG = 16;
    protected static final int PIC_WATER_MARK_NEW = 17;
    protected static final int PIC_RENDER_ANIMATION = 18;

    /**
     * Starts false; this class never changes it, leaving that to subclasses.
     */
    protected boolean mIsDestroyed = false;
    protected abstract T getSessionMgr();

    protected abstract long addPic(T mSessionMgr, long userId, int picType, Bitmap bmp, int x, int y, int width, int height,
                                   int dstWidth, int dstHeight);

    protected abstract boolean removePic(T mSessionMgr, long userId, int picType);
    protected abstract long movePic2(T mSessionMgr, long userId, int picType, int x, int y, int width, int height);

}
