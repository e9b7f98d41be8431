/*
 * Keeps every observer it attaches as two parallel lists, the LiveData at index i paired with the
 * observer at index i, so clear() can detach them all in one pass. The many public add, observe,
 * bind and register methods are aliases that reduce to three paths. bind records a pair the caller
 * already attached, addObserver uses observeForever, and observeTypes or observeCmds find
 * ConfLiveDataManager through the activity's conference view model and attach each entry with the
 * lifecycle owner. Map overloads route by key type and SparseArray overloads by command number.
 * Callers end with clear() or one of its aliases, or their observers stay attached.
 */
package com.belrozo.videobox.conference.viewmodel.livedata;

import android.util.SparseArray;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import us.zoom.libtools.lifecycle.MutableLiveData2;

/**
 * The observers a screen part put on the meeting screen's event LiveData, so that it can remove them all
 * at once. Observers given by key are put on the LiveData of the activity's conference view model: by
 * conference LiveData, UI command, dialog, share or leave type, or by conference or user command number.
 * They get the events sent after they were added.
 */
public class CommandLiveData {
    /**
     * Both lists are appended to and removed from at the same index, which is what lets unbind and
     * clear pair them up. The same pair may appear more than once.
     */
    private final List<LiveData> liveDatas = new ArrayList<>();
    private final List<Observer> observers = new ArrayList<>();

    /**
     * Only records the pair and attaches nothing, so the caller must already have put the observer
     * on the LiveData for clear() to have something to remove. A null on either side drops the
     * pair without notice.
     */
    public void bind(LiveData liveData, Observer observer) {
        if (liveData != null && observer != null) {
            liveDatas.add(liveData);
            observers.add(observer);
        }
    }

    /** Removes that observer from that LiveData. */
    public void unbind(LiveData liveData, Observer observer) {
        // Matches by identity, not equals, and stops at the first match, so a pair bound twice
        // needs two unbind calls. A pair that was never bound is left alone.
        for (int i = 0; i < liveDatas.size(); i++) {
            if (liveDatas.get(i) == liveData && observers.get(i) == observer) {
                liveData.removeObserver(observer);
                // Removing index i from both lists keeps the remaining pairs aligned.
                liveDatas.remove(i);
                observers.remove(i);
                return;
            }
        }
    }

    /** Observes the LiveData with the observer until cleared. */
    public void addObserver(LiveData liveData, Observer observer) {
        if (liveData != null && observer != null) {
            // observeForever ignores lifecycle, so this observer keeps getting events until unbind
            // or clear removes it.
            liveData.observeForever(observer);
            bind(liveData, observer);
        }
    }

    /**
     * Same as bind: the caller must have attached the observer itself.
     */
    public void add(LiveData liveData, Observer observer) {
        bind(liveData, observer);
    }

    private void observe(MutableLiveData2 liveData, LifecycleOwner owner, Observer observer) {
        if (liveData != null && observer != null) {
            // Binds the observer that addObserver returns, not the one passed in, so clear()
            // removes whatever addObserver handed back. A null liveData here comes from a key type
            // observeTypes does not route.
            bind(liveData, liveData.addObserver(owner, observer));
        }
    }

    private ConfLiveDataManager getLiveDataMgr(FragmentActivity activity) {
        // Null when the activity has no conference view model, and then the callers attach
        // nothing.
        ZmBaseConfViewModel viewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
        return viewModel == null ? null : viewModel.getLiveDataMgr();
    }

