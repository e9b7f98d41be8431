/*
 * Keeps the list of virtual background choices for the meeting and applies the chosen one to the
 * meeting's video session. reloadData builds the list in a fixed order. First comes a none item
 * unless the meeting forces a background, then an add item when the meeting allows it, then a blur
 * item, then the images from VideoBackgroundImageMgr. mSelectedItem tracks what the UI selected,
 * while prevVBType and prevImagePath hold the last saved choice, which getPrevSelectedItem maps
 * back to a list item for the render apply methods. The singleton registers with ConfInstManager,
 * so its list, selection and lifecycle flag are reset when conference resources are released.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground;

import android.content.Context;

import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.videoeffects.ZmAbsVideoEffectItem;
import com.belrozo.videobox.confapp.meeting.videoeffects.ZmVideoEffectsMgr;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.ui.ZmBaseConfActivity;
import com.belrozo.videobox.conference.viewmodel.model.ui.TipParams;
import com.belrozo.videobox.util.ZMAppPropDataHelper;
import com.belrozo.videobox.util.VideoEffectsPrefs;
import com.belrozo.videobox.util.ImageCopyHelper;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;
import com.belrozo.videobox.view.tips.TipHelper;

import java.util.ArrayList;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.FileUtil;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.ConfResourceReleasable;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class ZmVirtualBackgroundMgr implements ConfResourceReleasable {
    private static final String TAG = "ZmVirtualBackgroundMgr";
    public static final String TEMP_IMAGE_PREFIX = "zmvb";
    public static final int TIP_TYPE_ADMIN_ENABLE_VB = 1;
    public static final int TIP_TYPE_STOP_VIDEO_DUE_TO_NO_VB = 2;
    /**
     * Created eagerly, and the constructor registers it for conference release, so there is one
     * instance for the process and it is never rebuilt.
     */
    private static final ZmVirtualBackgroundMgr ourInstance = new ZmVirtualBackgroundMgr();
    /**
     * Order after reloadData: optional none, optional add, blur, then stored images; onRemoveItem
     * depends on this order.
     */
    private List<ConfVideoBackgroundItem> mData;
    private ConfVideoBackgroundItem mSelectedItem;
    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes, passed to ImageCopyHelper.copyToTemp in onAddItem as the
     * compress threshold.
     */
    private static final int VB_IMAGE_COMPRESS_THRESHOLD = 2 * 1024 * 1024;// 2MB

    /**
     * Makes checkDisableVBAccordingToLifecycle act once; only releaseConfResource sets it back to
     * false.
     */
    private boolean mIsVBLifecycleChecked = false;
    /**
     * While true, both public render apply methods return false without touching the session;
     * neither cleanUp nor releaseConfResource resets it.
     */
    private boolean mIsInterceptVB = false;

    public static ZmVirtualBackgroundMgr getInstance() {
        return ourInstance;
    }

    private ZmVirtualBackgroundMgr() {
        mData = new ArrayList<>();
        ConfInstManager.getInstance().addReleasable(this);
    }

    /**
     * Always passes saveToDb true, so applying any list item also records it as the saved choice
     * that getPrevSelectedItem reads later.
     */
    private void applyItem(ConfVideoBackgroundItem item, long renderInfo) {
        if (item.isNoneBtn()) {
            disableVBOnRender(renderInfo, true);
        } else if (item.isBlurBtn()) {
            enableBlurVBOnRender(renderInfo, true);
        } else {
            enableImageVBOnRender(renderInfo, item.getPath(), true);
        }
    }

    /**
     * Adds the add button only when a conference context exists and it allows both adding images
     * and user additions.
     */
    private void checkLoadAddBtn() {
        final IDefaultConfContext confContext = ConfInstManager.getInstance().getConfContext();
        if (confContext == null) {
            return;
        }
        if (!confContext.canAddVBImageVideo()) {
            return;
        }
        boolean bAllowUserAdd = confContext.isAllowUserAddVBItems();
        if (!bAllowUserAdd) {
            return;
        }
        Context context = VideoBoxApplication.getNonNullInstance();
        // The item is held as the base type, so the add below needs the raw List cast.
        ZmAbsVideoEffectItem item = new ConfVideoBackgroundItem();
        item.setAddBtn(true);
        item.setDrawableRes(R.drawable.zm_ve_item_default_bg);
        item.setName(context.getString(R.string.zm_btn_add_33300));
        ((List) mData).add(item);
    }

    /**
     * refreshData runs before the count is read; null entries are skipped and images go after the
     * fixed buttons.
     */
    private void checkLoadItems() {
        VideoBackgroundImageMgr vbImageMgr = getVBImageMgr();
        if (vbImageMgr == null) {
            return;
        }
        vbImageMgr.refreshData();
        int itemCount = vbImageMgr.getItemCount();
        for (int i = 0; i < itemCount; ++i) {
            ConfVideoBackgroundItem item = vbImageMgr.getItemByIndex(i);
            if (item != null) {
                mData.add(item);
            }
        }
    }

    private void enableBlurVBOnRender(long renderInfo, boolean saveToDb) {
        ZMLog.i(TAG, "enableBlurVBOnRender");
        enableBlurVBImpl(renderInfo, saveToDb);
    }

    /**
     * A null or empty path returns before the session or the saved choice is touched.
     */
    private void enableImageVBOnRender(long renderInfo, String path, boolean saveToDb) {
        if (StringUtils.isEmptyOrNull(path)) {
            return;
        }
        int[] size = new int[2];
        // decodeImage gets a two-slot array, and slots 0 and 1 are passed on as width and height.
        int[] data = ZmVideoEffectsMgr.getInstance().decodeImage(path, size);
        ZMLog.d(TAG, "enableImageVBOnRender() called with: renderHandle = [" + renderInfo + "], imagePath = [" + path
                + "], saveToDb = [" + saveToDb + "]");
        enableImageVBImpl(renderInfo, saveToDb, data, size[0], size[1], path);
    }

    // Stand-in for the native engine (no native library here): the background is set on the
    // meeting's video session, and a saved choice (0 none, 1 image, 2 blur) is kept as the previous selection.
    private int prevVBType;
    private String prevImagePath = "";

    /**
     * Returning false when there is no video session makes each Impl method skip saving, so the
     * saved choice only changes when the call reached the session.
     */
    private boolean setOnEngine(int type, String path) {
        VideoSessionMgr videoObj = ConfInstManager.getInstance().getVideoMgr().getVideoObj();
        if (videoObj == null) {
            return false;
        }
        videoObj.setVirtualBackground(type, path);
        return true;
    }

    /**
     * Only when saveToDb is true are type 1 and the path saved; calls with false change the
     * session and keep the saved choice.
     */
    private boolean enableImageVBImpl(long renderInfo, boolean saveToDb, int[] data, int width, int height, String path) {
        if (!setOnEngine(1, path)) {
            return false;
        }
        if (saveToDb) {
            prevVBType = 1;
            prevImagePath = path;
        }
        return true;
    }

    /**
     * prevImagePath is left as it was, and getPrevSelectedItem ignores it while the saved type is
     * 2.
     */
    private boolean enableBlurVBImpl(long renderInfo, boolean saveToDb) {
        if (!setOnEngine(2, "")) {
            return false;
        }
        if (saveToDb) {
            prevVBType = 2;
        }
        return true;
    }

    /**
     * Rebuilds the list if it is empty, then scans every item. For each flag it keeps the last
     * forced, blur and none item, plus the item whose path equals the saved path. The saved type
     * then decides: 2 gives blur, and 1 gives the path match. Any other type gives the forced
     * item, else blur, when the meeting forces a background, and the none item otherwise. Example:
     * the type is 1 and the saved image was removed, so no path matches and the result is null.
     */
    @Nullable
    private ConfVideoBackgroundItem getPrevSelectedItem() {
        if (mData.isEmpty()) {
            reloadData();
        }
        String prevImagePath = StringUtils.safeString(getPrevSelectedImageImpl());
        ConfVideoBackgroundItem prevSelectedItem = null;
        ConfVideoBackgroundItem noneItem = null;
        ConfVideoBackgroundItem forceItem = null;
        ConfVideoBackgroundItem blurItem = null;
        for (ConfVideoBackgroundItem item : mData) {
            if (item.isForceSelectedVB()) {
                forceItem = item;
            }
            item.isOnZoomSummitVB();
            item.isBrandingVB();
            if (item.isBlurBtn()) {
                blurItem = item;
            }
            if (item.isNoneBtn()) {
                noneItem = item;
            }
            // The isEmpty check stops an empty saved path from matching items that have no path.
            if (!prevImagePath.isEmpty() && prevImagePath.equals(item.getPath())) {
                prevSelectedItem = item;
            }
        }
        int vbType = getPrevSelectedVBTypeImpl();
        // 2: blur, 1: image
        if (vbType == 2) {
            prevSelectedItem = blurItem;
        } else if (vbType != 1) {
            IDefaultConfContext confContext = ConfInstManager.getInstance().getConfContext();
            if (confContext != null && confContext.isForceEnableVideoVirtualBkgnd()) {
                if (forceItem == null) {
                    prevSelectedItem = blurItem;
                } else {
                    prevSelectedItem = forceItem;
                }
            } else {
                prevSelectedItem = noneItem;
            }
        }
        return prevSelectedItem;
    }

    private String getPrevSelectedImageImpl() {
        return prevImagePath;
    }

    private int getPrevSelectedVBTypeImpl() {
        return prevVBType;
    }

    /**
     * Passes renderInfo 0, and through applyItem this saves the same choice again.
     */
    private void initDefaultItem() {
        ConfVideoBackgroundItem item = getPrevSelectedItem();
        if (item != null) {
            onSelectItem(item, 0);
        }
    }

    /**
     * Reports whether the session says background replacement is on, not whether the last call
     * succeeded; it is false with no session.
     */
    private boolean isVBApplied() {
        ConfInstManager confInst = ConfInstManager.getInstance();
        VideoSessionMgr videoObj = confInst.getVideoMgr().getVideoObj();
        if (videoObj == null) {
            return false;
        }
        return videoObj.isSmartVideoReplaceBackgroundOpened();
    }

    /**
     * Applies the given image without saving it, so the next applyVBOnRender still goes back to
     * the saved choice.
     */
    public boolean applySpecificVBOnRender(long renderInfo, String path) {
        if (mIsInterceptVB){
            return false;
        }
        ZMLog.d(TAG, "applySpecificVBOnRender() called with: renderInfo = [" + renderInfo + "], path = [" + path + "]");
        enableImageVBOnRender(renderInfo, path, false);
        return isVBApplied();
    }

    public boolean applyVBOnRender(long renderInfo) {
        return applyVBOnRenderWithDefault(renderInfo, "");
    }

    /**
     * If the saved item is none or blur and defaultVB is not empty, the default image is applied
     * without saving. Otherwise the saved item is applied again and saved. Example: saved type 0
     * in an unforced meeting with defaultVB "/x.jpg" shows that image while prevVBType stays 0.
     * With no saved item nothing is applied, but the session state is still returned.
     */
    public boolean applyVBOnRenderWithDefault(long renderInfo, String defaultVB) {
        if (mIsInterceptVB){
            return false;
        }
        ZMLog.d(TAG, "applyVBOnRenderWithDefault() called with: renderInfo = [" + renderInfo + "], defaultVB = [" + defaultVB + "]");
        ConfVideoBackgroundItem item = getPrevSelectedItem();
        if (item != null) {
            if ((item.isNoneBtn() || item.isBlurBtn()) && !defaultVB.isEmpty() ) {
                enableImageVBOnRender(renderInfo, defaultVB, false);
            } else {
                applyItem(item, renderInfo);

            }
        }
        return isVBApplied();
    }

    /**
     * Checks run in order: edit mode, a non-null item, not a built-in, admin, forced or branding
     * item, and a context that allows removal. When backgrounds are not locked, any item that is
     * left can be removed. When they are locked, items of type 0 or 2 are refused, so type 1, for
     * example, is allowed.
     */
    public boolean canRemoveItem(ConfVideoBackgroundItem item) {
        if (!ZmVideoEffectsMgr.getInstance().isInEditMode()) {
            return false;
        }
        if (item == null) {
            return false;
        }
        if (item.isNoneBtn() || item.isAddBtn() || item.isBlurBtn()
                || item.isAdminAddedVB() || item.isForceSelectedVB() || item.isOnZoomSummitVB() || item.isBrandingVB()) {
            return false;
        }
        IDefaultConfContext confContext = ConfInstManager.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }
        if (!confContext.canRemoveVBImageVideo()) {
            return false;
        }
        if (!confContext.isVideoVirtualBkgndLocked()) {
            return true;
        }
        // locked: only items of certain types can be removed
        final int type = item.getType();
        if (type == 0) {
            return false;
        }
        return type != 2;
    }

    /**
     * When the stored lifecycle is 2 and the launch reason is not in the listed cases, the
     * background is turned off and none is saved. The flag is set even when the context is null,
     * so there is no second try.
     */
    public void checkDisableVBAccordingToLifecycle() {
        if (mIsVBLifecycleChecked) {
            return;
        }
        int lifecycle = VideoEffectsPrefs.getLifecycle();
        if (lifecycle == 2) {
            ZMLog.i(TAG, "checkDisableVBAccordingToLifecycle, lifecycle=" + lifecycle);
            IDefaultConfContext confContext = ConfInstManager.getInstance().getConfContext();
            if (confContext != null) {
                int launchReason = confContext.getLaunchReason();
                ZMLog.i(TAG, "checkDisableVBAccordingToLifecycle, launchReason=" + launchReason);
                switch (launchReason) {
                    case 6:
                    case 5:
                    case 7:
                    case 8:
                    case 10:
                    case 11:
                    case 12:
                        break;
                    default:
                        disableVBOnRender(0, true);
                        break;
                }
            }
        }
        mIsVBLifecycleChecked = true;
    }

    /**
     * Acts only in a meeting that forces a background, from a ZmBaseConfActivity, when
     * MeetingUserUtils allows tips. The admin tip is shown once, recorded in an app property. The
     * no-video tip is shown on every call while the meeting joined without video for this reason.
     */
    public void checkShowForceVBTips(ZMActivity activity, int tipType) {
        IDefaultConfContext confContext = ConfInstManager.getInstance().getConfContext();
        if (confContext != null && confContext.isForceEnableVideoVirtualBkgnd()) {
            if (!(activity instanceof ZmBaseConfActivity)) {
                return;
            }
            if (!MeetingUserUtils.canShowTip()) {
                return;
            }
            String tips = null;
            if (tipType == TIP_TYPE_ADMIN_ENABLE_VB) {
                ZMAppPropDataHelper.BooleanQueryResult queryResult = ZMAppPropDataHelper.getInstance()
                        .queryBoolean("android.prop.key.one.time.tip.admin.enable.vb");
                // A failed query counts as not shown yet; a successful true result stops the tip.
                boolean showTips = queryResult.isSuccess() ? !queryResult.getResult() : true;
                if (showTips) {
                    tips = activity.getString(R.string.zm_tip_vb_enabled_by_admin_257657);
                    ZMAppPropDataHelper.getInstance().setBoolean(
                            "android.prop.key.one.time.tip.admin.enable.vb", true);
                }
            } else if (tipType == TIP_TYPE_STOP_VIDEO_DUE_TO_NO_VB) {
                if (confContext.isJoinWithoutVideoByForceVB()) {
                    tips = activity.getString(R.string.zm_tip_video_stopped_because_of_no_vb_257657);
                }
            }
            // Other tipType values, or a one-time tip already shown, leave tips null and show
            // nothing.
            if (tips != null) {
                final TipParams params = new TipParams.Builder(TipMessageType.TIP_HOST_FORCE_VB.name())
                        .setMessage(tips)
                        .build();
                TipHelper.showTip(activity.getSupportFragmentManager(), params);
            }
        }
    }

    /**
     * Clears only the list and the selection; the saved choice and the session stay as they are.
     */
    public void cleanUp() {
        mData.clear();
        mSelectedItem = null;
    }

    public void disableVBOnRender(long renderInfo, boolean saveToDb) {
        ZMLog.i(TAG, "disableVBOnRender");
        disableVBImpl(renderInfo, saveToDb);
    }

    /**
     * Saves type 0 but keeps prevImagePath, which is ignored unless the type is 1.
     */
    private boolean disableVBImpl(long renderInfo, boolean saveToDb) {
        if (!setOnEngine(0, "")) {
            return false;
        }
        if (saveToDb) {
            prevVBType = 0;
        }
        return true;
    }

    /**
     * Returns the live list, not a copy; the recycler adapter reads both items and count from it.
     */
    public List<ConfVideoBackgroundItem> getItemData() {
        return mData;
    }

    /**
     * Wraps the session's handle in a new object on each call; null when there is no session or
     * the handle is 0.
     */
    @Nullable
    public VideoBackgroundImageMgr getVBImageMgr() {
        ConfInstManager confInst = ConfInstManager.getInstance();
        VideoSessionMgr videoObj = confInst.getVideoMgr().getVideoObj();
        if (videoObj == null) {
            return null;
        }
        long vbImageMgrHandle = videoObj.getVideoBgImageMgrHandle();
        if (vbImageMgrHandle == 0) {
            return null;
        }
        return new VideoBackgroundImageMgr(vbImageMgrHandle);
    }

    /**
     * The order matters, because initDefaultItem looks up the saved choice in the freshly built
     * list.
     */
    public void init() {
        reloadData();
        initDefaultItem();
    }

    public void interceptVB(boolean interceptVB) {
        mIsInterceptVB = interceptVB;
    }

    public boolean isWebEnableVB() {
        IDefaultConfContext confContext = ConfInstManager.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }
        return confContext.isVideoVirtualBkgndEnabled();
    }

    /**
     * Needs the image manager and a non-empty list; only the first path is used. The file is
     * copied to a temp file named with TEMP_IMAGE_PREFIX, handed to the manager, then deleted. On
     * success the new item is appended and selected, which also saves it.
     */
    public boolean onAddItem(ArrayList<String> paths, long renderInfo) {
        ZMLog.i(TAG, "onAddItem");
        VideoBackgroundImageMgr vbImageMgr = getVBImageMgr();
        if (vbImageMgr == null || mData.size() <= 0) {
            return false;
        }
        if (paths.isEmpty() || paths.get(0) == null) {
            return false;
        }
        ZMLog.i(TAG, "onAddItem, before copy");
        String copyImagePath = ImageCopyHelper.copyToTemp(paths.get(0), TEMP_IMAGE_PREFIX,
                VB_IMAGE_COMPRESS_THRESHOLD, 1200 * 1024);
        ZMLog.i(TAG, "onAddItem, java copy finished");
        ConfVideoBackgroundItem item = vbImageMgr.addCustomImage(copyImagePath);
        ZMLog.i(TAG, "onAddItem, cpp copy finished");
        // Deleted before the null check, so a failed add leaves no temp file behind.
        FileUtil.deleteFile(copyImagePath);
        ZMLog.i(TAG, "onAddItem, temp file deleted");
        if (item == null) {
            return false;
        }
        mData.add(item);
        return onSelectItem(item, renderInfo);
    }

    public boolean onRemoveItem(ConfVideoBackgroundItem item, long renderInfo) {
        ZMLog.i(TAG, "onRemoveItem");
        VideoBackgroundImageMgr vbImageMgr = getVBImageMgr();
        if (vbImageMgr == null) {
            return false;
        }
        int index = mData.indexOf(item);
        // Refuses both an item missing from the list (-1) and the item in slot 0.
        if (index <= 0) {
            return false;
        }
        mData.remove(index);
        vbImageMgr.removeItem(item.getPath());
        // When the removed item was selected, the item just before it is selected. Example: [none,
        // add, blur, img1, img2] with img2 selected at index 4 selects img1 at index 3. At that
        // point mSelectedItem still points at img2, so the equals check in onSelectItem passes.
        if (!item.equals(mSelectedItem)) {
            return true;
        } else {
            ConfVideoBackgroundItem prevItem = mData.get(index - 1);
            if (prevItem == null) {
                return false;
            }
            return onSelectItem(prevItem, renderInfo);
        }
    }

    /**
     * Uses equals, so reselecting an equal item returns false and applies nothing again. Otherwise
     * it clears the old flag, sets the new one and applies the item with saving.
     */
    public boolean onSelectItem(ConfVideoBackgroundItem item, long renderInfo) {
        ZMLog.i(TAG, "onSelectItem");
        if (item.equals(mSelectedItem)) {
            return false;
        }
        if (mSelectedItem != null) {
            mSelectedItem.setSelected(false);
        }
        mSelectedItem = item;
        mSelectedItem.setSelected(true);
        applyItem(mSelectedItem, renderInfo);
        return true;
    }

    @Override
    public void releaseConfResource() {
        // Resets through the singleton. Clearing the lifecycle flag lets the check run again in
        // the next conference; the intercept flag and the saved choice are kept.
        if (ourInstance != null) {
            ourInstance.mData.clear();
            ourInstance.mSelectedItem = null;
            ourInstance.mIsVBLifecycleChecked = false;
        }
    }

    /**
     * The none item needs a context that does not force a background; the blur item is always
     * added, before the stored images.
     */
    public void reloadData() {
        cleanUp();
        Context context = VideoBoxApplication.getNonNullInstance();
        IDefaultConfContext confContext = ConfInstManager.getInstance().getConfContext();
        if (confContext != null && !confContext.isForceEnableVideoVirtualBkgnd()) {
            ZmAbsVideoEffectItem item = new ConfVideoBackgroundItem();
            item.setNoneBtn(true);
            item.setDrawableRes(R.drawable.zm_ve_item_default_bg);
            item.setName(context.getString(R.string.zm_lbl_virtual_background_none_item_262452));
            ((List) mData).add(item);
        }
        checkLoadAddBtn();
        ConfVideoBackgroundItem item = new ConfVideoBackgroundItem();
        item.setBlurBtn(true);
        item.setDrawableRes(R.drawable.zm_ic_vb_blur);
        item.setName(context.getString(R.string.zm_lbl_virtual_background_blur_item_262452));
        mData.add(item);
        checkLoadItems();
    }
}
