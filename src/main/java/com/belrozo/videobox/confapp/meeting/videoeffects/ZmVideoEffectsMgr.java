/*
 * Decides whether video effects can be offered, opens the effects editor, and applies the selected
 * effects to a render, all through one shared manager. canSetVideoEffects and checkApplyVEOnRender
 * both call checkPermissions, which caches one tri-state flag per effect from the feature switches
 * and the default conference context. The private can* checks combine those flags with the
 * erase-background state. checkStartConfiguringVE clears editing state, initializes each permitted
 * effect manager, loads native libraries once and opens VideoEffectsActivity with the matching
 * tabs, while releaseConfResource resets the cached flags so the next meeting reads them again.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.common.ZmFeatureSwitch;
import com.belrozo.videobox.common.ZmSessionHolder;
import com.belrozo.videobox.confapp.meeting.videoeffects.avatar3d.Zm3DAvatarMgr;
import com.belrozo.videobox.confapp.meeting.videoeffects.erasebackground.ZmEraseBackgroundMgr;
import com.belrozo.videobox.confapp.meeting.videoeffects.studioeffect.ZmStudioEffectMgr;
import com.belrozo.videobox.confapp.meeting.videoeffects.videofilter.ZmVideoFilterMgr;
import com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground.ZmVirtualBackgroundMgr;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import java.util.ArrayList;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.BitmapHelper;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.ConfResourceReleasable;
import us.zoom.uicommon.activity.ZMActivity;

/**
 * VE = Video Effects，
 * 所有的视频效果（视频滤镜，虚拟背景，工作室效果，Zoom Avatars）统一叫 视频效果
 */
public class ZmVideoEffectsMgr implements ConfResourceReleasable {

    private final static String TAG = "ZmVideoEffectsMgr";

    // 解码图片允许的最大像素面积
    public static final int VIDEO_EFFECT_IMAGE_MAX_AREA = 1228800;

    /**
     * Created eagerly, so the constructor's call to ConfInstManager runs as soon as this class is
     * initialized.
     */
    private static ZmVideoEffectsMgr sInstance = new ZmVideoEffectsMgr();

    /**
     * 权限标志位：-1 表示尚未检查，0 表示不支持，1 表示支持
     */
    // 虚拟背景显示支持
    private int mCanSetVirtualBackground = -1;
    // 视频滤镜显示支持
    private int mCanSetVideoFilter = -1;
    // 工作室效果显示支持
    private int mCanSetStudioEffect = -1;
    // Zoom Avatars显示支持
    private int mCanSet3DAvatar = -1;

    // 判断jni库是否已经加载了
    private boolean mIsLibLoaded = false;

    /**
     * 当前是否处于编辑态
     */
    private boolean mIsInEditMode = false;

    /**
     * Editor fragment that last registered itself. setInEditMode refreshes it, cleanUp clears it,
     * and releaseConfResource leaves it as it is.
     */
    private ZmAbsVideoEffectsFragment mCurrentResumedFragment;

    public static ZmVideoEffectsMgr getInstance() {
        return sInstance;
    }

    /**
     * Adds this manager through addConfResourceReleasable, and releaseConfResource below is the
     * override that interface requires.
     */
    private ZmVideoEffectsMgr() {
        ConfInstManager.getInstance().addConfResourceReleasable(this);
    }

    public void setCurrentResumedFragment(ZmAbsVideoEffectsFragment fragment) {
        mCurrentResumedFragment = fragment;
    }

    /**
     * A flag still at -1 (unchecked) counts as not allowed. A background is also refused while
     * erase background is applied, even when the meeting permits it.
     */
    private boolean canSetVirtualBackground() {
        return mCanSetVirtualBackground == 1
                && !ZmEraseBackgroundMgr.getInstance().isEBApplied();
    }

    /**
     * Same rule as canSetVirtualBackground: the flag must be 1 and erase background must not be
     * applied.
     */
    private boolean canSetVideoFilter() {
        return mCanSetVideoFilter == 1
                && !ZmEraseBackgroundMgr.getInstance().isEBApplied();
    }

    /**
     * Studio effect and avatar depend only on their cached flag, not on erase background.
     */
    private boolean canSetStudioEffect() {
        return mCanSetStudioEffect == 1;
    }

    private boolean canSet3DAvatar() {
        return mCanSet3DAvatar == 1;
    }

    /**
     * 判断是否可以设置任一视频效果
     */
    public boolean canSetVideoEffects() {
        // 手机没有摄像头的话就不显示
        boolean numberOfCameras = ZMCameraMgr.getNumberOfCameras() > 0;
        // Without a camera the answer is false before any permission flag is computed or cached.
        if (!numberOfCameras) {
            return false;
        }

        // 在 view-only 的情况下应该隐藏
        if (ConfInstManager.getInstance().getConfStatusObj().isViewOnlyMeeting()) {
            return false;
        }

        // Fills in only the flags still at -1. If the context or session is missing, the flags
        // stay -1, so the result below is false until a later call succeeds.
        checkPermissions();

        // Example: backgrounds permitted but erase background applied, filters and effects at 0,
        // avatar at 1, and the method still returns true because of the avatar.
        return (canSetVirtualBackground() || canSetVideoFilter() ||
                canSetStudioEffect() || canSet3DAvatar());
    }

