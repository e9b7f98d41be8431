/*
 * Three static helpers attach a caller's observers to LiveData of the activity's conference view
 * model, looking that view model up first. They cover UI commands keyed by enum, conference
 * commands keyed by number in a SparseArray, and general live data keyed by enum. Each binding is
 * made against the given owner.
 */
package com.belrozo.videobox.conference.ui.proxy;

import android.util.SparseArray;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;

import java.util.Map;

import us.zoom.libtools.utils.DebugUtils;

/** Binds a proxy's observers to the UI command LiveData of the meeting screen's view model, for the owner's life. */
class ConfLiveDataBinder {
    /**
     * Uses LiveData.observe, so each observer receives values only while the owner is at least
     * started and is removed when the owner is destroyed.
     */
    static void bindUICmds(LifecycleOwner owner, FragmentActivity activity, Map<ZmConfUICmdType, Observer> observers) {
        ZmBaseConfViewModel viewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
        // With no view model for this activity, DebugUtils.throwNullPointer reports the problem;
        // if that call returns, nothing is bound.
        if (viewModel == null) {
            DebugUtils.throwNullPointer("bindUICmds");
            return;
        }
        for (Map.Entry<ZmConfUICmdType, Observer> entry : observers.entrySet()) {
            viewModel.getLiveDataMgr().getUICmdLiveData(entry.getKey()).observe(owner, entry.getValue());
        }
    }

    /** The observers of the meeting's conference commands (by command number), for the owner's life. */
    static void bindUICmdArray(LifecycleOwner owner, FragmentActivity activity, SparseArray<Observer> observers) {
        ZmBaseConfViewModel viewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
        if (viewModel == null) {
            DebugUtils.throwNullPointer("bindUICmdArray");
            return;
        }
        for (int i = 0; i < observers.size(); i++) {
            // keyAt and valueAt walk the SparseArray by index, so each command number is bound to
            // its own observer once, and an empty array binds nothing.
            viewModel.getLiveDataMgr().getConfCmdLiveData(observers.keyAt(i)).addObserver(owner, observers.valueAt(i));
        }
    }

    /** The observers of the meeting screen's live data, for the owner's life. */
    static void bindLiveData(LifecycleOwner owner, FragmentActivity activity, Map<ZmConfLiveDataType, Observer> observers) {
        ZmBaseConfViewModel viewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
        if (viewModel == null) {
            DebugUtils.throwNullPointer("bindLiveData");
            return;
        }
        for (Map.Entry<ZmConfLiveDataType, Observer> entry : observers.entrySet()) {
            // Each live data type gets its observer once; an empty map binds nothing.
            viewModel.getLiveDataMgr().getLiveData(entry.getKey()).addObserver(owner, entry.getValue());
        }
    }
}
