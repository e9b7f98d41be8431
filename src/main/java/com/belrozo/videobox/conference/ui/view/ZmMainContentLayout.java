/*
 * Hosts the meeting's main content. The first showContent(true) inflates the content panel, sets
 * up the gallery pager, and subscribes to gallery data changes and to the scene-changed LiveData.
 * onSceneChanged then picks what the area shows from the main scene's type: a scene fragment in
 * mainSceneContainer, the immersive pager, or the gallery pager. Gallery data changes only make
 * the pager recount its pages. onDetachedFromWindow removes the subscriptions and releases the
 * immersive and dynamic content setup.
 */
package com.belrozo.videobox.conference.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveUIProxy;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveViewPager;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmGalleryDataCache;
import com.belrozo.videobox.conference.ui.container.content.ImmersiveContainer;
import com.belrozo.videobox.conference.ui.container.content.dynamic.DynamicContentContainer;
import com.belrozo.videobox.conference.ui.fragment.main.GalleryFragment;
import com.belrozo.videobox.conference.ui.fragment.main.HostWillBeBackFragment;
import com.belrozo.videobox.conference.ui.fragment.main.OffAirFragment;
import com.belrozo.videobox.conference.ui.fragment.main.SharePresenterFragment;
import com.belrozo.videobox.conference.ui.fragment.main.UserShareFragment;
import com.belrozo.videobox.conference.ui.fragment.main.UserVideoFragment;
import com.belrozo.videobox.conference.ui.view.viewpager.ZmGalleryViewPager;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmSceneLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.AvatarViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ShareViewModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.GalleryViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;

import us.zoom.libtools.lifecycle.MutableLiveData2;
import us.zoom.module.api.annoter.IZmAnnoterService;
import us.zoom.proguard.ExternalMsgDispatcher;
import us.zoom.uicommon.activity.ZMActivity;

import us.zoom.videomeetings.R;

/**
 * The meeting screen's main area (videos, shares, gallery): showContent shows or hides it. Shown in a meeting, it
 * holds the gallery's pager, a GalleryFragment per page of the meeting's users; the pages follow the gallery data
 * (users joining or leaving, the order changed), and the immersive scene (ImmersiveContainer) follows the host's
 * immersive mode: it shows the immersive pager (ZmImmersiveViewPager, a page per template of the host's layout),
 * which ZmImmersiveUIProxy also applies when the main area shows while the layout is already loaded. Over the pages, the dynamic content container shows the panels the meeting calls for (far-end
 * camera control, remote control, share wait). The scene the screen switches to chooses what shows: the main scene
 * of the active speaker (normal or speaker view) shows UserVideoFragment instead of the gallery, the share scene
 * UserShareFragment, my own share's preview SharePresenterFragment, the backstage's off-air and the host-away
 * scenes their notices. It takes no key of its own; permission results go to the whiteboard, the share flows' activity results to the share model.
 */
public class ZmMainContentLayout extends LinearLayout {
    /**
     * Holds the last value passed to showContent, read by isContentShown; it is set even when the
     * one-time setup is skipped.
     */
    private boolean contentShown;
    /**
     * Non-null only after the first showContent(true) inflates the panel; it also marks that the
     * one-time setup has run.
     */
    @Nullable
    private ZmGalleryViewPager galleryViewPager;
    /**
     * A single Runnable kept in a field, so the same object added to ZmGalleryDataCache can be
     * removed on detach.
     */
    private final Runnable galleryDataListener = this::onGalleryDataChanged;
    /**
     * Kept together with sceneObserver, so onDetachedFromWindow can remove exactly the observer
     * that addObserver returned.
     */
    @Nullable
    private MutableLiveData2<Boolean> sceneChanged;
    @Nullable
    private Observer<Boolean> sceneObserver;
    private final ImmersiveContainer immersiveContainer = new ImmersiveContainer();
    private final ZmImmersiveUIProxy immersiveUIProxy = new ZmImmersiveUIProxy();
    private final DynamicContentContainer dynamicContentContainer = new DynamicContentContainer();

    public ZmMainContentLayout(Context context) {
        super(context);
    }