    /**
     * Decodes with VIDEO_EFFECT_IMAGE_MAX_AREA as the area limit for BitmapHelper.loadBitmap,
     * writing width and height into dimen, which must hold exactly two elements. An empty array
     * signals any failure, and dimen is written only once a bitmap has been decoded.
     */
    public int[] decodeImage(String filePath, int[] dimen) {
        if (StringUtils.isEmptyOrNull(filePath)) {
            return new int[0];
        }
        if (dimen.length != 2) {
            return new int[0];
        }

        ZMLog.i(TAG, "decodeImage, before decode image");
        Bitmap bitmap = BitmapHelper.loadBitmap(filePath,
                VIDEO_EFFECT_IMAGE_MAX_AREA, false, false);
        ZMLog.i(TAG, "decodeImage, after decode image");
        if (bitmap == null) {
            return new int[0];
        }

        // Example: a 1000x800 bitmap sets dimen to {1000, 800} and needs an 800000-element array,
        // filled with a stride of 1000 so the rows are packed back to back.
        dimen[0] = bitmap.getWidth();
        dimen[1] = bitmap.getHeight();
        int[] pixels;
        try {
            // The buffer can be large, so a failed allocation is caught and the bitmap is still
            // recycled before returning empty.
            pixels = new int[dimen[0] * dimen[1]];
        } catch (OutOfMemoryError error) {
            bitmap.recycle();
            return new int[0];
        }
        // Copies the whole bitmap as packed ARGB ints, then recycles it because only the int array
        // is returned.
        bitmap.getPixels(pixels, 0, dimen[0], 0, 0, dimen[0], dimen[1]);
        bitmap.recycle();
        return pixels;
    }

    /**
     * 编辑页编辑态
     */
    public boolean isInEditMode() {
        return mIsInEditMode;
    }

    /**
     * 设置编辑态，并通知当前显示的子 Fragment 刷新显示状态
     */
    public void setInEditMode(boolean inEditMode) {
        // Stored before the refresh, so a refresh that queries isInEditMode sees the new value.
        mIsInEditMode = inEditMode;
        Fragment currentResumedFragment = mCurrentResumedFragment;
        // No refresh happens when no fragment has been set or the fragment is not resumed.
        if (currentResumedFragment != null && currentResumedFragment.isResumed()) {
            mCurrentResumedFragment.refreshItems();
        }
    }

    /**
     * 释放会议资源时，重置权限标志位和编辑态
     */
    @Override
    public void releaseConfResource() {
        // Back to the initial state: -1 means check again on next use.
        mCanSetVirtualBackground = -1;
        mCanSetVideoFilter = -1;
        mCanSetStudioEffect = -1;
        mCanSet3DAvatar = -1;

        // mIsLibLoaded is not reset, so checkLoadLibs does not load the libraries again in a later
        // meeting.
        mIsInEditMode = false;
    }

    /**
     * 根据会议配置检查各视频效果的权限，尚未检查过的才会检查
     */
    private void checkPermissions() {
        IDefaultConfContext defaultConfContext = ConfInstManager.getInstance().getDefaultConfContext();
        // Without a conference context or session the check is postponed, not recorded as
        // unsupported.
        if (defaultConfContext == null) {
            return;
        }
        if (ZmSessionHolder.getSession() == null) {
            return;
        }

        // Each flag is computed once: 1 needs both the feature switch and the meeting setting,
        // otherwise 0. For example, filters allowed by the switch but disabled for the meeting
        // give mCanSetVideoFilter = 0 until releaseConfResource.
        if (mCanSetVirtualBackground == -1) {
            mCanSetVirtualBackground = ZmFeatureSwitch.isVirtualBackgroundSupported() && defaultConfContext.isVideoVirtualBkgndEnabled() ? 1 : 0;
        }
        if (mCanSetVideoFilter == -1) {
            mCanSetVideoFilter = ZmFeatureSwitch.isVideoFilterSupported() && defaultConfContext.isVideoFilterEnabled() ? 1 : 0;
        }
        if (mCanSetStudioEffect == -1) {
            mCanSetStudioEffect = ZmFeatureSwitch.isStudioEffectSupported() && defaultConfContext.isVideoStudioEffectEnabled() ? 1 : 0;
        }
        if (mCanSet3DAvatar == -1) {
            mCanSet3DAvatar = ZmFeatureSwitch.is3DAvatarSupported() && defaultConfContext.isVideo3DAvatarEnabled() ? 1 : 0;
        }
    }

