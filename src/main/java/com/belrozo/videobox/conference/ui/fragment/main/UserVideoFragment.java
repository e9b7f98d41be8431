/*
 * Shows one participant's video in a full-size view, together with a camera preview that sits in
 * the same container, and relays conference events to a shared scene view model. onViewCreated
 * binds the layout views. registerUIs initialises both renderers, registers two proxies with the
 * scene UI manager and wires each proxy to its view and to this fragment; unRegisterUIs releases
 * the views, clears the manager and detaches the proxies. Observers added in initLiveData and
 * registerUIs forward command and live-data values to ConfSceneViewModel, which is looked up
 * through ConfViewModelProvider on every event. stopPreviewDevice tears the preview down and nulls
 * previewView, so later lifecycle calls skip it.
 */
package com.belrozo.videobox.conference.ui.fragment.main;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.meeting.scene.preview.ZmPreviewVideoView;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.model.render.ZmAbsRenderView;
import com.belrozo.videobox.conference.model.render.ZmSingleCameraSubscribingView;
import com.belrozo.videobox.conference.ui.view.render.ZmActiveUserVideoView;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.CommandLiveData;
import com.belrozo.videobox.conference.viewmodel.model.ConfMainViewModel;
import com.belrozo.videobox.conference.viewmodel.model.proxy.renderview.ActiveVideoViewProxy;
import com.belrozo.videobox.conference.viewmodel.model.proxy.ui.GalleryContentCallback;
import com.belrozo.videobox.conference.viewmodel.model.scene.ConfSceneViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.ui.ViewItemState;
import com.belrozo.videobox.conference.viewmodel.model.AvatarViewModel;
import com.belrozo.videobox.view.video.VideoRenderer;

import java.util.HashMap;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.CameraViewProxyBase;
import us.zoom.proguard.RenderOperation;
import us.zoom.proguard.SceneListener;
import us.zoom.proguard.SceneUiManager;
import us.zoom.proguard.SessionReadyInfo;
import us.zoom.proguard.UiCallback;
import us.zoom.proguard.ViewProxyBase;
import us.zoom.proguard.ActiveUserData;
import us.zoom.proguard.UsersStatusInfo;
import us.zoom.videomeetings.R;

public class UserVideoFragment extends BaseVideoFragment {

    /**
     * Serves as the log tag returned by getTAG and as the name handed to the ActiveVideoViewProxy.
     */
    private static final String TAG = "ZmUserVideoFragment";

    /**
     * Holds only the stop-preview observer; it is added at the end of registerUIs and removed
     * first thing in unRegisterUIs, so it lives exactly as long as the registered UI.
     */
    protected CommandLiveData sceneLiveData = new CommandLiveData();

    /**
     * Parent of the preview view; stopPreviewDevice needs it to remove the preview and does
     * nothing at all when it is null.
     */
    private ViewGroup videoContainer;

    /**
     * Becomes null once stopPreviewDevice has run, which is why every later use checks it first.
     */
    private ZmPreviewVideoView previewView;

    private ZmActiveUserVideoView activeVideoView;

    /**
     * Wraps activeVideoView once registerUIs attaches it; onRealResume starts rendering,
     * onRealPause pauses it, unRegisterUIs releases it, and videoUiProxy forwards active-video
     * callbacks to it.
     */
    private ActiveVideoViewProxy<ZmActiveUserVideoView> renderViewProxy =
            new ActiveVideoViewProxy<>(TAG);

    /**
     * Registered with the scene UI manager as the receiver of active-video callbacks; its view is
     * renderViewProxy and its fragment is this one.
     */
    private ActiveVideoProxy videoUiProxy = new ActiveVideoProxy();

    /**
     * Registered with the scene UI manager as the receiver of preview-camera callbacks; detached
     * by stopPreviewDevice and unRegisterUIs.
     */
    private PreviewViewProxy previewViewProxy = new PreviewViewProxy();