    private void observeTypes(FragmentActivity activity, LifecycleOwner owner, Map<?, Observer> typeObservers) {
        ConfLiveDataManager mgr = getLiveDataMgr(activity);
        if (mgr == null || typeObservers == null) {
            return;
        }
        // Each key type maps to a ConfLiveDataManager getter, which creates the LiveData on first
        // use; scene and join confirmation types are routed too. A key of any other type, or a
        // null key, leaves liveData null, and observe skips that entry just as it skips a null
        // observer. Entries are attached in the map's iteration order.
        for (Map.Entry<?, Observer> entry : typeObservers.entrySet()) {
            Object type = entry.getKey();
            MutableLiveData2 liveData = null;
            if (type instanceof ZmConfLiveDataType) {
                liveData = mgr.getConfLiveData((ZmConfLiveDataType) type);
            } else if (type instanceof ZmConfUICmdType) {
                liveData = mgr.getUICmdLiveData((ZmConfUICmdType) type);
            } else if (type instanceof ZmConfDialogLiveDataType) {
                liveData = mgr.getConfDialogLiveData((ZmConfDialogLiveDataType) type);
            } else if (type instanceof ZmShareLiveDataType) {
                liveData = mgr.getShareLiveData((ZmShareLiveDataType) type);
            } else if (type instanceof ZmSceneLiveDataType) {
                liveData = mgr.getSceneLiveData((ZmSceneLiveDataType) type);
            } else if (type instanceof LeaveLiveDataType) {
                liveData = mgr.getLeaveLiveData((LeaveLiveDataType) type);
            } else if (type instanceof ZmJoinConfirmMLiveDataType) {
                liveData = mgr.getJoinConfirmLiveData((ZmJoinConfirmMLiveDataType) type);
            }
            observe(liveData, owner, entry.getValue());
        }
    }

    /**
     * userCmds picks getUserCmdLiveData over getConfCmdLiveData, and the manager keys the two
     * apart. For command 7, a conference observer goes on the LiveData keyed "conf:7" and a user
     * observer on "user:7".
     */
    private void observeCmds(FragmentActivity activity, LifecycleOwner owner, SparseArray<Observer> cmdObservers, boolean userCmds) {
        ConfLiveDataManager mgr = getLiveDataMgr(activity);
        if (mgr == null || cmdObservers == null) {
            return;
        }
        // SparseArray keys are unique, so one call attaches at most one observer per command
        // number; a second call with the same number adds another.
        for (int i = 0; i < cmdObservers.size(); i++) {
            int cmd = cmdObservers.keyAt(i);
            observe(userCmds ? mgr.getUserCmdLiveData(cmd) : mgr.getConfCmdLiveData(cmd), owner, cmdObservers.valueAt(i));
        }
    }

    // By type (conference LiveData, UI command, dialog, share or leave type), under the names the callers use.
    public void addObservers(FragmentActivity activity, LifecycleOwner owner, Map<?, Observer> typeObservers) {
        observeTypes(activity, owner, typeObservers);
    }

    public void observe(FragmentActivity activity, LifecycleOwner owner, Map<?, Observer> typeObservers) {
        observeTypes(activity, owner, typeObservers);
    }

    public void registerObservers(FragmentActivity activity, LifecycleOwner owner, Map<?, Observer> typeObservers) {
        observeTypes(activity, owner, typeObservers);
    }

    /**
     * Records only, like bind: nothing is attached here.
     */
    public void addLiveDataObserver(LiveData liveData, Observer observer) {
        bind(liveData, observer);
    }

    public void addShareObservers(FragmentActivity activity, LifecycleOwner owner, Map<?, Observer> typeObservers) {
        observeTypes(activity, owner, typeObservers);
    }

    public void addDialogObservers(FragmentActivity activity, LifecycleOwner owner, Map<?, Observer> typeObservers) {
        observeTypes(activity, owner, typeObservers);
    }

    public void addUICmdObservers(FragmentActivity activity, LifecycleOwner owner, Map<?, Observer> typeObservers) {
        observeTypes(activity, owner, typeObservers);
    }

    public void addSceneObservers(FragmentActivity activity, LifecycleOwner owner, Map<?, Observer> typeObservers) {
        observeTypes(activity, owner, typeObservers);
    }