    /**
     * 启动虚拟背景等编辑页入口
     */
    public void checkStartConfiguringVE(Context context) {
        // Only a ZMActivity launches the editor, and any other context returns without effect.
        if (!(context instanceof ZMActivity)) {
            return;
        }

        // This also runs checkPermissions, so the can* checks below read computed flags.
        if (!canSetVideoEffects()) {
            return;
        }

        // 清掉旧数据
        cleanUp();

        // 初始化有权限的视频效果，并收集要显示的Tab
        ArrayList<VideoEffectsActivity.Tab> tabList = new ArrayList<>();
        // Each permitted effect is initialized and given a tab, in the fixed order Backgrounds,
        // Filters, Effects, Avatars. An effect that is not permitted gets neither.
        if (canSetVirtualBackground()) {
            ZmVirtualBackgroundMgr.getInstance().init();
            tabList.add(VideoEffectsActivity.Tab.Backgrounds);
        }
        if (canSetVideoFilter()) {
            ZmVideoFilterMgr.getInstance().init();
            tabList.add(VideoEffectsActivity.Tab.Filters);
        }
        if (canSetStudioEffect()) {
            ZmStudioEffectMgr.getInstance().init();
            tabList.add(VideoEffectsActivity.Tab.Effects);
        }
        if (canSet3DAvatar()) {
            Zm3DAvatarMgr.getInstance().init();
            tabList.add(VideoEffectsActivity.Tab.Avatars);
        }

        // The native libraries are loaded before the activity is shown.
        checkLoadLibs();

        // 启动编辑页
        VideoEffectsActivity.show(context, tabList);
    }

    /**
     * 清掉旧数据
     */
    public void cleanUp() {
        // Runs before each editor launch, so setInEditMode cannot refresh a fragment left over
        // from an earlier launch.
        mCurrentResumedFragment = null;
        mIsInEditMode = false;
        ZmVirtualBackgroundMgr.getInstance().interceptVB(false);
    }

    private void checkLoadLibs() {
        // Guarded by mIsLibLoaded, so the libraries load once. If a load throws, the flag stays
        // false and the next launch tries again.
        if (!mIsLibLoaded) {
            System.loadLibrary("tensorflowlite_gpu_jni");
            System.loadLibrary("tensorflowlite_jni");
            mIsLibLoaded = true;
        }
    }

    /**
     * 在渲染上应用已选择的视频效果
     */
    public void checkApplyVEOnRender(long renderHandle) {
        ZMLog.d(TAG, "checkApplyVEOnRender() called with: renderInfo = [" + renderHandle + "]");

        // Render application does not pass through canSetVideoEffects, so unchecked flags are
        // filled in here.
        checkPermissions();

        boolean isAvatarApplied = false;
        if (canSet3DAvatar()) {
            ZMLog.d(TAG, "checkApplyVEOnRender(), before apply avatar.");
            // The avatar is applied first because its result, read from the video session, chooses
            // the background and decides whether filter and studio effect run.
            isAvatarApplied = Zm3DAvatarMgr.getInstance().apply3DAvatarOnRender(renderHandle);
        }

        // 添加VB实现逻辑
        if (canSetVirtualBackground()) {
            ZMLog.d(TAG, "checkApplyVEOnRender(), before apply VB.");
            // With an avatar applied, the avatar's default background is passed to
            // applyVBOnRenderWithDefault instead of using plain applyVBOnRender.
            if (isAvatarApplied) {
                ZMLog.d(TAG, "checkApplyVEOnRender(), apply VB with default one because of avatar");
                String defaultVb = Zm3DAvatarMgr.getInstance().getDefaultBgOfSelectedAvatars();
                ZmVirtualBackgroundMgr.getInstance().applyVBOnRenderWithDefault(renderHandle, defaultVb);
            } else {
                ZMLog.d(TAG, "checkApplyVEOnRender(), apply VB normally");
                ZmVirtualBackgroundMgr.getInstance().applyVBOnRender(renderHandle);
            }
        } else {
            // 启用Zoom Avatars时 因VB自定义功能被禁用时 仍需设置默认背景
            if (canSet3DAvatar()) {
                // Backgrounds are refused here (not permitted, unchecked or erase background
                // applied), yet an applied avatar still gets its default background. Without an
                // avatar the background is switched off.
                if (isAvatarApplied) {
                    ZMLog.d(TAG, "checkApplyVEOnRender(), custom VB is disabled, add the default VB from Avatars");
                    String defaultVb = Zm3DAvatarMgr.getInstance().getDefaultBgOfSelectedAvatars();
                    ZmVirtualBackgroundMgr.getInstance().applySpecificVBOnRender(renderHandle, defaultVb);
                } else {
                    ZMLog.d(TAG, "checkApplyVEOnRender() custom VB is disabled and doesn't selet a avatar, so set VB to none");
                    ZmVirtualBackgroundMgr.getInstance().disableVBOnRender(renderHandle, false);
                }
            }
        }

        // Filter and studio effect are skipped whenever an avatar is applied, whatever their own
        // flags.
        if (canSetVideoFilter() && !isAvatarApplied) {
            ZMLog.d(TAG, "checkApplyVEOnRender(), before apply filter");
            ZmVideoFilterMgr.getInstance().applyVFOnRender(renderHandle);
        }
        if (canSetStudioEffect() && !isAvatarApplied) {
            ZMLog.d(TAG, "checkApplyVEOnRender(), before apply studio effect");
            ZmStudioEffectMgr.getInstance().applySEOnRender();
        }
    }
}