    /**
     * Static so it keeps no hidden reference to the fragment; it reaches the view and the fragment
     * only through the base-class getters, which each method null-checks because they are unset
     * before setView or setFragment and after detach.
     */
    private static class PreviewViewProxy extends
            CameraViewProxyBase<ZmPreviewVideoView, UserVideoFragment> {

        /**
         * Makes the preview visible before starting it, so a view hidden earlier shows again; the
         * device id may be null.
         */
        @Override
        public void startRunning(@Nullable String deviceId) {
            final ZmPreviewVideoView renderView = getView();
            if (renderView != null) {
                renderView.setVisibility(View.VISIBLE);
                renderView.startRunning(deviceId);
            }
        }

        /**
         * With stopCapture set, the preview is torn down completely through the fragment, which
         * also detaches this proxy; otherwise only rendering stops and the view stays in the
         * layout.
         */
        @Override
        public void stopRunning(boolean stopCapture) {
            if (stopCapture) {
                final UserVideoFragment f = getFragment();
                if (f != null) {
                    f.stopPreviewDevice();
                }
            } else {
                final ZmAbsRenderView renderView = getView();
                if (renderView != null) {
                    renderView.stopRunning(false);
                }
            }
        }

        @Override
        public void onMyVideoRotationChanged(int rotation) {
            final ZmSingleCameraSubscribingView renderView = getView();
            if (renderView != null) {
                renderView.onMyVideoRotationChanged(rotation);
            }
        }
    }

    /**
     * Forwards scene callbacks to renderViewProxy, which it calls through the
     * GalleryContentCallback and UiCallback types as well as its own type.
     */
    private static class ActiveVideoProxy extends
            ViewProxyBase<ActiveVideoViewProxy<ZmActiveUserVideoView>, UserVideoFragment> {

        /**
         * After the new active user is passed on, the preview is stopped, so the preview camera
         * never outlives the first active-video change.
         */
        @Override
        public void onActiveVideoChanged(ActiveUserData newUser) {
            final GalleryContentCallback f = getView();
            if (f != null) {
                f.onActiveVideoChanged(newUser);
            }
            final UserVideoFragment v = getFragment();
            if (v != null) {
                v.stopPreviewDevice();
            }
        }

        @Override
        public void restartRunning() {
            final ActiveVideoViewProxy<ZmActiveUserVideoView> f = getView();
            if (f != null) {
                f.restartRunning();
            }
        }

        /**
         * The render operations list is passed through unchanged; nothing here filters it.
         */
        @Override
        public void onUserListChanged(List<RenderOperation> renderOperations) {
            final GalleryContentCallback f = getView();
            if (f != null) {
                f.onUserListChanged(renderOperations);
            }
        }

        @Override
        public void onStateChanged(boolean isStateChanged) {
            final GalleryContentCallback f = getView();
            if (f != null) {
                f.onStateChanged(isStateChanged);
            }
        }

        @Override
        public void onRefresh() {
            final GalleryContentCallback f = getView();
            if (f != null) {
                f.onRefresh();
            }
        }

        /**
         * Reaches the view as a UiCallback and does nothing while no view is set.
         */
        @Override
        public void onVideoUpdated() {
            final UiCallback f = getView();
            if (f != null) {
                f.onVideoUpdated();
            }
        }

        /**
         * Returns null whenever no view is attached, that is before registerUIs wires it or after
         * detach.
         */
        @Nullable
        @Override
        public ActiveUserData getActiveUserData() {
            final UiCallback f = getView();
            if (f == null) {
                return null;
            }
            return f.getActiveUserData();
        }
    }

