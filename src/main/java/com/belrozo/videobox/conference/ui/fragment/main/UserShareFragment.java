/*
 * Shows a shared screen next to the active speaker's video in a conference and connects both views
 * to render proxies and a scene view model. onCreateView picks a layout, onViewCreated finds the
 * three views and wires the touch listeners, and registerUIs attaches the render views to their
 * proxies and adds the two render handlers to the view model's listener registry. From then on the
 * handlers get render callbacks and pass them on to the proxies. The live data observers and the
 * lifecycle methods mostly ask MainSceneViewModel to refresh, resume or tear down the scene.
 * unRegisterUIs undoes registerUIs: it detaches the proxies, releases the views and clears the
 * handlers.
 */
package com.belrozo.videobox.conference.ui.fragment.main;

import android.graphics.Point;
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
import com.belrozo.videobox.confapp.meeting.scene.share.ZmUserShareView;
import com.belrozo.videobox.conference.ui.ZmConfPipActivity;
import com.belrozo.videobox.conference.ui.view.render.ZmActiveUserVideoView;
import com.belrozo.videobox.conference.ui.view.share.ZmNewShareView;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.AvatarViewModel;
import com.belrozo.videobox.conference.viewmodel.model.proxy.renderview.ActiveVideoViewProxy;
import com.belrozo.videobox.conference.viewmodel.model.proxy.renderview.UserShareViewProxy;
import com.belrozo.videobox.conference.viewmodel.model.scene.MainSceneViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.ui.ViewItemState;
import com.belrozo.videobox.view.video.VideoRenderer;

import java.util.HashMap;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.ActiveUserData;
import us.zoom.proguard.BaseShareRenderHandler;
import us.zoom.proguard.BaseVideoRenderHandler;
import us.zoom.proguard.RenderOperation;
import us.zoom.proguard.UiListenerRegistry;
import us.zoom.videomeetings.R;

public class UserShareFragment extends BaseMainFragment implements View.OnClickListener {
    private static final String TAG = "ZmUserShareFragment";
    /**
     * Wraps the share render view from the time registerUIs attaches it until unRegisterUIs
     * detaches it; ShareRenderHandler uses it to carry out render commands.
     */
    private UserShareViewProxy<ZmUserShareView> shareRenderProxy = new UserShareViewProxy("ZmUserShareFragment");
    /**
     * Video counterpart of shareRenderProxy; VideoRenderHandler gets it through setProxy and
     * controls the active speaker view through it.
     */
    private ActiveVideoViewProxy<ZmActiveUserVideoView> videoRenderProxy = new ActiveVideoViewProxy("ZmUserShareFragment");
    private ZmActiveUserVideoView activeUserVideoView;
    /**
     * Starts as true and is flipped by each exchangeScene call. The view model only sees the new
     * value when it is found at that time.
     */
    private boolean swapped = true;
    private ZmUserShareView shareVideoView;
    private ZmNewShareView shareView;
    /**
     * Both handlers are created once with the fragment and get their proxy and fragment in
     * registerUIs; unRegisterUIs clears them so they can be registered again later.
     */
    private UserShareFragment.VideoRenderHandler videoHandler = new UserShareFragment.VideoRenderHandler();
    private UserShareFragment.ShareRenderHandler shareHandler = new UserShareFragment.ShareRenderHandler();

    public UserShareFragment() {
    }

    /**
     * Watches conference commands so the view model can react when the local video sending status
     * changes; a null value reaches DebugUtils.throwNullPointer and skips the view model.
     */
    private void observeVideoSendingStatus() {
        SparseArray<Observer> observers = new SparseArray<>();
        // 17: conference command for a change of the video sending status
        observers.put(17, new Observer<Boolean>() {
            public void onChanged(Boolean p) {
                if (p == null) {
                    DebugUtils.throwNullPointer("CMD_CONF_VIDEOSENDINGSTATUS_CHANGED");
                } else {
                    MainSceneViewModel viewModel = (MainSceneViewModel)ConfViewModelProvider.getInstance().getViewModel(UserShareFragment.this.getActivity(), MainSceneViewModel.class.getName());
                    if (viewModel != null) {
                        viewModel.onVideoSendingStatusChanged();
                    }

                }
            }
        });
        // The observers are tied to the fragment's lifecycle owner, so they only deliver while
        // that owner is active.
        this.mAddOrRemoveConfLiveDataImpl.addConfCmdObservers(this.getActivity(), UIUtils.getLifecycleOwner(this), observers);
    }

