/*
 * Shows one page of a pager of user videos, taking the page index and loop flag from its
 * arguments. With looping on, pages 0 and 4 are disabled: they stay invisible, report no users and
 * skip subscription, observer and render work. On real resume an enabled page obtains a content
 * subscription from GalleryViewModel, starts the render proxy and moves the gallery view to the
 * content page that AvatarViewModel's mapper gives for its page index; real pause stops these
 * again. registerUIs wires the page state callback, the render proxy and the view, and
 * unRegisterUIs releases them and removes the page state, which is keyed by this fragment's
 * hashCode. A bit mask of reasons keeps the view hidden between a stop or rotation and the next
 * resume.
 */
package com.belrozo.videobox.conference.ui.fragment.main;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmUserVideoGalleryView;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmSceneLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ConfMainViewModel;
import com.belrozo.videobox.conference.viewmodel.model.proxy.renderview.UserVideoGalleryProxy;
import com.belrozo.videobox.conference.viewmodel.model.scene.GalleryViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.AvatarViewModel;
import com.belrozo.videobox.utils.meeting.MeetingUtils;
import com.belrozo.videobox.view.video.VideoRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.GalleryContentListener;
import us.zoom.proguard.GalleryContentSubscription;
import us.zoom.proguard.GalleryRenderCallback;
import us.zoom.videomeetings.R;

public class GalleryFragment extends BaseMainFragment {
    private static final String TAG = "ZmGalleryFragment";

    /**
     * Argument keys written by newInstance and read back in registerUIs.
     */
    private static final String KEY_PAGE_INDEX = "KEY_PAGE_INDEX";
    private static final String KEY_SUPPORT_LOOP = "KEY_SUPPORT_LOOP";

    /**
     * Overwritten from the arguments in registerUIs; until then these defaults, page 0 with
     * looping on, make isPageDisabled return true.
     */
    private int pageIndex = 0;
    private boolean supportLoop = true;

    /**
     * Reason n stands for bit 1 << (n - 1) in mPageChangReason: stopped sets 1, orientation change
     * sets 2, both together give 3.
     */
    private static final int REASON_PAGE_STOPPED = 1;
    private static final int REASON_ORIENTATION_CHANGED = 2;

    /**
     * Mask of pending reasons; a nonzero value hides the gallery view in onPageChangeReason, and a
     * resume with a view resets it to 0.
     */
    private int mPageChangReason = 0;
    /**
     * Last known orientation, used by onConfigurationChanged to tell a rotation from another
     * configuration change.
     */
    private int mOrientation = 0;

    protected ZmUserVideoGalleryView galleryView;

    /**
     * Obtained from the gallery view model on each enabled resume, stopped on pause and handed
     * back to obtainContentSubscription on the next resume.
     */
    protected GalleryContentSubscription contentSubscription;

    /**
     * Attached to galleryView in registerUIs, started on an enabled resume, paused on pause and
     * released in unRegisterUIs.
     */
    @NonNull
    private UserVideoGalleryProxy<ZmUserVideoGalleryView> galleryRenderProxy =
            new UserVideoGalleryProxy<>(TAG);

    /**
     * Set as the page state's callback with the render proxy as target, so subscription updates
     * from the view model reach the proxy until unRegisterUIs detaches it.
     */
    @NonNull
    private GalleryRenderCallback<UserVideoGalleryProxy<ZmUserVideoGalleryView>,
            GalleryFragment> galleryCallback = new GalleryRenderCallback<UserVideoGalleryProxy<ZmUserVideoGalleryView>,
            GalleryFragment>() {
        @Override
        public void updateSubscription() {
            UserVideoGalleryProxy proxy = getTarget();
            ZMLog.d(TAG, " updateSubscription targetValue=" + proxy);
            // A null target skips the update and the call is only logged.
            if (proxy != null) {
                proxy.onSubscriptionUpdate();
            }
        }
    };