    public void addConfLiveDatas(FragmentActivity activity, LifecycleOwner owner, Map<?, Observer> typeObservers) {
        observeTypes(activity, owner, typeObservers);
    }

    public void addConfUICmdLiveDatas(FragmentActivity activity, LifecycleOwner owner, Map<?, Observer> typeObservers) {
        observeTypes(activity, owner, typeObservers);
    }

    public void addSceneLiveDatas(FragmentActivity activity, LifecycleOwner owner, Map<?, Observer> typeObservers) {
        observeTypes(activity, owner, typeObservers);
    }

    public void addConfCmdLiveDatas(FragmentActivity activity, LifecycleOwner owner, SparseArray<Observer> cmdObservers) {
        observeCmds(activity, owner, cmdObservers, false);
    }

    public void observeConfCmds(FragmentActivity activity, LifecycleOwner owner, SparseArray<Observer> cmdObservers) {
        observeCmds(activity, owner, cmdObservers, false);
    }

    public void observeShareLiveData(FragmentActivity activity, LifecycleOwner owner, Map<?, Observer> typeObservers) {
        observeTypes(activity, owner, typeObservers);
    }

    public void addConfLiveData(FragmentActivity activity, LifecycleOwner owner, Map<?, Observer> typeObservers) {
        observeTypes(activity, owner, typeObservers);
    }

    public void addConfLiveDataObservers(FragmentActivity activity, LifecycleOwner owner, Map<?, Observer> typeObservers) {
        observeTypes(activity, owner, typeObservers);
    }

    public void observeConfLiveData(FragmentActivity activity, LifecycleOwner owner, Map<?, Observer> typeObservers) {
        observeTypes(activity, owner, typeObservers);
    }

    public void addConfUICmdObservers(FragmentActivity activity, LifecycleOwner owner, Map<?, Observer> typeObservers) {
        observeTypes(activity, owner, typeObservers);
    }

    public void observeConfUICmd(FragmentActivity activity, LifecycleOwner owner, Map<?, Observer> typeObservers) {
        observeTypes(activity, owner, typeObservers);
    }

    public void addShareLiveDataObservers(FragmentActivity activity, LifecycleOwner owner, Map<?, Observer> typeObservers) {
        observeTypes(activity, owner, typeObservers);
    }

    public void addConfUICmdLiveData(FragmentActivity activity, LifecycleOwner owner, Map<?, Observer> typeObservers) {
        observeTypes(activity, owner, typeObservers);
    }

    public void observeLeaveLiveData(FragmentActivity activity, LifecycleOwner owner, Map<?, Observer> typeObservers) {
        observeTypes(activity, owner, typeObservers);
    }

    public void bindLeaveObservers(FragmentActivity activity, LifecycleOwner owner, Map<?, Observer> typeObservers) {
        observeTypes(activity, owner, typeObservers);
    }

    /**
     * This Map overload routes by key type through observeTypes, while the SparseArray overload of
     * the same name routes by conference command number. The argument's static type decides which
     * one runs.
     */
    public void addConfCmdObservers(FragmentActivity activity, LifecycleOwner owner, Map<?, Observer> typeObservers) {
        observeTypes(activity, owner, typeObservers);
    }

    public void addConfObservers(FragmentActivity activity, LifecycleOwner owner, Map<?, Observer> typeObservers) {
        observeTypes(activity, owner, typeObservers);
    }

    public void addConfUIObservers(FragmentActivity activity, LifecycleOwner owner, Map<?, Observer> typeObservers) {
        observeTypes(activity, owner, typeObservers);
    }

    public void addJoinConfirmObservers(FragmentActivity activity, LifecycleOwner owner, Map<?, Observer> typeObservers) {
        observeTypes(activity, owner, typeObservers);
    }

    public void registerLiveDataObservers(FragmentActivity activity, LifecycleOwner owner, Map<?, Observer> typeObservers) {
        observeTypes(activity, owner, typeObservers);
    }