    /**
     * Watches user commands for video size changes and sends each non-null change to
     * MainSceneViewModel.onVideoDataSizeChanged.
     */
    private void observeVideoDataSize() {
        SparseArray<Observer> observers = new SparseArray<>();
        // 11: user command for a change of the video data size
        observers.put(11, new Observer<ActiveUserData>() {
            public void onChanged(ActiveUserData videoData) {
                // Logs each value, including null, before the null check, so a missing value still
                // shows up in the log.
                ZMLog.d("ZmUserShareFragment", "onChanged() called with: value = [" + videoData + "]");
                if (videoData == null) {
                    DebugUtils.throwNullPointer("CMD_VIDEO_DATASIZECHANGED");
                } else {
                    MainSceneViewModel viewModel = (MainSceneViewModel)ConfViewModelProvider.getInstance().getViewModel(UserShareFragment.this.getActivity(), MainSceneViewModel.class.getName());
                    if (viewModel != null) {
                        viewModel.onVideoDataSizeChanged();
                    }

                }
            }
        });
        // User commands go through addUserCmdObservers, while the sending status watcher uses
        // addConfCmdObservers; each key only works with its matching registration call.
        this.mAddOrRemoveConfLiveDataImpl.addUserCmdObservers(this.getActivity(), UIUtils.getLifecycleOwner(this), observers);
    }

