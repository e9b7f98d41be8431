/*
 * Base for gallery pagers that recomputes the page count of its gallery mode when certain
 * conference events arrive. It reports the count to the callback only when it differs from the
 * last reported value. The base initialize subscribes only to user UI events; subclasses add their
 * own events and call updatePageCount. release removes the observers and resets the cached count.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.ui.gallery;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.viewmodel.livedata.CommandLiveData;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ui.ViewItemState;
import com.belrozo.videobox.utils.meeting.GalleryUtils;

import java.util.HashMap;
import java.util.Objects;

import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.GalleryViewPagerUICallback;
import us.zoom.proguard.IGalleryViewPagerUI;

abstract class BaseGalleryViewPagerUI implements IGalleryViewPagerUI {

    protected CommandLiveData confLiveData = new CommandLiveData();
    protected GalleryViewPagerUICallback callback;

    // -1 until a page count has been reported to the callback
    protected int currentPageCount = -1;
    private final int galleryViewMode;

    protected BaseGalleryViewPagerUI(int galleryViewMode) {
        this.galleryViewMode = galleryViewMode;
    }

    @Override
    public void initialize(Fragment fragment) {
        observeLiveData(fragment);
    }

    @Override
    public int getGalleryViewMode() {
        return galleryViewMode;
    }

    /**
     * Example: with the cache at -1, if GalleryUtils gives 3, onPageCountChanged(3) runs and the
     * cache becomes 3. A later 3 is ignored and a 4 is reported. With no callback the cache is not
     * updated, so the change is reported once a callback is set and another event arrives.
     */
    protected void updatePageCount() {
        int pageCount = GalleryUtils.getPageCount(getGalleryViewMode());
        if (pageCount != currentPageCount) {
            if (callback != null) {
                callback.onPageCountChanged(pageCount);
                currentPageCount = pageCount;
            }
        }
    }

    @Override
    public String toString() {
        return "ZmBaseGalleryViewPagerUI{" +
                "mConfLiveDataImpl=" + confLiveData +
                ", mGalleryViewPagerUICallback=" + callback +
                ", mCurrentPageCount=" + currentPageCount +
                ", mGalleryViewMode=" + galleryViewMode +
                '}';
    }

    @Override
    public void release() {
        confLiveData.removeObservers();
        // After this reset, the first count after the next initialize is sent even if it has not
        // changed.
        currentPageCount = -1;
    }

    protected void observeLiveData(Fragment fragment) {
        HashMap<ZmConfLiveDataType, Observer> liveDataMap = new HashMap<>();
        liveDataMap.put(ZmConfLiveDataType.ON_USER_UI_EVENTS, new Observer<ViewItemState>() {
            @Override
            public void onChanged(ViewItemState viewItemState) {
                Objects.requireNonNull(viewItemState, "ON_USER_UI_EVENTS");
                // Only events without user IDs recompute the page count here; events carrying user
                // IDs are skipped.
                if (viewItemState.getUserIds() == null) {
                    BaseGalleryViewPagerUI.this.updatePageCount();
                }
            }
        });
        confLiveData.addConfLiveDataObservers(fragment.getActivity(), UIUtils.getFragmentLifecycleOwner(fragment), liveDataMap);
    }

    @Override
    public void setCallback(GalleryViewPagerUICallback callback) {
        this.callback = callback;
    }
}
