/*
 * Base for gallery content UIs that subscribes, through one CommandLiveData, to conference live
 * data, UI commands, video commands and share-status changes, and turns each event into at most
 * one callback call, either onUsersChanged or onRefresh. Every subscription uses the activity and
 * lifecycle owner of the fragment passed to initialize. setCallback may come before or after
 * initialize: each observer reads the callback field when it fires, and it drops the event while
 * that field is null. release clears the callback and removes the observers registered through
 * confLiveData. Subclasses supply a log tag and may add observers by overriding an observe method
 * and calling super.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.ui.gallery;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.livedata.CommandLiveData;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ui.ViewItemState;

import java.util.HashMap;
import java.util.Objects;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.ActiveUserData;
import us.zoom.proguard.GalleryContentUICallback;
import us.zoom.proguard.HostChangeInfo;
import us.zoom.proguard.IGalleryContentUI;
import us.zoom.proguard.UsersStatusInfo;

public abstract class BaseGalleryContentUI implements IGalleryContentUI {

    /**
     * Every observe method here and in the subclasses registers through this one instance, and
     * release calls removeObservers on it.
     */
    protected CommandLiveData confLiveData = new CommandLiveData();
    /**
     * Null until setCallback, and null again after release.
     */
    protected GalleryContentUICallback callback;
    /**
     * Set once by each subclass constructor: 1 for normal, 2 for immersive, 3 for spotlight.
     */
    private final int galleryViewMode;

    protected BaseGalleryContentUI(int galleryViewMode) {
        this.galleryViewMode = galleryViewMode;
    }

    @Override
    public int getGalleryViewMode() {
        return galleryViewMode;
    }

    /**
     * A non-null Boolean triggers onUsersChanged whatever its value; an override must call super
     * to keep this observer.
     */
    protected void observeUICmds(Fragment fragment) {
        HashMap<ZmConfUICmdType, Observer> cmdMap = new HashMap<>();
        cmdMap.put(ZmConfUICmdType.ACTION_SHOW_HIDE_MYSELF, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A null payload goes to DebugUtils.throwNullPointer; if that call returns, the
                // event is dropped. Every observer in this class follows this pattern except the
                // one keyed 93.
                if (aBoolean == null) {
                    DebugUtils.throwNullPointer("ACTION_SHOW_HIDE_MYSELF");
                    return;
                }
                if (callback != null) {
                    callback.onUsersChanged();
                }
            }
        });
        // The activity and lifecycle owner come from the fragment, the same pair the other three
        // observe methods use.
        confLiveData.addConfUICmdObservers(fragment.getActivity(), UIUtils.getFragmentLifecycleOwner(fragment), cmdMap);
    }

    protected void observeShareStatus(Fragment fragment) {
        HashMap<ZmShareLiveDataType, Observer> cmdMap = new HashMap<>();
        // As with the UI command, only null is checked; any non-null value runs onUsersChanged.
        cmdMap.put(ZmShareLiveDataType.SHARE_SOURCE_VIDEO_MERGE_STATUS_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean == null) {
                    DebugUtils.throwNullPointer("SHARE_SOURCE_VIDEO_MERGE_STATUS_CHANGED");
                    return;
                }
                if (callback != null) {
                    callback.onUsersChanged();
                }
            }
        });
        confLiveData.addShareLiveDataObservers(fragment.getActivity(), UIUtils.getFragmentLifecycleOwner(fragment), cmdMap);
    }

    /**
     * Conference commands are keyed by int in a SparseArray: 18 and 93 lead to onRefresh, and 5
     * leads to onUsersChanged.
     */
    protected void observeVideoCmds(Fragment fragment) {
        SparseArray<Observer> cmdMap = new SparseArray<>();
        cmdMap.put(18, new Observer<UsersStatusInfo>() {
            @Override
            public void onChanged(UsersStatusInfo usersStatusInfo) {
                if (usersStatusInfo == null) {
                    DebugUtils.throwNullPointer("CMD_VIDEO_DATASIZECHANGED");
                    return;
                }
                if (callback != null) {
                    callback.onRefresh();
                }
            }
        });

        cmdMap.put(93, new Observer<Long>() {
            @Override
            public void onChanged(Long userId) {
                // Here a null user ID throws NullPointerException at once instead of going through
                // DebugUtils; the ID is not used after this check.
                Objects.requireNonNull(userId, "CMD_USER_MULTI_STREAM_VIDEO_POSITION_CHANGED");
                if (callback != null) {
                    callback.onRefresh();
                }
            }
        });


        cmdMap.put(5, new Observer<UsersStatusInfo>() {
            @Override
            public void onChanged(UsersStatusInfo status) {
                if (status == null) {
                    DebugUtils.throwNullPointer("CMD_VIDEO_STATUS");
                    return;
                }
                if (callback != null) {
                    callback.onUsersChanged();
                }
            }
        });
        confLiveData.addConfCmdObservers(fragment.getActivity(), UIUtils.getFragmentLifecycleOwner(fragment), cmdMap);
    }

    /**
     * Each observe method can be overridden, and a subclass version runs in the same slot, so the
     * UI-command override in ImmersiveGalleryContentUI runs second.
     */
    @Override
    public void initialize(Fragment fragment) {
        observeLiveData(fragment);
        observeUICmds(fragment);
        observeVideoCmds(fragment);
        observeShareStatus(fragment);
    }

    /**
     * User UI events are routed by their type through onGroupUserEvent; each of the other four
     * live-data types just calls onRefresh.
     */
    protected void observeLiveData(Fragment fragment) {
        HashMap<ZmConfLiveDataType, Observer> liveDataMap = new HashMap<>();
        liveDataMap.put(ZmConfLiveDataType.ON_USER_UI_EVENTS, new Observer<ViewItemState>() {
            @Override
            public void onChanged(ViewItemState viewItemState) {
                if (viewItemState == null) {
                    DebugUtils.throwNullPointer("ON_USER_UI_EVENTS");
                    return;
                }
                // Only the type is read; other state on the ViewItemState, such as its user IDs,
                // is not used here.
                int type = viewItemState.getType();
                BaseGalleryContentUI.this.onGroupUserEvent(type);
            }
        });

        liveDataMap.put(ZmConfLiveDataType.USER_ACTIVE_VIDEO_FOR_DECK, new Observer<ActiveUserData>() {
            @Override
            public void onChanged(ActiveUserData activeUserData) {
                if (activeUserData == null) {
                    DebugUtils.throwNullPointer("USER_ACTIVE_VIDEO_FOR_DECK");
                    return;
                }
                if (callback != null) {
                    callback.onRefresh();
                }
            }
        });

        liveDataMap.put(ZmConfLiveDataType.ACTIVE_VIDEO_CHANGED, new Observer<ActiveUserData>() {
            @Override
            public void onChanged(ActiveUserData activeUserData) {
                if (activeUserData == null) {
                    DebugUtils.throwNullPointer("ACTIVE_VIDEO_CHANGED");
                    return;
                }
                if (callback != null) {
                    callback.onRefresh();
                }
            }
        });

        liveDataMap.put(ZmConfLiveDataType.HOST_CHANGE, new Observer<HostChangeInfo>() {
            @Override
            public void onChanged(HostChangeInfo hostChangeInfo) {
                if (hostChangeInfo == null) {
                    DebugUtils.throwNullPointer("HOST_CHANGE");
                    return;
                }
                if (callback != null) {
                    callback.onRefresh();
                }
            }
        });

        liveDataMap.put(ZmConfLiveDataType.USER_VIDEO_ORDER_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean == null) {
                    DebugUtils.throwNullPointer("USER_VIDEO_ORDER_CHANGED");
                    return;
                }
                if (callback != null) {
                    callback.onRefresh();
                }
            }
        });

        confLiveData.addConfLiveDataObservers(fragment.getActivity(), UIUtils.getFragmentLifecycleOwner(fragment), liveDataMap);
    }

    @Override
    public void release() {
        // With the callback null, any observer that still fires does nothing.
        callback = null;
        confLiveData.removeObservers();
    }

    /**
     * A new callback receives all later events; passing null silences the observers without
     * unregistering them.
     */
    @Override
    public void setCallback(GalleryContentUICallback callback) {
        this.callback = callback;
    }

    /**
     * Example: type 0 or 1 calls onUsersChanged, type 2 calls onRefresh, and any other type is
     * only logged.
     */
    private void onGroupUserEvent(int eventType) {
        // The callback is concatenated into the format string before the call, so its toString
        // runs on every event.
        ZMLog.i(getTag(), "onGroupUserEvent eventType=%d mGalleryContentUICallback=" + callback, eventType);
        switch (eventType) {
            case 0:
            case 1:
                if (callback != null) {
                    callback.onUsersChanged();
                }
                break;
            case 2:
                if (callback != null) {
                    callback.onRefresh();
                }
                break;
        }
    }

    /**
     * Tag for the log line in onGroupUserEvent; each shown subclass returns a fixed name.
     */
    protected abstract String getTag();
}