    private ZmUserVideoGalleryView.IUserSource userSource = new ZmUserVideoGalleryView.IUserSource() {
        @Override
        public List<CmmUser> getDisplayUsers(int start, int size) {
            // A disabled page shows no users, so the view gets an empty list; a missing view model
            // also ends in an empty list after DebugUtils is told.
            if (isPageDisabled()) {
                return new ArrayList<>();
            }
            GalleryViewModel viewModel = (GalleryViewModel) ConfViewModelProvider.getInstance()
                    .getViewModel(getActivity(), GalleryViewModel.class.getName());
            if (viewModel != null) {
                return viewModel.getDisplayUsers(start, size);
            } else {
                DebugUtils.throwNullPointer("getDisplayUsers");
            }
            return new ArrayList<>();
        }
    };

    private GalleryContentListener contentListener = new GalleryContentListener() {

        // Both callbacks forward to the gallery view model and do nothing on a disabled page.
        @Override
        public void updateContentSubscription() {
            if (isPageDisabled()) {
                return;
            }
            GalleryViewModel viewModel = (GalleryViewModel) ConfViewModelProvider.getInstance()
                    .getViewModel(getActivity(), GalleryViewModel.class.getName());
            if (viewModel != null) {
                viewModel.updateContentSubscription();
            } else {
                DebugUtils.throwNullPointer("updateContentSubscribtion");
            }
        }

        @Override
        public void updateSubscriptionOrSwitchScene() {
            if (isPageDisabled()) {
                return;
            }
            GalleryViewModel viewModel = (GalleryViewModel) ConfViewModelProvider.getInstance()
                    .getViewModel(getActivity(), GalleryViewModel.class.getName());
            if (viewModel != null) {
                viewModel.updateSubscriptionOrSwitchScene();
            } else {
                DebugUtils.throwNullPointer("updateSubscriptionOrSwitchScene");
            }
        }

    };