    public void registerUICmdObservers(FragmentActivity activity, LifecycleOwner owner, Map<?, Observer> typeObservers) {
        observeTypes(activity, owner, typeObservers);
    }

    // By conference command number.
    public void registerConfCmdObservers(FragmentActivity activity, LifecycleOwner owner, SparseArray<Observer> cmdObservers) {
        observeCmds(activity, owner, cmdObservers, false);
    }

    public void addConfCmdObservers(FragmentActivity activity, LifecycleOwner owner, SparseArray<Observer> cmdObservers) {
        observeCmds(activity, owner, cmdObservers, false);
    }

    public void addObservers(FragmentActivity activity, LifecycleOwner owner, SparseArray<Observer> cmdObservers) {
        observeCmds(activity, owner, cmdObservers, false);
    }

    public void addConfUIObservers(FragmentActivity activity, LifecycleOwner owner, SparseArray<Observer> cmdObservers) {
        observeCmds(activity, owner, cmdObservers, false);
    }

    public void observeCmds(FragmentActivity activity, LifecycleOwner owner, SparseArray<Observer> cmdObservers) {
        observeCmds(activity, owner, cmdObservers, false);
    }

    /**
     * Takes a Map, so it routes by key type like the methods above the conference command section.
     */
    public void addLiveDataObservers(FragmentActivity activity, LifecycleOwner owner, Map<?, Observer> typeObservers) {
        observeTypes(activity, owner, typeObservers);
    }

    public void observeConfUICmdLiveData(FragmentActivity activity, LifecycleOwner owner, Map<?, Observer> typeObservers) {
        observeTypes(activity, owner, typeObservers);
    }

    public void observeConfCmdLiveData(FragmentActivity activity, LifecycleOwner owner, SparseArray<Observer> cmdObservers) {
        observeCmds(activity, owner, cmdObservers, false);
    }

    /**
     * Takes a Map, so it routes by key type.
     */
    public void bindBackstageObservers(FragmentActivity activity, LifecycleOwner owner, Map<?, Observer> typeObservers) {
        observeTypes(activity, owner, typeObservers);
    }

    public void bindCmdObservers(FragmentActivity activity, LifecycleOwner owner, SparseArray<Observer> cmdObservers) {
        observeCmds(activity, owner, cmdObservers, false);
    }

    /**
     * This method and the next route by user command number (userCmds true), like the section
     * below.
     */
    public void bindUserNameObservers(FragmentActivity activity, LifecycleOwner owner, SparseArray<Observer> cmdObservers) {
        observeCmds(activity, owner, cmdObservers, true);
    }

    public void observeUserCmdLiveData(FragmentActivity activity, LifecycleOwner owner, SparseArray<Observer> cmdObservers) {
        observeCmds(activity, owner, cmdObservers, true);
    }

    // By user command number.
    public void addUserCmdObservers(FragmentActivity activity, LifecycleOwner owner, SparseArray<Observer> cmdObservers) {
        observeCmds(activity, owner, cmdObservers, true);
    }

    public void observeUserCmd(FragmentActivity activity, LifecycleOwner owner, SparseArray<Observer> cmdObservers) {
        observeCmds(activity, owner, cmdObservers, true);
    }

    /** Removes every observer put through this object. */
    public void clear() {
        // Detaches every recorded pair in order, duplicates included, then empties both lists. A
        // second clear() does nothing, and the object can take new observers afterwards.
        for (int i = 0; i < liveDatas.size(); i++) {
            liveDatas.get(i).removeObserver(observers.get(i));
        }
        liveDatas.clear();
        observers.clear();
    }

    /**
     * This method and the four after it are aliases of clear().
     */
    public void clearObservers() {
        clear();
    }

    public void removeObservers() {
        clear();
    }

    public void removeAllObservers() {
        clear();
    }

    public void removeAll() {
        clear();
    }

    public void unregisterObservers() {
        clear();
    }
}
