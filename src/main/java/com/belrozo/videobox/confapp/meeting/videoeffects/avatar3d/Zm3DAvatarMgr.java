/*
 * Avatar form of ZmFaceMakeupMgr. It fixes the category to 5 and maps the base class's enable and
 * disable hooks onto VideoSessionMgr.set3DAvatar through setOnVideoSession. It also keeps the
 * background of the avatar last enabled, which ZmVideoEffectsMgr reads through
 * getDefaultBgOfSelectedAvatars to pick the background while an avatar is active.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects.avatar3d;

import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.videoeffects.ConfFaceMakeupItem;
import com.belrozo.videobox.confapp.meeting.videoeffects.ZmFaceMakeupMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import us.zoom.core.helper.ZMLog;

public class Zm3DAvatarMgr extends ZmFaceMakeupMgr {

    private static final String TAG = "Zm3DAvatarMgr";

    private static final int FACE_MAKEUP_CATEGORY = 5;
    private static final Zm3DAvatarMgr ourInstance = new Zm3DAvatarMgr();

    // 当前应用的 Avatar 对应的默认背景
    private String mAppliedAvatarBg = "";

    public static Zm3DAvatarMgr getInstance() {
        return ourInstance;
    }

    public boolean apply3DAvatarOnRender(long renderHandle) {
        ZMLog.i(TAG, "apply3DAvatarOnRender");
        // The outcome is read back from the video session rather than taken from
        // applyFaceMakeupOnRender, and it is false when there is no video object.
        applyFaceMakeupOnRender(renderHandle);
        return is3DAvatarApplied();
    }

    @Override
    protected boolean disableFaceMakeupOnRender(long renderHandle, boolean needApplied) {
        ZMLog.i(TAG, "disable3DAvatarOnRender");
        // Cleared on every disable, so getDefaultBgOfSelectedAvatars returns an empty string
        // afterwards.
        mAppliedAvatarBg = "";
        return disable3DAvatarOnRenderImpl(renderHandle, needApplied);
    }

    @Override
    protected boolean enableFaceMakeupOnRender(long renderHandle, ConfFaceMakeupItem item, boolean onlyDisableBg) {
        ZMLog.d(TAG, "enable3DAvatarOnRender() called with: renderHandle = [" + renderHandle
                + "], item = [" + item + "], saveToDb = [" + onlyDisableBg + "]");

        // Recorded from the item each time an enable is attempted, before the session call.
        mAppliedAvatarBg = item.getBg();
        return enable3DAvatarOnRenderImpl(renderHandle, item.getType(), item.getIndex(), onlyDisableBg);
    }

    public String getDefaultBgOfSelectedAvatars() {
        return mAppliedAvatarBg;
    }

    public boolean is3DAvatarApplied() {
        VideoSessionMgr vsession = ConfInstManager.getInstance().getConfObj().getVideoObj();
        if (vsession == null) {
            return false;
        }
        return vsession.is3DAvatarEffectOpened();
    }

    @Override
    protected int getFaceMakeupCategory() {
        return FACE_MAKEUP_CATEGORY;
    }

    @Override
    protected int getPrevSelectedItemType() {
        return getPrevSelectedItemTypeImpl();
    }

    @Override
    protected int getPrevSelectedItemIndex() {
        return getPrevSelectedItemIndexImpl();
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    // native
    private boolean enable3DAvatarOnRenderImpl(long renderHandle, int effectType, int event, boolean save) {
        // Item type goes in as the first array element and item index as the second, here named
        // effectType and event, and the save flag is forwarded unchanged.
        return setOnVideoSession(VideoSessionMgr::set3DAvatar, new int[] {effectType, event}, save);
    }

    private boolean disable3DAvatarOnRenderImpl(long renderHandle, boolean save) {
        // Passes null in place of the type and index pair.
        return setOnVideoSession(VideoSessionMgr::set3DAvatar, null, save);
    }

    private int getPrevSelectedItemTypeImpl() {
        // Both getters return the prevSelectedType and prevSelectedIndex fields inherited from
        // ZmFaceMakeupMgr.
        return prevSelectedType;
    }

    private int getPrevSelectedItemIndexImpl() {
        return prevSelectedIndex;
    }
}