    /**
     * Applies the reason mask to the view: any set bit hides it, zero shows it; a disabled page
     * keeps the visibility set in onViewCreated.
     */
    private void onPageChangeReason() {
        if (isPageDisabled()) {
            return;
        }
        ZMLog.d(TAG, "onPageChangReason mPageChangReason=%d", mPageChangReason);
        if (galleryView != null) {
            if (mPageChangReason > 0) {
                galleryView.setVisibility(View.INVISIBLE);
            } else {
                galleryView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ZMLog.d(TAG, "onCreateView: ");
        int optResId = R.layout.zm_fragment_gallery_view_layout;
        View view = inflater.inflate(optResId, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Recorded when the view is built so onConfigurationChanged can compare against it.
        mOrientation = UIUtils.getOrientation(VideoBoxApplication.getNonNullInstance());
        ZMLog.d(TAG, "mOrientation = %d", mOrientation);
        // Found before super.onViewCreated, whose registerUIs call needs the view to initialise it
        // and attach the render proxy.
        galleryView = view.findViewById(R.id.galleryView);

        super.onViewCreated(view, savedInstanceState);
        if (galleryView == null) {
            DebugUtils.throwNullPointer("onViewCreated");
            return;
        }
        // Checked after super.onViewCreated, because registerUIs there loads the page index and
        // loop flag; with the defaults every page would count as disabled.
        galleryView.setVisibility(isPageDisabled() ? View.INVISIBLE : View.VISIBLE);
        galleryView.setUserSource(userSource);
        galleryView.setOnUserActionListener(new ZmUserVideoGalleryView.IOnUserActionListener() {
            @Override
            public void onClick() {

                switchToolbar();
            }

            @Override
            public void onDoubleClickUser(int contentPageIndex, long userId) {

                FragmentActivity activity = getActivity();
                GalleryViewModel galleryConfModel = (GalleryViewModel) ConfViewModelProvider.getInstance()
                        .getViewModel(activity, GalleryViewModel.class.getName());
                if (galleryConfModel == null) {
                    DebugUtils.throwNullPointer("onDoubleClickUser");
                    return;
                }
                // A double tap pins the user only when the gallery view model allows pinning; the
                // content page index is not used.
                if (!galleryConfModel.canPin()) {
                    ZMLog.d(TAG, "can not Pin In GalleryView");
                    return;
                }

                AvatarViewModel viewModel = (AvatarViewModel) ConfViewModelProvider.getInstance()
                        .getViewModel(activity, AvatarViewModel.class.getName());
                if (viewModel != null) {
                    viewModel.pinUser(userId);
                }
            }
        });
    }

    @Override
    protected void initLiveData() {
        registerSceneObserver();
    }

    @Override
    public boolean performStop() {
        if (isPageDisabled()) {
            return super.performStop();
        }
        // If super reports a page change nothing more happens; otherwise the view is hidden when
        // its content page differs from the one mapped from this fragment's page index. Returns
        // super's value on a disabled page, false when AvatarViewModel is missing, and true
        // otherwise.
        boolean isPageChange = super.performStop();
        if (!isPageChange) {
            AvatarViewModel avatarViewModel = (AvatarViewModel) ConfViewModelProvider.getInstance()
                    .getViewModel(getActivity(), AvatarViewModel.class.getName());
            if (avatarViewModel == null) {
                DebugUtils.throwNullPointer("performStop sceneConfModel is null");
                return false;
            }
            int contentPageIndex = avatarViewModel.getPageIndexMapper().getContentPageIndex(pageIndex);
            // -1 stands for no view and is only logged.
            int oldPageIndex = galleryView == null ? -1 : galleryView.getPageContentIndex();
            ZMLog.d(TAG, "performStop contentPageIndex=%d oldPageIndex=%d", contentPageIndex, oldPageIndex);
            if (galleryView != null && galleryView.getPageContentIndex() != contentPageIndex) {
                // Sets the stopped bit; with the orientation bit already set the mask goes from 2
                // to 3.
                mPageChangReason |= (1 << (REASON_PAGE_STOPPED - 1));
                onPageChangeReason();
            }
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ZMLog.d(TAG, "onConfigurationChanged mOrientation = %d newConfig.orientation=%d mResumed=%b mPageChangReason=%d"
                , mOrientation, newConfig.orientation, mResumed, mPageChangReason);
        // Only a rotation while not resumed touches the mask, toggling the orientation bit: from 0
        // it becomes 2 and hides the view, and rotating back before a resume clears it, so with no
        // stop bit the view shows again.
        if (mOrientation != newConfig.orientation) {
            mOrientation = newConfig.orientation;
            if (!mResumed) {
                if ((mPageChangReason & (1 << (REASON_ORIENTATION_CHANGED - 1))) == (1 << (REASON_ORIENTATION_CHANGED - 1))) {
                    mPageChangReason -= (1 << (REASON_ORIENTATION_CHANGED - 1));
                } else {
                    mPageChangReason |= (1 << (REASON_ORIENTATION_CHANGED - 1));
                }
                onPageChangeReason();
            }
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        // The render proxy learns of picture-in-picture changes after the base has logged them.
        galleryRenderProxy.onPipModeChanged(isInPictureInPictureMode);
    }

    @Override
    protected void onRealPause() {
        super.onRealPause();
        // The subscription is stopped but kept, so the next resume can pass it back to the view
        // model.
        if (contentSubscription != null) {
            contentSubscription.stop();
        }

        galleryRenderProxy.pauseRender();

        if (galleryView != null) {
            galleryView.stopRunning(false);
        }
        mAddOrRemoveConfLiveDataImpl.removeAll();

        GalleryViewModel galleryConfModel = (GalleryViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), GalleryViewModel.class.getName());
        if (galleryConfModel != null) {
            // The page state uses hashCode as key, the same key registerUIs sets and unRegisterUIs
            // removes.
            galleryConfModel.getPageState(hashCode()).setResumed(false);
        }
    }

    @Override
    protected void onRealResume() {
        super.onRealResume();
        FragmentActivity activity = getActivity();
        // A missing activity or view model ends the resume early, and the page state is then not
        // marked resumed.
        if (activity == null) {
            DebugUtils.throwNullPointer("onResume");
            return;
        }
        GalleryViewModel galleryConfModel = (GalleryViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(activity, GalleryViewModel.class.getName());
        if (galleryConfModel == null) {
            DebugUtils.throwNullPointer("initLiveData galleryViewModel is null");
            return;
        }
        AvatarViewModel avatarViewModel = (AvatarViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), AvatarViewModel.class.getName());
        if (avatarViewModel == null) {
            DebugUtils.throwNullPointer("initLiveData sceneConfModel is null");
            return;
        }

        ZMLog.d(getTAG(), "onResumeView mPageIndex =%s", pageIndex);

        // Disabled pages stop here: no subscription, rendering or resumed page state.
        if (isPageDisabled()) {
            return;
        }
        // The previous subscription, null on the first resume, goes in and the returned one
        // replaces it.
        contentSubscription = galleryConfModel.obtainContentSubscription(contentSubscription);
        contentSubscription.setFragment(this);
        contentSubscription.setListener(contentListener);
        galleryRenderProxy.startRender(activity, getViewLifecycleOwner());
        // The mapper turns the fragment's page index into a content page; the tracker, the view
        // model and the view all get that same value.
        int contentPageIndex = avatarViewModel.getPageIndexMapper().getContentPageIndex(pageIndex);
        avatarViewModel.getPageTracker().onPageChanged(contentPageIndex, pageIndex);
        if (galleryView != null) {
            galleryConfModel.setContentPageIndex(contentPageIndex);
            galleryView.onPageContentIndexChanged(contentPageIndex);
            galleryView.startRunning();
            galleryView.setBacksplash(MeetingUtils.getBacksplash());
            // A view hidden by a stop or rotation is shown on the next frame through post, and
            // only if still attached; the mask is cleared at once.
            if (galleryView.getVisibility() != View.VISIBLE) {
                galleryView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (galleryView != null && galleryView.isAttachedToWindow()) {
                            galleryView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
            mPageChangReason = 0;
        }

        // Runs even without a gallery view; the scene info is built from the subscription's
        // current content.
        avatarViewModel.updateSceneUIInfo(ZmSceneUIInfo.create(contentSubscription.getContentInfo()));

        ConfMainViewModel confModel = (ConfMainViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), ConfMainViewModel.class.getName());
        if (confModel != null && confModel.shouldSwitchToolbar()) {
            switchToolbar();
        }

        // Marked resumed last, after all render work has started.
        galleryConfModel.getPageState(hashCode()).setResumed(true);
    }

    @Override
    protected void registerUIs() {
        GalleryViewModel galleryViewModel = (GalleryViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), GalleryViewModel.class.getName());
        if (galleryViewModel == null) {
            DebugUtils.throwNullPointer("registerUIs");
            return;
        }
        // The page state callback is set before the arguments are read; with no arguments the page
        // index and loop flag keep their earlier values and the view is not initialised.
        galleryViewModel.getPageState(hashCode()).setCallback(galleryCallback);
        galleryCallback.setTarget(galleryRenderProxy);
        galleryCallback.setHost(this);

        Bundle bundle = getArguments();
        if (bundle == null) {
            DebugUtils.throwNullPointer("registerUIs");
            return;
        }
        pageIndex = bundle.getInt(KEY_PAGE_INDEX, 0);
        supportLoop = bundle.getBoolean(KEY_SUPPORT_LOOP, true);

        AvatarViewModel avatarViewModel = (AvatarViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), AvatarViewModel.class.getName());
        if (galleryView != null && avatarViewModel != null) {
            initGalleryView(galleryView);
            // The view starts at the content page mapped from this fragment's page index before
            // the proxy is attached to it.
            galleryView.initPageContentIndex(avatarViewModel.getPageIndexMapper().getContentPageIndex(pageIndex));
            galleryRenderProxy.attachRenderView(galleryView);
        } else {
            DebugUtils.throwNullPointer("registerUIs");
        }
    }


    @Override
    protected void unRegisterUIs() {
        // The reason mask is cleared and the proxy and view are released before the page state is
        // removed and the callback detached.
        mPageChangReason = 0;
        galleryRenderProxy.release();
        if (galleryView != null) {
            galleryView.release();
        }
        GalleryViewModel galleryViewModel = (GalleryViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), GalleryViewModel.class.getName());
        if (galleryViewModel == null) {
            DebugUtils.throwNullPointer("registerUIs");
            return;
        }
        galleryViewModel.removePageState(hashCode());
        galleryCallback.detach();
    }

    @NonNull
    @Override
    protected String getTAG() {
        return TAG;
    }

    public static GalleryFragment newInstance(int pageIndex, boolean supportLoop) {

        // Arguments go in a Bundle so a re-created fragment keeps its page; they are read in
        // registerUIs, not in onCreate.
        Bundle bundle = new Bundle();
        GalleryFragment self = new GalleryFragment();
        bundle.putInt(KEY_PAGE_INDEX, pageIndex);
        bundle.putBoolean(KEY_SUPPORT_LOOP, supportLoop);
        self.setArguments(bundle);
        return self;
    }

    private boolean isPageDisabled() {
        // With looping on, only pages 0 and 4 are disabled: page 4 gives true with supportLoop
        // true and false with it false.
        return supportLoop && (pageIndex == 0 || pageIndex == 4);
    }

    /**
     * Called from registerUIs before the content page and render proxy are set; a subclass may
     * initialise the view differently.
     */
    protected void initGalleryView(ZmUserVideoGalleryView galleryView) {
        galleryView.init(VideoBoxApplication.getNonNullInstance(), VideoRenderer.Type.GalleryVideo, true, true);
    }

    private void registerSceneObserver() {
        // Called through initLiveData on each real resume; the observer is added only for enabled
        // pages and removed on real pause.
        if (isPageDisabled()) {
            return;
        }
        HashMap<ZmSceneLiveDataType, Observer> observerMap = new HashMap<>();
        observerMap.put(ZmSceneLiveDataType.SCENE_UIPOS_INFO_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                // A null value throws a NullPointerException here.
                Objects.requireNonNull(value, "SCENE_UIPOS_INFO_CHANGED");
                updateSceneUiPos();
            }
        });

        mAddOrRemoveConfLiveDataImpl.addSceneLiveDatas(getActivity(), UIUtils.getFragmentLifecycleOwner(this),
                observerMap);
    }

