/*
 * A single HashMap holds every LiveData. Each enum constant of the different type enums keys its
 * own entry, and command numbers become strings prefixed "conf:" or "user:", so no two kinds of
 * key can collide. get creates and stores a LiveData on first request, so every getter except
 * findLiveData returns non-null, and repeated calls share one instance. The observers field lazily
 * holds a CommandLiveData through which this manager attaches observers itself; release() detaches
 * them.
 */
package com.belrozo.videobox.conference.viewmodel.livedata;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.HashMap;
import java.util.Map;

import us.zoom.libtools.lifecycle.MutableLiveData2;
import us.zoom.proguard.ConfViewModelHost;

/**
 * The event LiveData of a meeting screen, one per key, made on first use: by conference LiveData type, by UI
 * command type, by dialog, join confirmation, share and leave type, and by conference or user command number.
 */
public class ConfLiveDataManager implements ConfViewModelHost {
    private final Map<Object, MutableLiveData2> liveDatas = new HashMap<>();
    private CommandLiveData observers;

    /**
     * T is chosen by the caller and the stored LiveData is raw, so nothing checks the type against
     * what was stored earlier under the key.
     */
    private <T> MutableLiveData2<T> get(Object key) {
        MutableLiveData2 liveData = liveDatas.get(key);
        if (liveData == null) {
            liveData = new MutableLiveData2<>();
            liveDatas.put(key, liveData);
        }
        return liveData;
    }

    public <T> MutableLiveData2<T> getConfLiveData(ZmConfLiveDataType type) {
        return get(type);
    }

    public <T> MutableLiveData2<T> getLiveData(ZmConfLiveDataType type) {
        return getConfLiveData(type);
    }

    @Override
    public <T> MutableLiveData2<T> findLiveData(ZmConfLiveDataType type) {
        return liveDatas.get(type);
    }

    /** A new LiveData for the type, so observers of the old one get nothing more. */
    public void resetLiveData(ZmConfLiveDataType type) {
        // Anyone holding the removed instance must fetch the LiveData again, and the next
        // getConfLiveData call makes a fresh one with no observers.
        liveDatas.remove(type);
    }

    public <T> MutableLiveData2<T> getUICmdLiveData(ZmConfUICmdType type) {
        return get(type);
    }

    public <T> MutableLiveData2<T> getCmdLiveData(ZmConfUICmdType type) {
        return getUICmdLiveData(type);
    }

    public <T> MutableLiveData2<T> getLiveData(ZmConfDialogLiveDataType type) {
        return getConfDialogLiveData(type);
    }

    public <T> MutableLiveData2<T> getConfDialogLiveData(ZmConfDialogLiveDataType type) {
        return get(type);
    }

    public <T> MutableLiveData2<T> getDialogLiveData(ZmConfDialogLiveDataType type) {
        return getConfDialogLiveData(type);
    }

    public <T> MutableLiveData2<T> getJoinConfirmLiveData(ZmJoinConfirmMLiveDataType type) {
        return get(type);
    }

    public <T> MutableLiveData2<T> getShareLiveData(ZmShareLiveDataType type) {
        return get(type);
    }

    public <T> MutableLiveData2<T> getAnnotationLiveData(ZmAnnotationLiveDataType type) {
        return get(type);
    }

    public <T> MutableLiveData2<T> getSceneLiveData(ZmSceneLiveDataType type) {
        return get(type);
    }

    public <T> MutableLiveData2<T> getLeaveLiveData(LeaveLiveDataType type) {
        return get(type);
    }

    public <T> MutableLiveData2<T> getLiveData(LeaveLiveDataType type) {
        return getLeaveLiveData(type);
    }

    public <T> MutableLiveData2<T> getCmdLiveData(int cmd) {
        return getConfCmdLiveData(cmd);
    }

    public <T> MutableLiveData2<T> getConfCmdLiveData(int cmd) {
        // Command 12 becomes the key "conf:12", distinct from the user key "user:12".
        return get("conf:" + cmd);
    }

    public <T> MutableLiveData2<T> getUserCmdLiveData(int cmd) {
        return get("user:" + cmd);
    }

    /**
     * Puts observers on the join confirmation LiveData of the activity's meeting screen, for the owner's
     * life or until {@link #release()}.
     */
    public void addJoinConfirmObservers(FragmentActivity activity, LifecycleOwner owner, Map<?, Observer> typeObservers) {
        // Created on first use and kept after release, so later additions reuse the same
        // CommandLiveData.
        if (observers == null) {
            observers = new CommandLiveData();
        }
        observers.addJoinConfirmObservers(activity, owner, typeObservers);
    }

    /** Puts observers on the share LiveData of the activity's meeting screen, as {@link #addJoinConfirmObservers} does. */
    public void observeShareLiveData(FragmentActivity activity, LifecycleOwner owner, Map<?, Observer> typeObservers) {
        if (observers == null) {
            observers = new CommandLiveData();
        }
        observers.observeShareLiveData(activity, owner, typeObservers);
    }

    /** Removes the observers put through this object. */
    public void release() {
        // Only detaches. The LiveData stay in the map, and observers attached elsewhere are
        // untouched.
        if (observers != null) {
            observers.clear();
        }
    }

    public void clear() {
        // Drops every LiveData from the map without detaching observers, so later getters return
        // new instances that earlier observers do not see.
        liveDatas.clear();
    }
}