    /**
     * Sets an empty argument Bundle, so getArguments() returns a Bundle and not null.
     */
    public static UserShareFragment newInstance() {
        Bundle args = new Bundle();
        UserShareFragment fragment = new UserShareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Maps conference live data types to observers. Three of them end in refreshScene, and
     * ON_USER_UI_EVENTS passes the event type on to the view model.
     */
    private void initConfLiveLiveData() {
        HashMap<ZmConfLiveDataType, Observer> obMap = new HashMap();
        // The Boolean value is not read here, so a null update still refreshes the scene; only a
        // missing view model is reported.
        obMap.put(ZmConfLiveDataType.UPDATE_UI_STATUS, new Observer<Boolean>() {
            public void onChanged(Boolean updateUI) {
                MainSceneViewModel viewModel = (MainSceneViewModel)ConfViewModelProvider.getInstance().getViewModel(UserShareFragment.this.getActivity(), MainSceneViewModel.class.getName());
                if (viewModel == null) {
                    DebugUtils.throwNullPointer("UPDATE_UI_STATUS");
                } else {
                    viewModel.refreshScene();
                }
            }
        });
        // Unlike UPDATE_UI_STATUS, a null value is reported and stops here before the view model
        // is looked up.
        obMap.put(ZmConfLiveDataType.AUTO_MY_START_VIDEO, new Observer<Boolean>() {
            public void onChanged(Boolean v) {
                if (v == null) {
                    DebugUtils.throwNullPointer("AUTO_MY_START_VIDEO");
                } else {
                    MainSceneViewModel viewModel = (MainSceneViewModel)ConfViewModelProvider.getInstance().getViewModel(UserShareFragment.this.getActivity(), MainSceneViewModel.class.getName());
                    if (viewModel == null) {
                        DebugUtils.throwNullPointer("AUTO_MY_START_VIDEO");
                    } else {
                        viewModel.refreshScene();
                    }
                }
            }
        });
        // Gets the new active user, but the value is only checked for null; the scene refresh
        // reads its own state.
        obMap.put(ZmConfLiveDataType.ACTIVE_VIDEO_CHANGED, new Observer<ActiveUserData>() {
            public void onChanged(ActiveUserData activeUserData) {
                if (activeUserData == null) {
                    DebugUtils.throwNullPointer("ACTIVE_VIDEO_CHANGED");
                } else {
                    MainSceneViewModel viewModel = (MainSceneViewModel)ConfViewModelProvider.getInstance().getViewModel(UserShareFragment.this.getActivity(), MainSceneViewModel.class.getName());
                    if (viewModel != null) {
                        viewModel.refreshScene();
                    }
                }
            }
        });
        // Only getEventType() of the ViewItemState is passed on, so any other data in the state is
        // ignored here.
        obMap.put(ZmConfLiveDataType.ON_USER_UI_EVENTS, new Observer<ViewItemState>() {
            public void onChanged(ViewItemState viewItemState) {
                if (viewItemState == null) {
                    DebugUtils.throwNullPointer("ON_USER_UI_EVENTS");
                } else {
                    MainSceneViewModel viewModel = (MainSceneViewModel)ConfViewModelProvider.getInstance().getViewModel(UserShareFragment.this.getActivity(), MainSceneViewModel.class.getName());
                    if (viewModel == null) {
                        DebugUtils.throwNullPointer("ON_USER_UI_EVENTS");
                    } else {
                        viewModel.onUserUiEvent(viewItemState.getEventType());
                    }
                }
            }
        });
        // All four observers are registered in one call with the fragment's lifecycle owner.
        this.mAddOrRemoveConfLiveDataImpl.addConfLiveData(this.getActivity(), UIUtils.getLifecycleOwner(this), obMap);
    }

    /**
     * Switches which of the share and the video is the main view by rebuilding the whole scene.
     * For example, swapped goes from true to false and the view model receives false.
     */
    @Override
    protected void exchangeScene() {
        ZMLog.d("ZmUserShareFragment", "exchangeScene: ");
        // toggles which of share and video is the main view
        this.swapped = !this.swapped;
        MainSceneViewModel viewModel = (MainSceneViewModel)ConfViewModelProvider.getInstance().getViewModel(this.getActivity(), MainSceneViewModel.class.getName());
        if (viewModel != null) {
            viewModel.setSwapped(this.swapped);
            // The old scene is released before initScene so the scene helper never holds two
            // scenes; the new scene uses the view model's updated swapped value.
            this.sceneHelper.releaseScene();
            FragmentActivity activity = this.getActivity();
            if (activity == null) {
                DebugUtils.throwNullPointer("onClick");
            } else {
                // The view lifecycle owner is used here, so this must run while the view exists.
                this.sceneHelper.initScene(activity, this.getViewLifecycleOwner());
            }
        }
    }

    /**
     * Scene refresh that the base class can trigger; it does nothing when the view model is
     * missing.
     */
    @Override
    protected void updateUiStatus() {
        MainSceneViewModel viewModel = (MainSceneViewModel)ConfViewModelProvider.getInstance().getViewModel(this.getActivity(), MainSceneViewModel.class.getName());
        if (viewModel != null) {
            viewModel.refreshScene();
        }
    }

    /**
     * Sets up the conference live data first, then the user command observer, then the conference
     * command observer.
     */
    protected void initLiveData() {
        this.initConfLiveLiveData();
        this.observeVideoDataSize();
        this.observeVideoSendingStatus();
    }

    /**
     * Toggles the toolbar only when the click comes from one of the two render views; any other
     * view passed in is ignored.
     */
    public void onClick(View v) {
        if (v == this.activeUserVideoView || v == this.shareVideoView) {
            this.switchToolbar();
        }

    }

    /**
     * A picture-in-picture host activity gets its own layout. Both layouts have to provide the
     * videoView, shareVideoView and shareView ids, or the lookups in onViewCreated return null.
     */
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(this.getActivity() instanceof ZmConfPipActivity ? R.layout.zm_fragment_active_user_share_layout_for_pip : R.layout.zm_fragment_active_user_share_layout, container, false);
    }

    /**
     * Disposes of and stops the share view after the base class clean up, then lets the view model
     * know that the view is gone.
     */
    public void onDestroyView() {
        super.onDestroyView();
        if (this.shareView != null) {
            this.shareView.dispose();
            this.shareView.stop();
        }

        MainSceneViewModel viewModel = (MainSceneViewModel)ConfViewModelProvider.getInstance().getViewModel(this.getActivity(), MainSceneViewModel.class.getName());
        if (viewModel != null) {
            viewModel.onViewDestroyed();
        }

    }