    /**
     * Repeats the page positioning of onRealResume when the scene layout changes, without touching
     * the subscription or the render proxy.
     */
    private void updateSceneUiPos() {
        AvatarViewModel sceneConfModel = (AvatarViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), AvatarViewModel.class.getName());
        if (sceneConfModel == null) {
            DebugUtils.throwNullPointer("onSceneUIPosInfoChanged sceneConfModel is null");
            return;
        }
        GalleryViewModel galleryViewModel = (GalleryViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), GalleryViewModel.class.getName());
        if (galleryViewModel == null) {
            DebugUtils.throwNullPointer("initLiveData galleryViewModel is null");
            return;
        }
        ZMLog.d(TAG, "onSceneUIPosInfoChanged start");
        if (isPageDisabled()) {
            return;
        }
        if (galleryView != null) {
            ZMLog.d(TAG, "onSceneUIPosInfoChanged onPageIndexChanged");
            int contentPageIndex = sceneConfModel.getPageIndexMapper().getContentPageIndex(pageIndex);
            galleryViewModel.setContentPageIndex(contentPageIndex);
            galleryView.onPageContentIndexChanged(contentPageIndex);
            galleryView.startRunning();
            galleryView.setBacksplash(MeetingUtils.getBacksplash());
        }
    }
}
