package com.belrozo.videobox.conference.ui.proxy;

import java.lang.ref.WeakReference;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.viewmodel.livedata.CommandLiveData;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataManager;

import us.zoom.uicommon.activity.ZMActivity;

public abstract class BaseUIProxy {

    /**
     * Held weakly so the proxy never keeps the activity alive; getActivity returns null before
     * attach, after detach, or once the activity is collected.
     */
    private WeakReference<ZMActivity> activityRef;

    protected CommandLiveData liveDataBinder = new CommandLiveData();

    /** The same binder, under the name the picture-in-picture proxies use. */
    protected CommandLiveData confLiveDataBinder = liveDataBinder;

    /** The same binder, under the name the dialog proxy binds its dialog observers with. */
    protected CommandLiveData shareLiveDataBinder = liveDataBinder;

    protected ConfLiveDataManager liveDataCache = new ConfLiveDataManager();

    public void attach(ZMActivity hostActivity) {
        onAttach(hostActivity);
    }

    /** Binds the proxy to the screen; proxies that bind their events extend it. */
    protected void onAttach(ZMActivity hostActivity) {
        activityRef = new WeakReference(hostActivity);
        bindLiveData(hostActivity);
    }

    /** Puts the proxy's observers on the screen's LiveData as it is attached; proxies that have some extend it. */
    public void bindLiveData(ZMActivity activity) {
    }

    /** Puts the proxy's observers on the screen's events; proxies that have some extend it. */
    protected void registerObservers(ZMActivity activity) {
    }

    @Nullable
    protected ZMActivity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    protected String getLogTag() {
        return getProxyName();
    }

    protected String getProxyName() {
        return getClass().getSimpleName();
    }

    /** Drops what the proxy holds besides its bindings; proxies that hold some extend it. */
    protected void onDetach() {
    }

    /** Takes the proxy's observers off the screen's events. */
    public void onUnregisterObservers() {
        liveDataBinder.clear();
        liveDataCache.release();
        liveDataCache.clear();
    }

    public void detach() {
        onDetach();
        onUnregisterObservers();
        // The null check lets detach run even when attach never did.
        if (activityRef != null) {
            activityRef.clear();
        }
        activityRef = null;
    }
}
