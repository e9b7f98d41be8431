/*
 * Keeps the gallery scene's state for each page and gives each page its slice of the gallery user
 * list. The constructor registers galleryDataListener with the shared gallery data cache, and
 * onCleared removes it, so the cache calls onGalleryDataChanged on every change for as long as
 * this model lives. That handler asks a subscription's listener to update or switch scene. In
 * updateSubscriptionOrSwitchScene, either every resumed page with a callback updates its
 * subscription, or, when the list is empty, the conference scene model refreshes. Pages get their
 * state through getPageState and drop it with removePageState, and subscriptions are registered
 * through obtainContentSubscription.
 */
package com.belrozo.videobox.conference.viewmodel.model.scene;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmGalleryDataCache;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.BaseConfModel;
import com.belrozo.videobox.utils.meeting.GalleryUtils;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.GalleryContentListener;
import us.zoom.proguard.GalleryContentSubscription;
import us.zoom.proguard.GalleryRenderCallback;

/**
 * The gallery scene's model: the users of each gallery page (the gallery order of ZmGalleryDataCache, cut in pages
 * of the page size), the state of each page shown (resumed, its render callback) and the pages' content
 * subscriptions. When the gallery data changes (users join or leave, the order is changed) the resumed pages show
 * their users anew; a gallery left with no users hands the screen back to its main scene.
 */
public class GalleryViewModel extends BaseConfModel {
    /**
     * Page states keyed by the int each page passes in; an entry is created on the first
     * getPageState call and stays until removePageState.
     */
    private final SparseArray<PageState> pageStates = new SparseArray<>();
    /**
     * Every subscription handed out by obtainContentSubscription, each held once;
     * onGalleryDataChanged walks a copy of this list.
     */
    private final List<GalleryContentSubscription> subscriptions = new ArrayList<>();
    private int contentPageIndex;
    /**
     * Kept in a field so the same Runnable object goes to both addChangeListener and
     * removeChangeListener; evaluating the method reference twice need not give the same object,
     * and then the removal could miss.
     */
    private final Runnable galleryDataListener = this::onGalleryDataChanged;

    /** A gallery page's state: whether it is resumed and what to call when its users change. */
    public static class PageState {
        private boolean resumed;
        @Nullable
        private GalleryRenderCallback<?, ?> callback;

        public void setResumed(boolean resumed) {
            this.resumed = resumed;
        }

        public void setCallback(@Nullable GalleryRenderCallback<?, ?> callback) {
            this.callback = callback;
        }
    }

    public GalleryViewModel(ZmBaseConfViewModel viewModel) {
        super(viewModel);
        // From here until onCleared, the cache holds a reference to this model through the
        // listener.
        ZmGalleryDataCache.getInstance().addChangeListener(galleryDataListener);
    }

    @Override
    public void onCleared() {
        ZmGalleryDataCache.getInstance().removeChangeListener(galleryDataListener);
    }

    /** The users of the gallery page at this content index, at most size of them. */
    public List<CmmUser> getDisplayUsers(int pageContentIndex, int size) {
        // The whole ordered list for the current meeting instance type, with or without my own
        // video per the gallery view setting; paging is done here by slicing it.
        List<CmmUser> users = ZmGalleryDataCache.getInstance().getNormalGalleryUsers(
                ConfInstManager.getInstance().getCurrentConfInst().getConfinstType(),
                ConfDataHelper.getInstance().ismIsShowMyVideoInGalleryView());
        // A negative index is clamped to page 0. Example: page 2 with size 9 starts at 18, so with
        // 20 users the page holds users 18 and 19 (end is min(20, 27) = 20).
        int start = Math.max(0, pageContentIndex) * size;
        // A page past the end comes back empty instead of throwing. Example: page 3 with size 9
        // and 20 users starts at 27, which is not below 20.
        if (start >= users.size()) {
            return new ArrayList<>();
        }
        // subList is only a view of the cache's list, so it is copied; the caller's list then
        // stays fixed even if the cache's list changes later.
        return new ArrayList<>(users.subList(start, Math.min(users.size(), start + size)));
    }

    /** How many gallery pages the meeting's users fill (at least one). */
    public int getPageCount() {
        return GalleryUtils.getPageCount(1);
    }

    /** The gallery's users are read again from the meeting (its pages then show them). */
    public void updateContentSubscription() {
        ZmGalleryDataCache.getInstance().onGalleryDataChanged(
                ConfInstManager.getInstance().getCurrentConfInst().getConfinstType());
    }

    /** The resumed pages show their users anew; with no page content left the main scene shows again. */
    public void updateSubscriptionOrSwitchScene() {
        // Asking for page 0 with size 1 tells whether the gallery has any user at all.
        if (getDisplayUsers(0, 1).isEmpty()) {
            // With no users, the page callbacks are skipped and the scene model refreshes instead;
            // if that model isn't registered, nothing happens.
            ConfSceneViewModel sceneViewModel = (ConfSceneViewModel) viewModel.getConfModel(ConfSceneViewModel.class.getName());
            if (sceneViewModel != null) {
                sceneViewModel.refreshScene();
            }
            return;
        }
        for (int i = 0; i < pageStates.size(); i++) {
            PageState state = pageStates.valueAt(i);
            // Paused pages and pages without a callback are skipped.
            if (state.resumed && state.callback != null) {
                state.callback.updateSubscription();
            }
        }
    }

    private void onGalleryDataChanged() {
        // Iterates a copy, so a subscription added during a listener call can't disturb the loop;
        // only the first subscription that has a listener is called, then the method returns.
        for (GalleryContentSubscription subscription : new ArrayList<>(subscriptions)) {
            GalleryContentListener listener = subscription.getListener();
            if (listener != null) {
                listener.updateSubscriptionOrSwitchScene();
                return;
            }
        }
    }

    /** A user can be pinned from the gallery while the meeting is connected. */
    public boolean canPin() {
        return ConfInstManager.getInstance().getCurrentConfInst().isConfConnected();
    }

    @NonNull
    public PageState getPageState(int key) {
        // Creates and stores a state on the first request, so callers always get the same non-null
        // object for a key until it is removed.
        PageState state = pageStates.get(key);
        if (state == null) {
            state = new PageState();
            pageStates.put(key, state);
        }
        return state;
    }

    public void removePageState(int key) {
        pageStates.remove(key);
    }

    /** The page's subscription, kept from its last pause or a new one. */
    @NonNull
    public GalleryContentSubscription obtainContentSubscription(@Nullable GalleryContentSubscription subscription) {
        // A null argument gets a new subscription and a passed one is reused; either way it is
        // added to the list only once, since contains is checked first.
        GalleryContentSubscription result = subscription == null ? new GalleryContentSubscription() : subscription;
        if (!subscriptions.contains(result)) {
            subscriptions.add(result);
        }
        return result;
    }

    /** The content index of the gallery page shown now. */
    public void setContentPageIndex(int contentPageIndex) {
        this.contentPageIndex = contentPageIndex;
    }

}