    public ZmMainContentLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContent(boolean show) {
        contentShown = show;
        setVisibility(show ? VISIBLE : GONE);
        // The setup runs only on the first show with a FragmentActivity context. Later calls only
        // toggle visibility, and hiding never undoes the setup.
        if (show && galleryViewPager == null && getContext() instanceof FragmentActivity) {
            View.inflate(getContext(), R.layout.zm_conf_main_content_panel, this);
            galleryViewPager = findViewById(R.id.galleryViewPager);
            // The adapter uses the activity's fragment manager, so the gallery pages are
            // activity-level fragments.
            galleryViewPager.setAdapter(new GalleryPagerAdapter(((FragmentActivity) getContext()).getSupportFragmentManager()));
            ZmGalleryDataCache.getInstance().addChangeListener(galleryDataListener);
            sceneChanged = ConfViewModelProvider.getInstance().getConfViewModel((FragmentActivity) getContext())
                    .getLiveDataMgr().getSceneLiveData(ZmSceneLiveDataType.ON_SCENE_CHANGED);
            // The observer ignores the value and rereads the scene from AvatarViewModel on every
            // change.
            sceneObserver = sceneChanged.addObserver(changed -> onSceneChanged());
            immersiveContainer.init(this);
            // The immersive proxy is told of the attach only when the context is a ZMActivity.
            if (getContext() instanceof ZMActivity) {
                immersiveUIProxy.notifyUIAttached((ZMActivity) getContext());
            }
            // Attaching the dynamic content container to the inflated constraint layout is the
            // last step of the one-time setup.
            dynamicContentContainer.attachView(findViewById(R.id.mainContentConstraintLayout));
        }
    }

