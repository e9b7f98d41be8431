/*
 * Connects the shared immersive status to the conference activity: it binds an activity and its
 * video view pager, applies or tears down the immersive view, and shows tips and a download bar.
 * ImmersiveStatusMgr holds the shared state; applying requires a loaded custom layout and a false
 * immerse-forced flag, then sets that flag, so the view is applied once until destroyImmersiveView
 * or notifyUIDetached resets it. notifyUIAttached must come first, since most calls do nothing
 * while the activity or pager is null.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import android.view.Window;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.common.ZmFeatureSwitch;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.model.pip.ZmViewPipProxyMgr;
import com.belrozo.videobox.conference.model.pip.ZmViewPipProxyOwnerType;
import com.belrozo.videobox.conference.model.pip.ZmViewPipProxyType;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.module.ImmersiveStatusMgr;
import com.belrozo.videobox.conference.viewmodel.model.ui.TipParams;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;
import com.belrozo.videobox.view.tips.TipHelper;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.IImmersiveUIProxy;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class ZmImmersiveUIProxy implements IImmersiveUIProxy {

    private static final String TAG = "ZmImmersiveUIProxy";

    /**
     * Set by notifyUIAttached and cleared by notifyUIDetached.
     */
    private ZMActivity mActivity;
    private ZmImmersiveViewPager mImmersiveViewPager;
    /**
     * Non-null while a bar is shown, which stops checkShowDownloadBar from creating a second one.
     */
    private ZmImmersiveDownloadBar mDownloadBar;

    @Override
    public void applyImmersiveView(boolean needToast) {
        ZMLog.d(TAG, "applyImmersiveView: start");
        if (!ImmersiveStatusMgr.getInstance().isCustomLayoutLoaded()) {
            return;
        }
        if (ImmersiveStatusMgr.getInstance().isImmerseForced()) {
            return;
        }
        // If the pager or activity is missing nothing runs and the forced flag stays false, so a
        // later attach can still apply the view.
        if (mImmersiveViewPager != null && mActivity != null) {
            // View-only meetings and GR lock the gallery before the view is applied.
            if (ConfInstManager.getInstance().getConfContext().isViewOnlyMeeting()
                    || GRMgr.getInstance().isInGR()) {
                mImmersiveViewPager.lockImmersiveGalleryView(true);
            }
            mImmersiveViewPager.applyView(mActivity);
            ZmViewPipProxyMgr.getInstance().updateProxy(ZmViewPipProxyOwnerType.CONF_MAIN_UI, ZmViewPipProxyType.panelSwitchScene, 8);
            if (needToast) {
                // The started tip depends on device performance: high-performance devices get the
                // host-started message, others the weak-processing message.
                if (ZmFeatureSwitch.isHighPerformanceDevice()) {
                    checkShowImmersiveTip(R.string.zm_msg_immersive_scene_started_by_host_258863);
                } else {
                    checkShowImmersiveTip(R.string.zm_msg_immersive_scene_weak_processing_power_258863);
                }
            }
            // Setting the flag here makes later apply calls return early until it is reset.
            ImmersiveStatusMgr.getInstance().setImmerseForced(true);
            ZMLog.d(TAG, "applyImmersiveView: end");
        }
    }

    @Override
    public void checkShowDownloadBar() {
        if (mDownloadBar != null) {
            return;
        }
        if (mActivity == null) {
            return;
        }
        if (!MeetingUserUtils.canShowImmersivePrompt()) {
            return;
        }
        Window window = mActivity.getWindow();
        if (window == null) {
            return;
        }
        // Stays 0 unless the activity is a ConfActivity that reports its top bar height.
        int topBarHeight = 0;
        if (mActivity instanceof ConfActivity) {
            topBarHeight = ((ConfActivity) mActivity).getTopBarHeight();
        }
        mDownloadBar = new ZmImmersiveDownloadBar(mActivity, topBarHeight);
        mDownloadBar.show(window.getDecorView());
    }

    @Override
    public void checkShowImmersiveTip(int immersiveTipResId) {
        if (mActivity == null) {
            return;
        }
        if (!MeetingUserUtils.canShowImmersivePrompt()) {
            return;
        }
        // Every immersive tip uses the same tip type name; only the message text differs.
        TipParams tipParams = new TipParams.Builder(TipMessageType.TIP_HOST_START_IMMERSEIVE_SCENE.name())
                .setMessage(mActivity.getString(immersiveTipResId)).build();
        TipHelper.show(mActivity.getSupportFragmentManager(), tipParams);
    }

    @Override
    public void destroyDownloadBar() {
        if (mDownloadBar == null) {
            return;
        }
        mDownloadBar.dismiss();
        // Clearing the field lets a later checkShowDownloadBar create a new bar.
        mDownloadBar = null;
    }

    @Override
    public void destroyImmersiveView(boolean needToast) {
        ZMLog.d(TAG, "destroyImmersiveView: start");
        if (mImmersiveViewPager != null) {
            mImmersiveViewPager.destroyView();
        }
        if (needToast) {
            checkShowImmersiveTip(R.string.zm_msg_immersive_scene_stopped_by_host_258863);
        }
        // The flag is reset even when the pager is null, so a later apply is allowed.
        ImmersiveStatusMgr.getInstance().setImmerseForced(false);
        ZMLog.d(TAG, "destroyImmersiveView: end");
    }

    @Override
    public void lockImmersiveGalleryView(boolean lock) {
        if (mImmersiveViewPager != null) {
            mImmersiveViewPager.lockImmersiveGalleryView(lock);
        }
    }

    /**
     * The first activity is kept until detach, while the pager is looked up on the activity passed
     * in whenever none is held.
     */
    public void notifyUIAttached(ZMActivity activity) {
        if (mActivity == null) {
            mActivity = activity;
        }
        if (mImmersiveViewPager == null) {
            mImmersiveViewPager = activity.findViewById(R.id.videoViewPager);
        }

        // Re-applies the immersive view with a tip when the layout is already loaded but not yet
        // applied.
        if (ImmersiveStatusMgr.getInstance().isCustomLayoutLoaded() && !ImmersiveStatusMgr.getInstance().isImmerseForced()) {
            applyImmersiveView(true);
        }
    }

    public void notifyUIDetached() {
        // Resetting the flag lets the next attach apply the view again; the download bar is
        // dismissed before the activity reference is dropped.
        ImmersiveStatusMgr.getInstance().setImmerseForced(false);
        destroyDownloadBar();
        mActivity = null;
        mImmersiveViewPager = null;
    }

}