    /**
     * Sends the picture-in-picture change to the share view and to both render proxies, so each
     * one can adjust its rendering.
     */
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        ZMLog.d("ZmUserShareFragment", "onPictureInPictureModeChanged isInPictureInPictureMode=" + isInPictureInPictureMode);
        if (this.shareView != null) {
            this.shareView.onPipModeChanged();
        }

        this.videoRenderProxy.onPipModeChanged(isInPictureInPictureMode);
        this.shareRenderProxy.onPipModeChanged(isInPictureInPictureMode);
    }

    /**
     * Pauses the share view, both proxies and both render views. stopRunning(false) is used here,
     * while onRenderReleased passes through the stopped flag it receives.
     */
    protected void onRealPause() {
        super.onRealPause();
        if (this.shareView != null) {
            this.shareView.pause();
        }

        this.shareRenderProxy.pauseRender();
        this.videoRenderProxy.pauseRender();
        if (this.activeUserVideoView != null) {
            this.activeUserVideoView.stopRunning(false);
        }

        if (this.shareVideoView != null) {
            this.shareVideoView.stopRunning(false);
        }

    }

    /**
     * Resumes the share view, updates the avatar scene info, and then restarts rendering on both
     * proxies.
     */
    public void onRealResume() {
        if (this.shareView != null) {
            this.shareView.resume();
        }

        // The scene UI info object is built fresh on each resume and sent to the avatar view
        // model.
        AvatarViewModel avatarViewModel = (AvatarViewModel)ConfViewModelProvider.getInstance().getViewModel(this.getActivity(), AvatarViewModel.class.getName());
        if (avatarViewModel != null) {
            avatarViewModel.updateSceneUIInfo(new ZmSceneUIInfo(2, new ZmMainSceneUIInfo(2, null)));
        }

        // Without an activity, the proxies, the view model and super.onRealResume() are all
        // skipped, so the resume stays unfinished.
        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            DebugUtils.throwNullPointer("onResumeView");
        } else {
            // Both proxies restart with the view lifecycle owner, so their subscriptions end when
            // the view is destroyed.
            this.shareRenderProxy.resumeRender(activity, this.getViewLifecycleOwner());
            this.videoRenderProxy.resumeRender(activity, this.getViewLifecycleOwner());
            MainSceneViewModel viewModel = (MainSceneViewModel)ConfViewModelProvider.getInstance().getViewModel(this.getActivity(), MainSceneViewModel.class.getName());
            if (viewModel != null) {
                viewModel.onResume();
            }

            // The base resume runs last, after rendering has restarted, unlike onRealPause where
            // the base pause runs first.
            super.onRealResume();
        }
    }

    /**
     * Looks up the three views before calling super.onViewCreated, so the fields are already set
     * for whatever the base class does with them.
     */
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        this.activeUserVideoView = (ZmActiveUserVideoView)view.findViewById(R.id.videoView);
        this.shareVideoView = (ZmUserShareView)view.findViewById(R.id.shareVideoView);
        this.shareView = (ZmNewShareView)view.findViewById(R.id.shareView);
        super.onViewCreated(view, savedInstanceState);
        if (this.shareVideoView != null) {
            // Gestures on the share view go to the view model, which reports whether it handled
            // each one; a missing view model is reported and the gesture counts as not handled.
            this.shareVideoView.setOnClickListener(new ZmUserShareView.IOnClickListener() {
                public boolean onClick(float x, float y) {
                    MainSceneViewModel viewModel = (MainSceneViewModel)ConfViewModelProvider.getInstance().getViewModel(UserShareFragment.this.getActivity(), MainSceneViewModel.class.getName());
                    if (viewModel == null) {
                        DebugUtils.throwNullPointer("onClick");
                    } else if (!viewModel.onTouchClick(x, y)) {
                        UserShareFragment.this.switchToolbar();
                    } else {
                        return true;
                    }

                    return false;
                }

                public boolean onDoubleClick(float x, float y) {
                    MainSceneViewModel viewModel = (MainSceneViewModel)ConfViewModelProvider.getInstance().getViewModel(UserShareFragment.this.getActivity(), MainSceneViewModel.class.getName());
                    if (viewModel == null) {
                        DebugUtils.throwNullPointer("onDoubleClick");
                        return false;
                    } else {
                        return viewModel.onDoubleClick(x, y);
                    }
                }

                public boolean onDoubleDragging(float x, float y, float translateX, float translateY) {
                    MainSceneViewModel viewModel = (MainSceneViewModel)ConfViewModelProvider.getInstance().getViewModel(UserShareFragment.this.getActivity(), MainSceneViewModel.class.getName());
                    if (viewModel == null) {
                        DebugUtils.throwNullPointer("onDoubleDragging");
                        return false;
                    } else {
                        return viewModel.onDoubleDragging(x, y, translateX, translateY);
                    }
                }

                public boolean onLongClick(float x, float y) {
                    MainSceneViewModel viewModel = (MainSceneViewModel)ConfViewModelProvider.getInstance().getViewModel(UserShareFragment.this.getActivity(), MainSceneViewModel.class.getName());
                    if (viewModel == null) {
                        DebugUtils.throwNullPointer("onLongClick");
                        return false;
                    } else {
                        return viewModel.onLongClick(x, y);
                    }
                }
            });
        }

        if (this.activeUserVideoView != null) {
            // A tap on the active speaker video always toggles the toolbar and is reported as
            // handled.
            this.activeUserVideoView.setOnClickListener(new ZmActiveUserVideoView.IOnVideoClickListener() {
                public boolean onClick(float x, float y) {
                    UserShareFragment.this.switchToolbar();
                    return true;
                }
            });
        }

        // The share view gets false as its first init argument, along with the activity and
        // lifecycle owner.
        if (this.shareView != null) {
            this.shareView.init(false, this.getActivity(), UIUtils.getLifecycleOwner(this));
        }

    }

    /**
     * Prepares both render views, attaches them to their proxies, and registers the listeners with
     * the view model.
     */
    protected void registerUIs() {
        super.registerUIs();
        if (this.activeUserVideoView != null) {
            // Both views use the application context, not the activity, and differ only in
            // renderer type (BaseVideo here, BaseShare below).
            this.activeUserVideoView.init(VideoBoxApplication.getNonNullInstance(), VideoRenderer.Type.BaseVideo, true, true);
            this.activeUserVideoView.setOnClickListener(this);
            // Attaching makes the view available through proxy.getRenderView(), which every
            // handler callback uses.
            this.videoRenderProxy.attachRenderView(this.activeUserVideoView);
        }

        if (this.shareVideoView != null) {
            this.shareVideoView.init(VideoBoxApplication.getNonNullInstance(), VideoRenderer.Type.BaseShare, true, true);
            this.shareVideoView.setOnClickListener(this);
            this.shareRenderProxy.attachRenderView(this.shareVideoView);
        }

        // Without the view model no handler is registered or bound, so the render callbacks never
        // reach this fragment.
        MainSceneViewModel viewModel = (MainSceneViewModel)ConfViewModelProvider.getInstance().getViewModel(this.getActivity(), MainSceneViewModel.class.getName());
        if (viewModel == null) {
            DebugUtils.throwNullPointer("registerUIs");
        } else {
            UiListenerRegistry uiListenerRegistry = viewModel.getListenerRegistry();
            // The base class uiCallback is only added when the view model says it has a UI
            // listener; both render handlers are always added.
            if (viewModel.hasUiListener()) {
                uiListenerRegistry.addListener(this.uiCallback);
            }

            uiListenerRegistry.addListener(this.videoHandler);
            uiListenerRegistry.addListener(this.shareHandler);
            // The handlers are bound to their proxies after being added to the registry; a
            // callback that arrives before this finds no proxy and does nothing.
            this.videoHandler.setProxy(this.videoRenderProxy);
            this.videoHandler.setFragment(this);
            this.shareHandler.setProxy(this.shareRenderProxy);
            this.shareHandler.setFragment(this);
        }
    }

    /**
     * Reverses registerUIs: detaches the proxies, releases both views, and then drops the
     * listeners and handler bindings.
     */
    protected void unRegisterUIs() {
        super.unRegisterUIs();
        ZMLog.d(this.getTAG(), "unRegisterUIs");
        // Detaching comes before the views are released, so no proxy keeps driving a released
        // view.
        this.videoRenderProxy.detachRenderView();
        this.shareRenderProxy.detachRenderView();
        if (this.activeUserVideoView != null) {
            this.activeUserVideoView.release();
        }

        if (this.shareVideoView != null) {
            this.shareVideoView.release();
        }

        MainSceneViewModel viewModel = (MainSceneViewModel)ConfViewModelProvider.getInstance().getViewModel(this.getActivity(), MainSceneViewModel.class.getName());
        if (viewModel == null) {
            DebugUtils.throwNullPointer("unRegisterUIs");
        } else {
            // Removes every listener in the registry, including uiCallback and any listener added
            // by other code.
            viewModel.getListenerRegistry().removeAllListeners();
            this.videoHandler.clear();
            this.shareHandler.clear();
        }
    }

    /**
     * Always true, so the toolbar is always allowed in this scene.
     */
    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    protected String getTAG() {
        return "ZmUserShareFragment";
    }

    /**
     * Carries out video render events on the active speaker view through the bound proxy. Each
     * callback does nothing if no proxy is set or the proxy has no view.
     */
    private static class VideoRenderHandler extends BaseVideoRenderHandler<ActiveVideoViewProxy<ZmActiveUserVideoView>, UserShareFragment> {
        private VideoRenderHandler() {
        }

        /**
         * Shows the view and initialises it again before setting the new user key, because
         * onRenderReleased may have released and hidden it.
         */
        @Override
        public void onActiveVideoChanged(ActiveUserData args) {
            ActiveVideoViewProxy<ZmActiveUserVideoView> proxy = (ActiveVideoViewProxy)this.getProxy();
            if (proxy != null) {
                ZmActiveUserVideoView videoView = proxy.getRenderView();
                if (videoView != null) {
                    videoView.setVisibility(View.VISIBLE);
                    videoView.init(VideoBoxApplication.getNonNullInstance(), VideoRenderer.Type.BaseVideo, true, true);
                    proxy.setUserKey(args);
                }
            }
        }

        /**
         * Stopping only turns off subscriptions and leaves the view visible and initialised.
         */
        @Override
        public void onRenderStopped() {
            ActiveVideoViewProxy<ZmActiveUserVideoView> proxy = this.getProxy();
            if (proxy != null) {
                proxy.setSubscriptionEnabled(false);
            }
        }

        /**
         * Refresh and attach both call restartRunning on the proxy.
         */
        @Override
        public void onRenderRefresh() {
            ActiveVideoViewProxy<ZmActiveUserVideoView> callback = this.getProxy();
            if (callback != null) {
                callback.restartRunning();
            }
        }

        /**
         * Returns the proxy's current user key, or null when no proxy is bound.
         */
        @Override
        public ActiveUserData getVideoData() {
            ActiveVideoViewProxy<ZmActiveUserVideoView> callback = this.getProxy();
            return callback == null ? null : callback.getUserKey();
        }

        /**
         * Stops the view with the given flag, releases it and hides it; onActiveVideoChanged
         * undoes all three.
         */
        @Override
        public void onRenderReleased(boolean stopped) {
            ActiveVideoViewProxy<ZmActiveUserVideoView> proxy = (ActiveVideoViewProxy)this.getProxy();
            if (proxy != null) {
                ZmActiveUserVideoView videoView = proxy.getRenderView();
                if (videoView != null) {
                    videoView.stopRunning(stopped);
                    videoView.release();
                    videoView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Passes the render operations straight to the proxy as subscriptions.
         */
        @Override
        public void onRenderItemsChanged(List<RenderOperation> args) {
            ActiveVideoViewProxy<ZmActiveUserVideoView> proxy = this.getProxy();
            if (proxy != null) {
                proxy.setSubscriptions(args);
            }
        }

        @Override
        public void onRenderAttached() {
            ActiveVideoViewProxy<ZmActiveUserVideoView> proxy = (ActiveVideoViewProxy)this.getProxy();
            if (proxy != null) {
                proxy.restartRunning();
            }
        }
    }

    /**
     * Share counterpart of VideoRenderHandler. It also converts touch points and answers scroll
     * checks for the share view.
     */
    private static class ShareRenderHandler extends BaseShareRenderHandler<UserShareViewProxy<ZmUserShareView>, UserShareFragment> {
        private ShareRenderHandler() {
        }

        /**
         * Like the video handler, it makes the view visible and initialises it before setting the
         * user identity on the proxy.
         */
        @Override
        public void onActiveVideoChanged(ActiveUserData args) {
            UserShareViewProxy<ZmUserShareView> proxy = (UserShareViewProxy)this.getProxy();
            if (proxy != null) {
                ZmUserShareView videoView = proxy.getRenderView();
                if (videoView != null) {
                    videoView.setVisibility(View.VISIBLE);
                    videoView.init(VideoBoxApplication.getNonNullInstance(), VideoRenderer.Type.BaseShare, true, true);
                    proxy.setUserIdentity(args);
                }
            }
        }

        /**
         * Unlike the video handler, stopping calls stopRender(true) on the proxy and does not only
         * turn off subscriptions.
         */
        @Override
        public void onRenderStopped() {
            UserShareViewProxy<ZmUserShareView> proxy = this.getProxy();
            if (proxy != null) {
                proxy.stopRender(true);
            }
        }

        @Override
        public void onRenderRefresh() {
            UserShareViewProxy<ZmUserShareView> callback = this.getProxy();
            if (callback != null) {
                callback.restartRender();
            }
        }

        /**
         * Returns 0L when no proxy is bound, otherwise the proxy's render info.
         */
        @Override
        public long getRenderInfo() {
            UserShareViewProxy<ZmUserShareView> callback = this.getProxy();
            return callback != null ? callback.getRenderInfo() : 0L;
        }

        /**
         * The proxy stops rendering before the view is released and hidden.
         */
        @Override
        public void onRenderReleased(boolean stopped) {
            UserShareViewProxy<ZmUserShareView> proxy = (UserShareViewProxy)this.getProxy();
            if (proxy != null) {
                ZmUserShareView videoView = proxy.getRenderView();
                if (videoView != null) {
                    proxy.stopRender(stopped);
                    videoView.release();
                    videoView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * The render operations become the proxy's render infos.
         */
        @Override
        public void onRenderItemsChanged(List<RenderOperation> args) {
            UserShareViewProxy<ZmUserShareView> proxy = this.getProxy();
            if (proxy != null) {
                proxy.setRenderInfos(args);
            }
        }

        /**
         * Maps a touch point through the share view; returns null when there is no proxy or view,
         * so callers must check for null.
         */
        @Override
        @Nullable
        public Point transformTouchPoint(Point point) {
            UserShareViewProxy<ZmUserShareView> proxy = (UserShareViewProxy)this.getProxy();
            if (proxy != null) {
                ZmUserShareView videoView = proxy.getRenderView();
                if (videoView != null) {
                    return videoView.transformTouchPoint(point);
                }
            }

            return null;
        }

        /**
         * Reports false when no share view is bound, so no scroll is allowed.
         */
        @Override
        public boolean canScroll(float x, float y) {
            UserShareViewProxy<ZmUserShareView> proxy = (UserShareViewProxy)this.getProxy();
            if (proxy != null) {
                ZmUserShareView videoView = proxy.getRenderView();
                if (videoView != null) {
                    return videoView.canScroll(x, y);
                }
            }

            return false;
        }

        /**
         * Attaching restarts share rendering on the proxy.
         */
        @Override
        public void onRenderAttached() {
            UserShareViewProxy<ZmUserShareView> proxy = (UserShareViewProxy)this.getProxy();
            if (proxy != null) {
                proxy.restartRender();
            }
        }
    }
}