    /**
     * Maps conference command ids to observers and registers them through the shared helper with
     * the fragment's lifecycle owner; the capacity of 2 matches the two entries.
     */
    private void initSceneObservers() {
        SparseArray<Observer> sparseArray = new SparseArray<>(2);

        sparseArray.put(9, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A null value is reported through DebugUtils.throwNullPointer and then dropped,
                // so the view model is never called with it; the other observers follow the same
                // pattern.
                if (aBoolean == null) {
                    DebugUtils.throwNullPointer("CMD_CONF_1TO1");
                    return;
                }
                // The view model is fetched again on every event instead of being cached, and a
                // null result is skipped.
                ConfSceneViewModel confSceneViewModel = ConfViewModelProvider.getInstance()
                        .getViewModel(getActivity(), ConfSceneViewModel.class.getName());
                if (confSceneViewModel != null) {
                    confSceneViewModel.onConfOneToOne();
                }
            }
        });

        // The Boolean is only null-checked; its true or false value is not passed to
        // onVideoSendingStatusChanged.
        sparseArray.put(17, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean == null) {
                    DebugUtils.throwNullPointer("CMD_CONF_VIDEOSENDINGSTATUS_CHANGED");
                    return;
                }
                ConfSceneViewModel confSceneViewModel = ConfViewModelProvider.getInstance()
                        .getViewModel(getActivity(), ConfSceneViewModel.class.getName());
                if (confSceneViewModel != null) {
                    confSceneViewModel.onVideoSendingStatusChanged();
                }
            }
        });

        mAddOrRemoveConfLiveDataImpl.addConfCmdObservers(getActivity(), UIUtils.getFragmentLifecycleOwner(this),
                sparseArray
        );
    }

    /**
     * Unlike the other observers, this one goes into sceneLiveData rather than the shared helper,
     * so unRegisterUIs can remove it with sceneLiveData.removeObservers.
     */
    private void initStopPreviewObserver() {
        SparseArray<Observer> observerSparseArray = new SparseArray<>();
        observerSparseArray.put(
                19,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean ret) {
                        if (ret == null) {
                            DebugUtils.throwNullPointer("CMD_CONF_VIDEO_STOP_IN_MEETING_PREVIEW");
                            return;
                        }
                        // Any non-null value, true or false, stops the preview.
                        stopPreviewDevice();
                    }
                }
        );
        sceneLiveData.addObservers(getActivity(), UIUtils.getFragmentLifecycleOwner(this),
                observerSparseArray
        );
    }

    /**
     * Registers two user-command observers, ids 18 and 5, that hand the received UsersStatusInfo
     * on to the scene view model unchanged.
     */
    private void initVideoDataObservers() {
        SparseArray<Observer> sparseArray = new SparseArray<>();
        sparseArray.put(18, new Observer<UsersStatusInfo>() {
            @Override
            public void onChanged(UsersStatusInfo confStatusObj) {
                if (confStatusObj == null) {
                    DebugUtils.throwNullPointer("CMD_VIDEO_DATASIZECHANGED");
                    return;
                }
                ConfSceneViewModel confSceneViewModel = ConfViewModelProvider.getInstance()
                        .getViewModel(getActivity(), ConfSceneViewModel.class.getName());
                if (confSceneViewModel != null) {
                    confSceneViewModel.onVideoDataSizeChanged(confStatusObj);
                }
            }
        });
        sparseArray.put(5, new Observer<UsersStatusInfo>() {
            @Override
            public void onChanged(UsersStatusInfo confStatusObj) {
                if (confStatusObj == null) {
                    DebugUtils.throwNullPointer("CMD_VIDEO_STATUS");
                    return;
                }
                ConfSceneViewModel confSceneViewModel = ConfViewModelProvider.getInstance()
                        .getViewModel(getActivity(), ConfSceneViewModel.class.getName());
                if (confSceneViewModel != null) {
                    confSceneViewModel.onVideoStatusChanged(confStatusObj);
                }
            }
        });
        mAddOrRemoveConfLiveDataImpl.addUserCmdObservers(getActivity(),
                UIUtils.getFragmentLifecycleOwner(this), sparseArray);
    }

    public static UserVideoFragment newInstance() {
        return new UserVideoFragment();
    }

    @Override
    protected void onSceneShown() {
        ConfSceneViewModel confSceneViewModel = ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), ConfSceneViewModel.class.getName());
        if (confSceneViewModel != null) {
            confSceneViewModel.onSceneShown();
        }
    }

    /**
     * Order matters: the preview stops rendering, releases its resources, leaves the container and
     * its field is nulled, and only then is the scene UI listener cleared and previewViewProxy
     * detached, so later preview callbacks find neither view nor fragment.
     */
    private boolean stopPreviewDevice() {
        if (videoContainer == null) {
            DebugUtils.throwNullPointer("stopPreviewDevice");
            return true;
        }
        // When the preview is already gone, as on a second call, this block is skipped and only
        // the view-model step runs again.
        if (previewView != null) {
            previewView.stopRunning();
            previewView.release();
            videoContainer.removeView(previewView);
            previewView = null;
        }
        ConfSceneViewModel confSceneViewModel = ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), ConfSceneViewModel.class.getName());
        if (confSceneViewModel == null) {
            DebugUtils.throwNullPointer("stopPreviewDevice");
            return true;
        }
        // The null is cast so that the SceneListener overload of setSceneUi is the one chosen.
        confSceneViewModel.getSceneUiManager().setSceneUi((SceneListener) null);
        previewViewProxy.detach();
        return true;
    }

    /**
     * Handles the picture-in-picture check by asking the scene view model to refresh the UI; a
     * missing view model is only reported.
     */
    @Override
    protected void checkPipMode() {
        ConfSceneViewModel confSceneViewModel = ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), ConfSceneViewModel.class.getName());
        if (confSceneViewModel == null) {
            DebugUtils.throwNullPointer("checkPipMode");
            return;
        }
        confSceneViewModel.refreshUI();
    }

    /**
     * Registers four observer groups in order: user video data, conference commands, conference
     * live data and UI commands; the stop-preview observer is added separately in registerUIs.
     */
    @Override
    protected void initLiveData() {
        initVideoDataObservers();
        initSceneObservers();
        initConfLiveLiveData();
        initConfUICmdLiveData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        View rootLayout = inflater.inflate(
                R.layout.zm_fragment_active_user_video_layout, container, false);

        return rootLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The avatar scene is reset after the base class has handled view destruction; a missing
        // view model is skipped silently.
        AvatarViewModel avatarViewModel =
                (AvatarViewModel) ConfViewModelProvider.getInstance()
                        .getViewModel(getActivity(), AvatarViewModel.class.getName());
        if (avatarViewModel != null) {
            avatarViewModel.resetScene();
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        // Lets the render proxy adapt active-video rendering to picture-in-picture mode after the
        // base class handles the change.
        renderViewProxy.onPipModeChanged(isInPictureInPictureMode);
    }

    /**
     * Pausing touches both views with the same false argument that PreviewViewProxy.stopRunning
     * uses when it keeps the preview in the layout.
     */
    @Override
    protected void onRealPause() {
        super.onRealPause();
        renderViewProxy.pauseRender();
        if (previewView != null) {
            previewView.stopRunning(false);
        }
        if (activeVideoView != null) {
            activeVideoView.stopRunning(false);
        }
    }

    /**
     * Rendering starts before super.onRealResume; with no activity the method returns early and
     * the base-class resume is skipped as well.
     */
    @Override
    public void onRealResume() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            DebugUtils.throwNullPointer("onRealResume");
            return;
        }
        renderViewProxy.startRender(activity, getViewLifecycleOwner());
        super.onRealResume();
        AvatarViewModel avatarViewModel =
                (AvatarViewModel) ConfViewModelProvider.getInstance()
                        .getViewModel(getActivity(), AvatarViewModel.class.getName());
        ConfMainViewModel confMainViewModel =
                (ConfMainViewModel) ConfViewModelProvider.getInstance()
                        .getViewModel(getActivity(), ConfMainViewModel.class.getName());
        if (avatarViewModel != null) {
            // Switches the avatar view model to a scene built from fixed values; a missing avatar
            // view model leaves the scene unchanged.
            avatarViewModel.switchScene(new ZmSceneUIInfo(
                    2, new ZmMainSceneUIInfo<>(
                    1, null)));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The view fields are assigned before super.onViewCreated, so they are already set when
        // the base-class code run from that call executes.
        videoContainer = view.findViewById(R.id.activeVideoContainer);
        previewView = view.findViewById(R.id.previewVideoView);
        activeVideoView = view.findViewById(R.id.videoView);


        super.onViewCreated(view, savedInstanceState);

        if (activeVideoView != null) {
            // A single tap toggles the toolbar and returns true to report the click handled; the
            // tap coordinates are ignored.
            activeVideoView.setOnClickListener(new ZmActiveUserVideoView.IOnVideoClickListener() {
                @Override
                public boolean onClick(float x01, float y01) {
                    switchToolbar();
                    return true;
                }

                // A double tap resets the avatar scene; the session and user id passed in are not
                // used.
                @Override
                public void onDoubleClickUser(int zoomSession, long nUserID) {
                    AvatarViewModel avatarViewModel =
                            (AvatarViewModel) ConfViewModelProvider.getInstance()
                                    .getViewModel(getActivity(), AvatarViewModel.class.getName());
                    if (avatarViewModel != null) {
                        avatarViewModel.resetScene();
                    }
                }
            });
        }
    }

    /**
     * Keys this map by ZmConfLiveDataType values instead of numeric ids and registers it through
     * the helper's live-data method.
     */
    private void initConfLiveLiveData() {
        HashMap<ZmConfLiveDataType, Observer> observerSparseArray =
                new HashMap<>();
        observerSparseArray.put(
                ZmConfLiveDataType.UPDATE_UI_STATUS,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean ret) {

                        final ConfSceneViewModel confSceneViewModel =
                                ConfViewModelProvider.getInstance()
                                        .getViewModel(getActivity(), ConfSceneViewModel.class.getName());
                        if (confSceneViewModel == null) {
                            DebugUtils.throwNullPointer("UPDATE_UI_STATUS");
                            return;
                        }
                        confSceneViewModel.refreshUI();
                    }
                });

        observerSparseArray.put(
                ZmConfLiveDataType.AUTO_MY_START_VIDEO,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean ret) {
                        if (ret == null) {
                            DebugUtils.throwNullPointer("AUTO_MY_START_VIDEO");
                            return;
                        }

                        final ConfSceneViewModel confSceneViewModel =
                                ConfViewModelProvider.getInstance()
                                        .getViewModel(getActivity(), ConfSceneViewModel.class.getName());
                        if (confSceneViewModel == null) {
                            DebugUtils.throwNullPointer("AUTO_MY_START_VIDEO");
                            return;
                        }
                        confSceneViewModel.onAutoMyStartVideo();
                    }
                });

        observerSparseArray.put(
                ZmConfLiveDataType.CONF_SESSION_READY_UI,
                new Observer<SessionReadyInfo>() {
                    @Override
                    public void onChanged(@Nullable SessionReadyInfo ret) {
                        if (ret == null) {
                            DebugUtils.throwNullPointer("ON_CONF_UIREADY");
                            return;
                        }

                        final ConfSceneViewModel confSceneViewModel =
                                ConfViewModelProvider.getInstance()
                                        .getViewModel(getActivity(), ConfSceneViewModel.class.getName());
                        if (confSceneViewModel == null) {
                            DebugUtils.throwNullPointer("CONF_SESSION_READY_UI");
                            return;
                        }

                        // Only the presence of the SessionReadyInfo is checked; the object itself
                        // is not passed on.
                        confSceneViewModel.onConfSessionReady();
                    }
                });

        observerSparseArray.put(
                ZmConfLiveDataType.ON_USER_UI_EVENTS,
                new Observer<ViewItemState>() {
                    @Override
                    public void onChanged(@Nullable ViewItemState ret) {

                        if (ret == null) {
                            DebugUtils.throwNullPointer("ON_USER_UI_EVENTS");
                            return;
                        }
                        final ConfSceneViewModel confSceneViewModel =
                                ConfViewModelProvider.getInstance()
                                        .getViewModel(getActivity(), ConfSceneViewModel.class.getName());
                        if (confSceneViewModel == null) {
                            DebugUtils.throwNullPointer("ON_USER_UI_EVENTS");
                            return;
                        }
                        // Passes the event type and the affected user ids from the ViewItemState
                        // straight to the view model.
                        confSceneViewModel.onUserUIEvents(ret.getType(), ret.getUserIds());

                    }
                });
        // From here on a missing view model makes the observer return without any debug report.
        observerSparseArray.put(
                ZmConfLiveDataType.ACTIVE_VIDEO_CHANGED,
                new Observer<ActiveUserData>() {
                    @Override
                    public void onChanged(@Nullable ActiveUserData ret) {

                        if (ret == null) {
                            DebugUtils.throwNullPointer("ACTIVE_VIDEO_CHANGED");
                            return;
                        }
                        final ConfSceneViewModel confSceneViewModel =
                                ConfViewModelProvider.getInstance()
                                        .getViewModel(getActivity(), ConfSceneViewModel.class.getName());
                        if (confSceneViewModel == null) {
                            return;
                        }
                        // A new active user only triggers a full UI refresh; the ActiveUserData
                        // itself is not forwarded.
                        confSceneViewModel.refreshUI();

                    }
                });

        observerSparseArray.put(
                ZmConfLiveDataType.MY_VIDEO_ROTATION_CHANGED,
                new Observer<Integer>() {
                    @Override
                    public void onChanged(@Nullable Integer ret) {
                        if (ret == null) {
                            DebugUtils.throwNullPointer("MY_VIDEO_ROTATION_CHANGED");
                            return;
                        }
                        final ConfSceneViewModel confSceneViewModel =
                                ConfViewModelProvider.getInstance()
                                        .getViewModel(getActivity(), ConfSceneViewModel.class.getName());
                        if (confSceneViewModel == null) {
                            return;
                        }
                        // The Integer is unboxed here, which is why the null check above must come
                        // first.
                        confSceneViewModel.onMyVideoRotationChanged(ret);

                    }
                });
        mAddOrRemoveConfLiveDataImpl.addConfLiveDataObservers(
                getActivity(),
                UIUtils.getFragmentLifecycleOwner(this),
                observerSparseArray
        );
    }

    /**
     * Keys this map by ZmConfUICmdType; its single observer ignores the Boolean, including null,
     * and just signals a status change.
     */
    private void initConfUICmdLiveData() {
        HashMap<ZmConfUICmdType, Observer> observerSparseArray = new HashMap<>();
        observerSparseArray.put(
                ZmConfUICmdType.MY_VIDEO_STATUS_CHANGED,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean ret) {
                        final ConfSceneViewModel confSceneViewModel =
                                ConfViewModelProvider.getInstance()
                                        .getViewModel(getActivity(), ConfSceneViewModel.class.getName());
                        if (confSceneViewModel == null) {
                            return;
                        }
                        confSceneViewModel.onMyVideoStatusChanged();
                    }
                });

        mAddOrRemoveConfLiveDataImpl.addConfUICmdObservers(
                getActivity(),
                UIUtils.getFragmentLifecycleOwner(this),
                observerSparseArray
        );
    }

    /**
     * Initialises the preview as a start-preview renderer and the active view as a base-video
     * renderer, attaches the active view to renderViewProxy, registers the proxies with the scene
     * UI manager, wires each proxy to its view and this fragment, and finally adds the
     * stop-preview observer.
     */
    @Override
    protected void registerUIs() {
        super.registerUIs();
        ZMLog.d(getTAG(), "registerUIs");
        if (previewView != null) {
            previewView.init(VideoBoxApplication.getNonNullInstance(),
                    VideoRenderer.Type.StartPreview, true);
        }
        if (activeVideoView != null) {
            activeVideoView.init(
                    VideoBoxApplication.getNonNullInstance(),
                    VideoRenderer.Type.BaseVideo,
                    true, true);
            renderViewProxy.attachRenderView(activeVideoView);
        }
        ConfSceneViewModel confSceneViewModel = ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), ConfSceneViewModel.class.getName());
        // A missing view model returns before any proxy is registered, so the stop-preview
        // observer is not added in that case either.
        if (confSceneViewModel == null) {
            DebugUtils.throwNullPointer("registerUIs");
            return;
        }
        SceneUiManager sceneUiManager = confSceneViewModel.getSceneUiManager();
        // The base UI proxy from the parent class is registered only when the view model asks for
        // it.
        if (confSceneViewModel.shouldSetBaseUi()) {
            sceneUiManager.setSceneUi(baseUiProxy);
        }
        sceneUiManager.setSceneUi(videoUiProxy);
        sceneUiManager.setSceneUi(previewViewProxy);
        videoUiProxy.setView(renderViewProxy);
        videoUiProxy.setFragment(this);
        previewViewProxy.setView(previewView);
        previewViewProxy.setFragment(this);
        // Added last, after both proxies are wired, so a stop command finds the preview proxy
        // already set up.
        initStopPreviewObserver();
    }

    @Override
    protected void unRegisterUIs() {
        super.unRegisterUIs();
        // The stop-preview observer is removed first so that a late command cannot tear down views
        // that are being released here.
        sceneLiveData.removeObservers();
        if (previewView != null) {
            // previewView is null here when stopPreviewDevice already released it, so it is not
            // released twice.
            previewView.release();
        }
        renderViewProxy.release();
        if (activeVideoView != null) {
            activeVideoView.release();
        }
        ConfSceneViewModel confSceneViewModel = ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), ConfSceneViewModel.class.getName());
        if (confSceneViewModel == null) {
            DebugUtils.throwNullPointer("unRegisterUIs");
            return;
        }
        // The scene UI manager is cleared before the proxies are detached.
        confSceneViewModel.getSceneUiManager().clearSceneUi();
        videoUiProxy.detach();
        previewViewProxy.detach();
    }

    /**
     * Auto-hide is turned off for this fragment; toolbar visibility changes only through the
     * single-tap handler.
     */
    @Override
    protected boolean isAutoHideEnabled() {
        return false;
    }

    @Override
    protected String getTAG() {
        return TAG;
    }
}