    /**
     * The active speaker's scene shows UserVideoFragment in the main scene's place, the share scene UserShareFragment,
     * my share's preview SharePresenterFragment, the backstage's off-air scene OffAirFragment and the host-away scene
     * HostWillBeBackFragment; any other, the gallery.
     */
    private void onSceneChanged() {
        // This cast holds because the only caller is the observer registered in showContent's
        // FragmentActivity branch.
        FragmentActivity activity = (FragmentActivity) getContext();
        AvatarViewModel avatar = ConfViewModelProvider.getInstance().getViewModel(activity, AvatarViewModel.class.getName());
        ZmSceneUIInfo<?> scene = avatar == null ? null : avatar.getSceneUIInfo();
        // The main type is TYPE_NONE unless the scene is a main scene whose data is a
        // ZmMainSceneUIInfo; TYPE_NONE leads to the gallery.
        int mainType = scene != null && scene.isMainScene() && scene.getData() instanceof ZmMainSceneUIInfo
                ? ((ZmMainSceneUIInfo<?>) scene.getData()).getType() : ZmMainSceneUIInfo.TYPE_NONE;
        boolean immersive = mainType == ZmMainSceneUIInfo.TYPE_IMMERSE;
        View mainScene = findViewById(R.id.mainSceneContainer);
        ZmImmersiveViewPager immersivePager = findViewById(R.id.videoViewPager);
        // Until the panel is inflated these views do not exist, so the change is ignored.
        if (galleryViewPager == null || mainScene == null || immersivePager == null) {
            return;
        }
        // The immersive pager is applied or destroyed only when the wanted state differs from
        // whether it is visible now. For example, TYPE_IMMERSE while it is hidden applies it, and
        // any other type while it is visible destroys it.
        if (immersive != (immersivePager.getVisibility() == VISIBLE) && activity instanceof ZMActivity) {
            if (immersive) {
                immersivePager.applyView((ZMActivity) activity);
            } else {
                immersivePager.destroyView();
            }
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        // The fragment now in mainSceneContainer is passed on, so one already of the wanted type
        // is kept rather than replaced.
        Fragment shown = fm.findFragmentById(R.id.mainSceneContainer);
        Fragment sceneFragment = sceneFragment(mainType, shown);
        // The gallery hides when a scene fragment or the immersive pager takes the area. For
        // example, TYPE_SHARE hides it and shows mainSceneContainer, while TYPE_NONE shows the
        // gallery and hides the container.
        galleryViewPager.setVisibility(sceneFragment != null || immersive ? GONE : VISIBLE);
        mainScene.setVisibility(sceneFragment != null ? VISIBLE : GONE);
        // When no scene fragment is wanted, the old one is removed. A different wanted fragment
        // replaces the current one, and the same instance needs no transaction. Allowing state
        // loss lets this run after the activity has saved its state.
        if (sceneFragment == null && shown != null) {
            fm.beginTransaction().remove(shown).commitAllowingStateLoss();
        } else if (sceneFragment != shown) {
            fm.beginTransaction().replace(R.id.mainSceneContainer, sceneFragment).commitAllowingStateLoss();
        }
    }

    /** The fragment of the main scene's type (the one shown, if it is of that type); null for the gallery or immersive. */
    @Nullable
    private static Fragment sceneFragment(int mainType, @Nullable Fragment shown) {
        // NORMAL and SPEAKER share UserVideoFragment; a new instance is made only when the shown
        // fragment is of another class.
        switch (mainType) {
            case ZmMainSceneUIInfo.TYPE_NORMAL:
            case ZmMainSceneUIInfo.TYPE_SPEAKER:
                return shown instanceof UserVideoFragment ? shown : UserVideoFragment.newInstance();
            case ZmMainSceneUIInfo.TYPE_SHARE:
                return shown instanceof UserShareFragment ? shown : UserShareFragment.newInstance();
            case ZmMainSceneUIInfo.TYPE_SHARE_PREVIEW:
                return shown instanceof SharePresenterFragment ? shown : SharePresenterFragment.newInstance();
            case ZmMainSceneUIInfo.TYPE_OFFAIR:
                return shown instanceof OffAirFragment ? shown : OffAirFragment.newInstance();
            case ZmMainSceneUIInfo.TYPE_HOST_AWAY:
                return shown instanceof HostWillBeBackFragment ? shown : HostWillBeBackFragment.newInstance();
            default:
                return null;
        }
    }

    /**
     * Only tells the adapter to recount. getCount rereads GalleryViewModel's page count, so the
     * number of pages follows it.
     */
    private void onGalleryDataChanged() {
        if (galleryViewPager != null && galleryViewPager.getAdapter() != null) {
            galleryViewPager.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        ZmGalleryDataCache.getInstance().removeChangeListener(galleryDataListener);
        // Both are set together in showContent, so a null in either means nothing was observed.
        if (sceneChanged != null && sceneObserver != null) {
            sceneChanged.removeObserver(sceneObserver);
        }
        // galleryViewPager marks that showContent set up the immersive parts, so they are released
        // only in that case.
        if (galleryViewPager != null) {
            immersiveContainer.uninit();
            immersiveUIProxy.notifyUIDetached();
        }
        // The dynamic content is destroyed whether or not showContent attached it.
        dynamicContentContainer.destroyContent();
        super.onDetachedFromWindow();
    }

    /** The gallery's pages: one GalleryFragment per page of users, as many as GalleryViewModel counts. */
    private class GalleryPagerAdapter extends FragmentStatePagerAdapter {
        GalleryPagerAdapter(FragmentManager fm) {
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the current page's fragment
            // resumed; pages off screen stay at STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Each page gets a new GalleryFragment for its index.
            return GalleryFragment.newInstance(position, false);
        }

        @Override
        public int getCount() {
            // The page count is read from GalleryViewModel each time the pager asks, and is 0
            // without that model.
            GalleryViewModel viewModel = (GalleryViewModel) ConfViewModelProvider.getInstance()
                    .getViewModel((FragmentActivity) getContext(), GalleryViewModel.class.getName());
            return viewModel == null ? 0 : viewModel.getPageCount();
        }
    }

    public boolean isContentShown() {
        return contentShown;
    }

    /** The whiteboard's save waits for the storage permission: its result goes to the annotation module. */
    public boolean handleRequestPermissionResult(int requestCode, String permission, int grantResult) {
        ExternalMsgDispatcher.getInstance().getService(IZmAnnoterService.class).handleRequestPermission(requestCode, permission, grantResult);
        // The result is always forwarded to the annotation service and always reported as not
        // consumed.
        return false;
    }

    /** The share flows' results (picked files and images, the screen capture's answer) go to the share model. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Without a FragmentActivity there is no view model to ask, so nothing is consumed.
        if (!(getContext() instanceof FragmentActivity)) {
            return false;
        }
        // The view model registered under ShareViewModel's name is cast to ShareConfPipModel; the
        // result counts as handled only if that model says so.
        ShareConfPipModel shareModel = (ShareConfPipModel) ConfViewModelProvider.getInstance()
                .getViewModel((FragmentActivity) getContext(), ShareViewModel.class.getName());
        return shareModel != null && shareModel.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key, so no key press is consumed by this layout.
        return false;
    }
}
