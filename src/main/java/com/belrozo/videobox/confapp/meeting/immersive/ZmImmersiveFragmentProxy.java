/*
 * Drives one immersive-layout fragment's video view through the fragment lifecycle, using the
 * custom template whose index is stored in the fragment arguments. The owning fragment stores the
 * index with createArgs and forwards its callbacks here; initView must run before
 * onActivityCreated, since every view operation does nothing while mVideoView is null.
 * onActivityCreated resolves the template and initializes the view, and onResume and onPause start
 * and stop it. Reload or canvas-update requests that arrive while paused are recorded in flags and
 * replayed on resume. onDestroyView releases the view, then warns with a toast if render units in
 * its group are still active.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomCanvas;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomDataModel;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomTemplate;
import com.belrozo.videobox.conference.model.render.BaseRenderUnit;
import com.belrozo.videobox.conference.model.render.RenderUnitController;
import com.belrozo.videobox.view.video.VideoRenderer;

import java.util.ArrayList;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.VideoMirrorHelper;
import us.zoom.uicommon.widget.ToastHelper;
import us.zoom.videomeetings.R;

public class ZmImmersiveFragmentProxy {
    private static final String ARG_TEMPLATE_INDEX = "template_index";
    private final String mTag;
    private ZmImmersiveVideoView mVideoView;
    /**
     * Default template used when the arguments are missing, the index is out of range or the entry
     * is null, so onGetName still has a template to read.
     */
    private CustomTemplate mTemplate = new CustomTemplate();

    /**
     * Set between onPause and onResume; reloadAll and updateImmersiveMode check it to defer their
     * work instead of touching a paused view.
     */
    private boolean mIsFragmentPaused;
    private boolean mNeedUpdateWhenResume;
    private boolean mNeedReloadWhenResume;

    public ZmImmersiveFragmentProxy(String tag) {
        this.mTag = tag;
    }

    /**
     * Runs right after a release: it asks the controller how many render units are still active
     * for the group and shows a long toast only when that count is above zero, e.g. "There are 2
     * ZmRenderUnits in group 1".
     */
    private void checkRenderUnitReleaseStatus(int groupIndex) {
        int count = RenderUnitController.getInstance().getActiveRenderUnitCountForGroupIndex(groupIndex);
        if (count > 0) {
            ToastHelper.show(VideoBoxApplication.getNonNullInstance(), "Caution! There are " + count +
                    " ZmRenderUnits in group " + groupIndex + " that not released! Please check logs", Toast.LENGTH_LONG);
        }
    }

    /**
     * Writes the same key that initCustomTemplate and updateImmersiveMode read back, so fragments
     * built with these arguments resolve to the template at that index.
     */
    public static Bundle createArgs(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TEMPLATE_INDEX, index);
        return bundle;
    }

    private void initCustomTemplate(Fragment fragment) {
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            return;
        }
        // Bundle.getInt returns 0 when the key is absent, so arguments without it select the first
        // template.
        int index = bundle.getInt(ARG_TEMPLATE_INDEX);
        ArrayList<CustomTemplate> templates = ZmImmersiveMgr.getInstance().getDataMgr().getCustomLayout().getTemplates();
        // An out-of-range index, e.g. 3 with three templates, leaves mTemplate unchanged rather
        // than failing.
        if (index < 0 || index >= templates.size()) {
            return;
        }
        CustomTemplate template = templates.get(index);
        mTemplate = template != null ? template : mTemplate;
    }

    private void initVideoView() {
        if (mVideoView != null) {
            CustomCanvas canvas = mTemplate.getCanvas();
            mVideoView.setCustomCanvas(canvas);
            mVideoView.init(VideoBoxApplication.getNonNullInstance(), VideoRenderer.Type.Immerse, true);
            // When video is mirrored the mirrored description wins; otherwise a fresh view assumes
            // the toolbar is hidden until onToolbarVisibilityChanged reports otherwise.
            int resId = VideoMirrorHelper.isVideoMirrored() ? R.string.zm_description_scene_immersive_250024 :
                    R.string.zm_description_scene_immersive_toolbar_hided_250024;
            String contentDescription = VideoBoxApplication.getNonNullInstance().getString(resId);
            mVideoView.setContentDescription(contentDescription);
        }
    }

    private void releaseVideoView() {
        if (mVideoView != null) {
            // The group index is read before release so the leftover check counts units for the
            // group this view used.
            int groupIndex = mVideoView.getGroupIndex();
            mVideoView.release();
            checkRenderUnitReleaseStatus(groupIndex);
        }
    }

    private void startVideoView() {
        if (mVideoView != null) {
            mVideoView.startRunning();
        }
    }

    private void stopVideoView(boolean force) {
        if (mVideoView != null) {
            mVideoView.stopRunning(force);
        }
    }

    public void initView(View view) {
        this.mVideoView = view.findViewById(R.id.videoView);
    }

    public void onActivityCreated(Fragment fragment) {
        ZMLog.i(mTag, onGetName() + ": onActivityCreated");
        initCustomTemplate(fragment);
        initVideoView();
    }

    public void onAttach(Context context) {
        ZMLog.i(mTag, onGetName() + ": onAttach");
    }

    public void onCreate(Bundle savedInstanceState) {
        ZMLog.i(mTag, onGetName() + ": onCreate");
    }

    public void onCreateView() {
        ZMLog.i(mTag, onGetName() + ": onCreateView");
    }

    public void onDestroy() {
        ZMLog.i(mTag, onGetName() + ": onDestroy");
    }

    public void onDestroyView() {
        ZMLog.i(mTag, onGetName() + ": onDestroyView");
        releaseVideoView();
        // Clearing the deferred flags stops a reload or update queued for this view from being
        // replayed on a later view.
        mIsFragmentPaused = false;
        mNeedUpdateWhenResume = false;
        mNeedReloadWhenResume = false;
    }

    public void onDetach() {
        ZMLog.i(mTag, onGetName() + ": onDetach");
    }

    /**
     * Log lines name the template id, so callbacks before onActivityCreated log the default
     * template's id.
     */
    protected String onGetName() {
        return mTemplate.getId();
    }

    public void onPause() {
        ZMLog.i(mTag, onGetName() + ": onPause");
        ZmImmersiveMgr.getInstance().setCurrentResumedFragment(null);
        mIsFragmentPaused = true;
        // Pausing uses a non-forced stop; only reloadAll forces the stop before releasing.
        stopVideoView(false);
    }

    /**
     * Walks every model in the view's current canvas, skipping null models and models without a
     * render unit, and passes the picture-in-picture state to each unit's startOrStopExtensions.
     */
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        if (mVideoView != null) {
            CustomDataModel customCanvas = mVideoView.getCustomCanvas();
            if (customCanvas != null) {
                CustomDataModel.Iterator iterator = customCanvas.iterator();
                while (iterator.hasNext()) {
                    CustomDataModel model = iterator.next();
                    if (model == null) {
                        continue;
                    }
                    BaseRenderUnit unit = model.getRenderUnit();
                    if (unit == null) {
                        continue;
                    }
                    unit.startOrStopExtensions(isInPictureInPictureMode);
                }
            }
        }
    }

    public void onResume(Fragment fragment) {
        ZMLog.i(mTag, onGetName() + ": onResume");
        ZmImmersiveMgr.getInstance().setCurrentResumedFragment(fragment);
        // The paused flag is cleared before reloadAll runs, because reloadAll would otherwise
        // defer again instead of reloading.
        mIsFragmentPaused = false;
        // A pending reload takes priority: it re-resolves the template and restarts the view
        // itself, so a pending update is only applied when no reload is queued.
        if (mNeedReloadWhenResume) {
            reloadAll(fragment);
        } else {
            startVideoView();
            if (mNeedUpdateWhenResume) {
                updateImmersiveMode(fragment);
            }
        }
    }

    public void onStart() {
        ZMLog.i(mTag, onGetName() + ": onStart");
    }

    public void onStop() {
        ZMLog.i(mTag, onGetName() + ": onStop");
    }

    public void onToolbarVisibilityChanged(boolean visible) {
        if (mVideoView != null) {
            // Mirrored video always gets the mirrored description; otherwise the text follows the
            // toolbar's visibility.
            int resId = VideoMirrorHelper.isVideoMirrored() ? R.string.zm_description_scene_immersive_250024 :
                    visible ? R.string.zm_description_scene_immersive_toolbar_showed_250024 :
                            R.string.zm_description_scene_immersive_toolbar_hided_250024;
            String contentDescription = VideoBoxApplication.getNonNullInstance().getString(resId);
            mVideoView.setContentDescription(contentDescription);
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        ZMLog.i(mTag, onGetName() + ": onViewCreated");
    }

    /**
     * While paused it only queues a reload and drops any queued update, since the reload rebuilds
     * the view from the template anyway. Otherwise it force-stops, releases, re-reads the
     * template, initializes and restarts the view in that order.
     */
    protected void reloadAll(Fragment fragment) {
        if (mIsFragmentPaused) {
            mNeedReloadWhenResume = true;
            mNeedUpdateWhenResume = false;
            return;
        }
        stopVideoView(true);
        releaseVideoView();
        initCustomTemplate(fragment);
        initVideoView();
        startVideoView();
        mNeedReloadWhenResume = false;
    }

    protected void updateImmersiveMode(Fragment fragment) {
        // Deferral only happens when no reload is queued; with a reload already pending the canvas
        // update proceeds immediately.
        if (mIsFragmentPaused && !mNeedReloadWhenResume) {
            mNeedUpdateWhenResume = true;
            return;
        }
        if (mVideoView == null) {
            return;
        }
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            return;
        }
        int index = bundle.getInt(ARG_TEMPLATE_INDEX);
        ArrayList<CustomTemplate> templates = ZmImmersiveMgr.getInstance().getDataMgr().getCustomLayout().getTemplates();
        // Unlike initCustomTemplate, this leaves mTemplate untouched and only swaps the view's
        // canvas.
        if (index >= 0 && index < templates.size()) {
            CustomTemplate template = templates.get(index);
            if (template != null) {
                mVideoView.updateCanvas(template.getCanvas());
            }
        }
        // Reached whenever arguments exist, so the flag is cleared even if the index was out of
        // range or the entry null.
        mNeedUpdateWhenResume = false;
    }
}
