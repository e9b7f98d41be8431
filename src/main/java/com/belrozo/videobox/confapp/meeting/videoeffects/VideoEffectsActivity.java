/*
 * Runs a full-screen video effects screen that shows a live camera preview above a swipeable set
 * of effect pages. Callers open it with a list of tabs. That list decides which tab buttons are
 * shown, the order of the pager pages and which fragment each page holds. Tab taps and page swipes
 * both go through switchToTab, which keeps mSelectedTab, the pager position, the tab styling and
 * the per-tab settings in step. The preview starts on resume once camera permission is granted and
 * stops on pause. The apply-to-all and mirror checkboxes write their state to preferences and
 * policy values and update the accessibility text.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrozo.nydus.camera.ZMCameraCharacteristic;
import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.scene.preview.ZmPreviewVideoView;
import com.belrozo.videobox.confapp.meeting.videoeffects.avatar3d.Zm3DAvatarFragmentImpl;
import com.belrozo.videobox.confapp.meeting.videoeffects.studioeffect.ZmStudioEffectFragment;
import com.belrozo.videobox.confapp.meeting.videoeffects.videofilter.ZmVideoFilterFragmentImpl;
import com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground.ZmVirtualBackgroundFragment;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.context.ZmSessionContextMgr;
import com.belrozo.videobox.conference.helper.CameraRenderHelper;
import com.belrozo.videobox.conference.module.ConfModuleFeatureMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.ui.ZmBaseConfPermissionActivity;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.util.ZMPolicyDataHelper;
import com.belrozo.videobox.util.VideoEffectsPrefs;
import com.belrozo.videobox.utils.meeting.MeetingUtils;
import com.belrozo.videobox.view.video.VideoRenderer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.function.Consumer;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.ZmOsUtils;
import us.zoom.libtools.utils.AccessibilityUtils;
import us.zoom.libtools.utils.ActivityLauncher;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.VideoMirrorHelper;
import us.zoom.uicommon.widget.view.ZMCheckedTextView;
import us.zoom.videomeetings.R;

public class VideoEffectsActivity extends ZmBaseConfPermissionActivity implements
        View.OnClickListener {

    private static final boolean ENABLE_BACKGROUND_BLUR = false;
    /**
     * Computed once, when the class loads, from 10 dp using the application instance. It is
     * applied to the preview's corners each time the preview starts.
     */
    private static final int ROUND_RADIUS_PX = UIUtils.dpToPx(VideoBoxApplication.getNonNullInstance(), 10.0f);

    private static final String TAG = "VideoEffectsActivity";
    /**
     * The intent extra that carries the serialized tab list; show writes it and onCreate reads it.
     */
    private static final String EXTRA_TAB_LIST = "extra_tab_list";
    /**
     * The saved-state key holding the selected Tab, so the selection survives recreation such as a
     * rotation under the sensor orientation.
     */
    private static final String KEY_SELECTED_TAB = "key_selected_tab";

    /**
     * Each ordinal indexes mAllTabsBtn. Page order comes from the enabled list passed in, not from
     * the declaration order here.
     */
    public enum Tab {
        Backgrounds, Filters, Effects, Avatars,
    }

    /**
     * Limits the camera permission prompt to one request per activity instance, even though
     * onResume runs again after the prompt closes.
     */
    private boolean mCameraPermissionRequested = false;
    private Tab mSelectedTab;

    private View mBtnClose;
    private View mBtnSwitchCamera;
    private HorizontalScrollView mTabContainer;
    private View mContainerApplyToAll;
    private View mContainerMirrorMyVideo;
    private ZMCheckedTextView mChkApplyToAll;
    private ZMCheckedTextView mChkMirrorMyVideo;
    private ZmVideoEffectBottomView mBottomView;
    private ViewPager mViewPager;
    private VEPagerAdapter mAdapter;
    private ZmPreviewVideoView mVideoView;
    /**
     * Sized to the number of Tab values and indexed by ordinal. An entry stays null when the
     * layout has no view with the matching id.
     */
    private TextView[] mAllTabsBtn = new TextView[Tab.values().length];
    /**
     * Starts empty and is replaced by the intent's list. Index i here is pager page i and adapter
     * item i.
     */
    private ArrayList<Tab> mEnabledTabs = new ArrayList<>();
    private Consumer<Boolean> mCrossWindowBlurEnabledListener;
    private Runnable mScrollTabRunnable = new Runnable() {
        @Override
        public void run() {
            if (mSelectedTab != null) {
                TextView tabView = mAllTabsBtn[mSelectedTab.ordinal()];
                if (tabView != null) {
                    scrollToTab(tabView);
                }
            }
        }
    };

    /**
     * Serializes the tab list into the intent. A null context is logged and ignored, and any
     * launch exception is logged and swallowed, so the caller gets no failure signal.
     */
    public static void show(Context context, ArrayList<Tab> tabList) {
        if (context == null) {
            ZMLog.e(TAG, "show, context is null");
            return;
        }
        try {
            Intent intent = new Intent(context, VideoEffectsActivity.class);
            intent.putExtra(EXTRA_TAB_LIST, tabList);
            ActivityLauncher.launch(context, intent);
        } catch (Exception e) {
            ZMLog.e(TAG, "show: " + e);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the shrink animation on every finish, including the early finish in onCreate.
        overridePendingTransition(R.anim.zm_shrink_in, R.anim.zm_shrink_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zm_activity_video_effects);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        // Finishes before any session or view setup when the mainboard is missing or not
        // initialized.
        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard == null || !mainboard.isInitialized()) {
            finish();
            return;
        }

        ZmSessionContextMgr.getInstance().onActivityCreate(this, ZmContextGroupSessionType.CONF_VIDEO_EFFECTS);
        configureWindow();

        Intent intent = getIntent();
        if (intent != null) {
            @SuppressWarnings("unchecked")
            ArrayList<Tab> tabs = (ArrayList<Tab>) intent.getSerializableExtra(EXTRA_TAB_LIST);
            // A missing extra keeps the empty list, which leaves every tab button untouched, the
            // pager empty and no tab selected.
            mEnabledTabs = tabs == null ? mEnabledTabs : tabs;
        }

        setupViews();
        refreshSwitchCameraBtn();
        // restore the saved tab, or select the first tab as default
        initDefaultTab(savedInstanceState);
    }

    /**
     * The saved tab wins; otherwise the first enabled tab is used. An empty list selects nothing.
     * A restored tab that is no longer in the list only leads to every enabled tab being
     * unselected.
     */
    private void initDefaultTab(Bundle savedInstanceState) {
        Serializable selected = savedInstanceState == null
                ? null : savedInstanceState.getSerializable(KEY_SELECTED_TAB);
        Tab toSelect = selected instanceof Tab ? (Tab) selected : null;
        if (toSelect == null && mEnabledTabs.size() > 0) {
            toSelect = mEnabledTabs.get(0);
        }
        if (toSelect != null) {
            switchToTab(toSelect);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // mSelectedTab may be null here; a null value fails the instanceof check on restore, so
        // the default tab is used.
        outState.putSerializable(KEY_SELECTED_TAB, mSelectedTab);
        super.onSaveInstanceState(outState);
    }

    private void setupViews() {
        mBtnClose = findViewById(R.id.btnClose);
        mBtnSwitchCamera = findViewById(R.id.btnSwitchCamera);
        mTabContainer = findViewById(R.id.tabContainer);
        mBottomView = findViewById(R.id.videoEffectBottomView);
        mVideoView = findViewById(R.id.previewVideoView);
        mContainerApplyToAll = findViewById(R.id.containerApplyToAll);
        mContainerMirrorMyVideo = findViewById(R.id.containerMirrorMyVideo);
        mChkApplyToAll = findViewById(R.id.chkApplyToAll);
        mChkMirrorMyVideo = findViewById(R.id.chkMirrorMyVideo);
        mViewPager = findViewById(R.id.viewPager);

        // Maps every Tab to its button. Only enabled tabs get a listener, a tag and visibility
        // below; the others keep the visibility the layout gives them.
        mAllTabsBtn[Tab.Backgrounds.ordinal()] = findViewById(R.id.tabItemBackgrounds);
        mAllTabsBtn[Tab.Filters.ordinal()] = findViewById(R.id.tabItemFilters);
        mAllTabsBtn[Tab.Effects.ordinal()] = findViewById(R.id.tabItemEffects);
        mAllTabsBtn[Tab.Avatars.ordinal()] = findViewById(R.id.tabItemAvatars);

        mAdapter = new VEPagerAdapter(getSupportFragmentManager());

        for (Tab tab : mEnabledTabs) {
            if (mAllTabsBtn[tab.ordinal()] != null) {
                mAllTabsBtn[tab.ordinal()].setOnClickListener(this);
                // The Tab tag is how onClick tells tab buttons apart from the other clickable
                // views.
                mAllTabsBtn[tab.ordinal()].setTag(tab);
                mAllTabsBtn[tab.ordinal()].setVisibility(View.VISIBLE);
            }
        }

        if (mBtnClose != null) {
            mBtnClose.setOnClickListener(this);
        }

        if (mBtnSwitchCamera != null) {
            mBtnSwitchCamera.setOnClickListener(this);
        }

        if (mVideoView != null) {
            //init video
            mVideoView.init(this, VideoRenderer.Type.VEPreview, true, true);
        }

        if (mContainerApplyToAll != null) {
            mContainerApplyToAll.setOnClickListener(this);
            refreshSettingAccessibility(mContainerApplyToAll, mChkApplyToAll, R.string.zm_video_effects_apply_to_all_meeting_210764);
        }

        if (mContainerMirrorMyVideo != null) {
            mContainerMirrorMyVideo.setOnClickListener(this);
            refreshSettingAccessibility(mContainerMirrorMyVideo, mChkMirrorMyVideo, R.string.zm_video_effects_mirror_my_video_210764);
        }

        if (mViewPager != null) {
            // Keeps up to three pages on each side alive. With four tabs, all created fragments
            // stay attached; for example, on page 0, pages 1 to 3 are all retained.
            mViewPager.setOffscreenPageLimit(3);
            mViewPager.setAdapter(mAdapter);
            // Routes swipes into switchToTab so that swipes and taps share one selection path.
            mViewPager.addOnPageChangeListener(new OnPageChangeListener());
        }
    }

    private void configureWindow() {
        Window curWindow = getWindow();
        if (curWindow != null) {
            curWindow.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void onClick(View view) {
        // The views are matched by identity first. The tag test comes last and catches only the
        // tab buttons.
        if (view == mBtnClose) {
            close();
        } else if (view == mBtnSwitchCamera) {
            switchCamera();
        } else if (view == mContainerApplyToAll) {
            toggleApplyToAll();
        } else if (view == mContainerMirrorMyVideo) {
            toggleMirrorMyVideo();
        } else if (view.getTag() instanceof Tab) {
            switchToTab((Tab) view.getTag());
            // Announces only after a tap; swipes change the tab without an announcement.
            announceSelectedTab();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZmSessionContextMgr.getInstance().onActivityDestroy(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ZmSessionContextMgr.getInstance().onActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ZmSessionContextMgr.getInstance().onActivityStop(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            // Stops the preview while the screen is not in front. checkStartVideoPreview restarts
            // it on resume.
            mVideoView.stopRunning();
        }
        ZmSessionContextMgr.getInstance().onActivityPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkStartVideoPreview();
        ZmSessionContextMgr.getInstance().onActivityResume(this);
    }

    private void announceSelectedTab() {
        // Skips the announcement when accessibility is off or no tab is selected yet.
        if (!AccessibilityUtils.isAccessibilityEnabled(this) || mSelectedTab == null) {
            return;
        }
        TextView tabView = mAllTabsBtn[mSelectedTab.ordinal()];
        if (tabView == null) {
            return;
        }
        AccessibilityUtils.announceForAccessibility(tabView,
                getString(R.string.zm_mm_search_global_item_selected_acc_text_212356, tabView.getText().toString()));
    }

    /**
     * Selects the matching enabled tab and restyles the rest as unselected. If the tab is not in
     * the list, every tab is unselected while mSelectedTab keeps its old value.
     */
    private void switchToTab(Tab tabToSelected) {
        for (Tab t : mEnabledTabs) {
            if (t == tabToSelected) {
                selectTab(t);
            } else {
                unselectTab(t);
            }
        }
    }

    private void selectTab(Tab newTab) {
        // This guard ends the re-entry: setCurrentItem below fires onPageSelected, which calls
        // switchToTab and then selectTab again with the tab that is already stored.
        if (newTab == mSelectedTab) {
            return;
        }
        TextView tabView = mAllTabsBtn[newTab.ordinal()];
        if (tabView == null) {
            return;
        }
        tabView.setTextColor(getResources().getColor(R.color.zm_v1_white_500));
        refreshTabAx(tabView, newTab, true);
        // Stored before the pager is moved, so the re-entrant call made by setCurrentItem hits the
        // guard above.
        mSelectedTab = newTab;

        // Moves the pager only when it shows a different tab. For example, with [Filters, Avatars]
        // and a tap on Avatars, page 0 holds Filters, so the pager moves to 1. After a swipe the
        // page already matches, so nothing happens.
        if (mViewPager != null && mSelectedTab != mEnabledTabs.get(mViewPager.getCurrentItem())) {
            mViewPager.setCurrentItem(mEnabledTabs.indexOf(mSelectedTab));
        }

        // Brings the tab into view, then updates the apply-to-all box and the edit button for the
        // newly selected tab.
        scrollToTab(tabView);
        refreshSettings();
        refreshEditBtn();
        ZMLog.d(TAG, "selectTab(): selected = " + mSelectedTab);
    }

    private void unselectTab(Tab tab) {
        TextView tabView = mAllTabsBtn[tab.ordinal()];
        if (tabView == null) {
            return;
        }
        tabView.setTextColor(getResources().getColor(R.color.zm_v1_white_alpha54));
        refreshTabAx(tabView, tab, false);
    }

    /**
     * Builds a "name, position of size" description with a 1-based position. For example, Filters
     * in [Backgrounds, Filters, Effects] gives position "2" of "3".
     */
    private void refreshTabAx(TextView tabView, Tab tab, boolean selected) {
        String name = tabView.getText().toString();
        String pos = "" + (mEnabledTabs.indexOf(tab) + 1);
        String size = "" + mEnabledTabs.size();
        tabView.setContentDescription(getString(selected ? R.string.zm_accessibility_list_item_selected_361813
                : R.string.zm_accessibility_list_item_unselected_361813, name, pos, size));
    }

    /**
     * Without permission, asks once with request code 2000, which onRequestPermissionsResult
     * matches. The grant handler does not start the preview; it starts here on a later resume, on
     * the current camera id.
     */
    private void checkStartVideoPreview() {
        if (!hasCameraPermission()) {
            if (!mCameraPermissionRequested) {
                resetRequestPermissionTime();
                zm_requestPermissions(new String[] {
                        Manifest.permission.CAMERA}, 2000);
                mCameraPermissionRequested = true;
            }
        } else {
            if (mVideoView != null) {
                mVideoView.setRoundRadius(ROUND_RADIUS_PX);
                mVideoView.setBackgroundColor(
                        getResources().getColor(R.color.zm_v1_gray_2150));
                mVideoView.startRunning(CameraRenderHelper.getCurrentCameraId());
            }
        }
    }

    /**
     * Returns the preview view, which is null if the layout has no view with that id.
     */
    public ZmPreviewVideoView getVideoView() {
        return mVideoView;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    private void refreshEditBtn() {
        if (mBottomView != null) {
            // The edit button is enabled only on the Backgrounds tab.
            mBottomView.setEditBtnEnabled(mSelectedTab == Tab.Backgrounds);
        }
    }

    /**
     * Sets the container's description to the label followed by the checked or unchecked wording,
     * because the container, not the checkbox, receives the clicks.
     */
    private void refreshSettingAccessibility(View container, ZMCheckedTextView checkView, int labelResId) {
        if (container == null || checkView == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        Resources res = getResources();
        builder.append(res.getString(labelResId));
        builder.append(", ");
        if (checkView.isChecked()) {
            builder.append(res.getString(R.string.zm_accessibility_checked_switch_49169));
        } else {
            builder.append(res.getString(R.string.zm_accessibility_not_checked_switch_49169));
        }
        container.setContentDescription(builder.toString());
    }

    /**
     * Scrolls the strip so the tab's left edge, minus its left margin, reaches the start. For
     * example, left 300 with margin 16 scrolls to 284. It does nothing when the layout params
     * carry no margins.
     */
    private void scrollToTab(View tab) {
        if (mTabContainer == null) {
            return;
        }
        ViewGroup.LayoutParams lp = tab.getLayoutParams();
        if (!(lp instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        int margin = ((ViewGroup.MarginLayoutParams) lp).leftMargin;
        int offset = tab.getLeft() - margin;
        mTabContainer.smoothScrollTo(offset, 0);
    }

    /**
     * Releases the preview and clears the effects manager's state before finishing.
     */
    private void close() {
        ZMLog.d(TAG, "close() called");
        if (mVideoView != null) {
            mVideoView.release();
        }
        ZmVideoEffectsMgr.getInstance().cleanUp();
        finish();
    }

    /**
     * Does nothing with fewer than two cameras or no video object. The preview is stopped before
     * the switch and restarted on whatever camera is current afterwards; the switch result is only
     * logged.
     */
    private void switchCamera() {
        ZMLog.d(TAG, "switchCamera() called");
        VideoSessionMgr vsm = ConfInstManager.getInstance().getDefaultConfInst().getVideoObj();
        if (vsm == null) {
            return;
        }
        if (vsm.getNumberOfCameras() <= 1) {
            return;
        }
        if (mVideoView != null) {
            mVideoView.stopRunning();
        }
        int ret = vsm.switchToNextCam(true);
        ZMLog.d(TAG, "switchCamera() ret = " + ret);
        if (mVideoView != null) {
            mVideoView.startRunning(CameraRenderHelper.getCurrentCameraId());
        }
        refreshSwitchCameraBtn();
    }

    /**
     * Shows the button only with camera permission, at least two cameras and switching not
     * disabled by the feature manager. The description names the facing that is current now.
     */
    private void refreshSwitchCameraBtn() {
        if (mBtnSwitchCamera != null) {
            boolean canSwitchCamera = hasCameraPermission()
                    && MeetingUtils.getCameraCount() >= 2
                    && !ConfModuleFeatureMgr.getInstance().isCameraSwitchDisabled();
            mBtnSwitchCamera.setVisibility(canSwitchCamera ? View.VISIBLE : View.GONE);
            String currentCamera = getString(MeetingUtils.getCurrentFacing() == ZMCameraCharacteristic.FACING_FRONT
                    ? R.string.zm_accessibility_current_front_camera_23059
                    : R.string.zm_accessibility_current_back_camera_23059);
            String acc = getString(R.string.zm_addr_book_item_content_desc_109011, currentCamera);
            mBtnSwitchCamera.setContentDescription(acc);
        }
    }

    /**
     * Below Android M, permissions are granted at install, so camera access counts as present.
     */
    private boolean hasCameraPermission() {
        if (!ZmOsUtils.isAtLeastM()) {
            return true;
        }
        return checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Shows the apply-to-all state stored for the selected tab. Backgrounds are stored as an int
     * where only 1 counts as checked. Avatars hides the container but still syncs the box. With no
     * selected tab, the container stays visible and the box is unchanged.
     */
    private void refreshSettings() {
        if (mContainerApplyToAll != null && mChkApplyToAll != null) {
            boolean visible = true;
            if (mSelectedTab == Tab.Backgrounds) {
                mChkApplyToAll.setChecked(VideoEffectsPrefs.getApplyToAllBackground() == 1);
            } else if (mSelectedTab == Tab.Filters) {
                mChkApplyToAll.setChecked(VideoEffectsPrefs.getApplyToAllFilter());
            } else if (mSelectedTab == Tab.Effects) {
                mChkApplyToAll.setChecked(VideoEffectsPrefs.getApplyToAllEffect());
            } else if (mSelectedTab == Tab.Avatars) {
                visible = false;
                mChkApplyToAll.setChecked(VideoEffectsPrefs.getApplyToAllAvatar());
            }
            mContainerApplyToAll.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        if (mChkMirrorMyVideo != null) {
            VideoMirrorHelper.syncMirrorCheck(mChkMirrorMyVideo, mChkMirrorMyVideo);
        }
    }

    /**
     * Flips the box and stores the state for the selected tab only. Backgrounds are written as 1
     * for checked and 2 for unchecked, which matches the read in refreshSettings.
     */
    private void toggleApplyToAll() {
        if (mChkApplyToAll != null) {
            boolean checked = !mChkApplyToAll.isChecked();
            mChkApplyToAll.setChecked(checked);
            if (mSelectedTab == Tab.Backgrounds) {
                VideoEffectsPrefs.setApplyToAllBackground(checked ? 1 : 2);
            } else if (mSelectedTab == Tab.Filters) {
                VideoEffectsPrefs.setApplyToAllFilter(checked);
            } else if (mSelectedTab == Tab.Effects) {
                VideoEffectsPrefs.setApplyToAllEffect(checked);
            } else if (mSelectedTab == Tab.Avatars) {
                VideoEffectsPrefs.setApplyToAllAvatar(checked);
            }

            refreshSettingAccessibility(mContainerApplyToAll, mChkApplyToAll, R.string.zm_video_effects_apply_to_all_meeting_210764);
        }
    }

    private void toggleMirrorMyVideo() {
        if (mChkMirrorMyVideo != null) {
            boolean checked = !mChkMirrorMyVideo.isChecked();
            mChkMirrorMyVideo.setChecked(checked);
            // The second policy value is set to true only when the first write reports success.
            if (ZMPolicyDataHelper.getInstance().setBoolValue(95, checked)) {
                ZMPolicyDataHelper.getInstance().setBoolValue(383, true);
            }

            // update video processor
            if (mVideoView != null) {
                VideoSessionMgr vsm = ConfInstManager.getInstance().getDefaultConfInst().getVideoObj();
                if (vsm != null) {
                    // The mirror effect value is 0 when the helper reports mirroring enabled and 3
                    // otherwise. It is applied to the preview's render info only when the preview
                    // and the video object both exist.
                    int mirrorEffectValue = VideoMirrorHelper.isMirrorEnabled() ? 0 : 3;
                    vsm.setMirrorEffect(mVideoView.getRenderInfo(), mirrorEffectValue);
                }
            }
            refreshSettingAccessibility(mContainerMirrorMyVideo, mChkMirrorMyVideo, R.string.zm_video_effects_mirror_my_video_210764);
        }
    }

    /**
     * Walks the permission and result arrays in pairs. Only a granted CAMERA result for request
     * code 2000 acts: it refreshes the switch button and tells the camera manager about the
     * approval.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            int grantResult = grantResults[i];
            switch (permission) {
                case Manifest.permission.CAMERA:
                    if (grantResult == PackageManager.PERMISSION_GRANTED
                            && requestCode == 2000) {
                        refreshSwitchCameraBtn();
                        ZMCameraMgr.onUserApproveCameraPermission();
                    }
                    break;
            }
        }
    }

    /**
     * Only page selection is handled. The position is mapped back to the enabled list and routed
     * through switchToTab.
     */
    private class OnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            switchToTab(mEnabledTabs.get(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private class VEPagerAdapter extends FragmentStatePagerAdapter {

        public VEPagerAdapter(@NonNull FragmentManager fm) {
            // With this behavior, only the visible page's fragment reaches the resumed state;
            // offscreen pages stop at started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Creates a new fragment for the tab at this position. Every Tab value has a branch,
            // so the final return is reached only for a null entry.
            Tab tab = mEnabledTabs.get(position);
            if (tab == Tab.Backgrounds) {
                return ZmVirtualBackgroundFragment.newInstance();
            } else if (tab == Tab.Filters) {
                return ZmVideoFilterFragmentImpl.newInstance();
            } else if (tab == Tab.Effects) {
                return ZmStudioEffectFragment.newInstance();
            } else if (tab == Tab.Avatars) {
                return Zm3DAvatarFragmentImpl.newInstance();
            }
            return ZmVirtualBackgroundFragment.newInstance();
        }

        @Override
        public int getCount() {
            // The count equals the enabled list's size, so pager positions and list indices are
            // the same.
            return mEnabledTabs.size();
        }
    }
}
