/*
 * Records every channel and observer it adds for one screen, so the screen can remove them all in
 * one call. The lists liveDatas and observers are kept parallel: index i of each belongs to the
 * same registration. unInitLiveDatas depends on that pairing. Each addObservers call appends to
 * the lists; nothing is removed until unInitLiveDatas.
 */
package com.belrozo.annotate.viewmodel;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import us.zoom.libtools.lifecycle.MutableLiveData2;

/**
 * A whiteboard screen's observers of the annotation view model's events: added together for the
 * screen's lifecycle (each gets only the events that come after it), removed together when the
 * screen goes.
 */
public class ZmAnnoLiveDataMgr {
    private final List<MutableLiveData2<Object>> liveDatas = new ArrayList<>();
    private final List<Observer<Object>> observers = new ArrayList<>();

    /** The activity's annotation view model, made on first use. */
    public static ZmAnnoViewModel getAnnoViewModel(FragmentActivity activity) {
        if (activity == null) {
            return null;
        }
        return new ViewModelProvider(activity).get(ZmAnnoViewModel.class);
    }

    /** newWhiteboard: the cloud whiteboard's channels, else those of the annotation over a share. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void addObservers(Context context, LifecycleOwner owner, ZmAnnoViewModel viewModel, boolean newWhiteboard,
                             Map<ZmAnnoLiveDataType, Observer> observerMap) {
        // Any null input adds nothing and gives no error.
        if (viewModel == null || owner == null || observerMap == null) {
            return;
        }
        for (Map.Entry<ZmAnnoLiveDataType, Observer> entry : observerMap.entrySet()) {
            MutableLiveData2<Object> liveData = newWhiteboard
                    ? viewModel.mLiveDataImpl.getOrCreateNewWhiteboardLiveData(entry.getKey())
                    : viewModel.mLiveDataImpl.getOrCreateOldWhiteboardLiveData(entry.getKey());
            liveDatas.add(liveData);
            // Stores the observer that addObserver returns, not the one passed in, since that
            // returned object is what removeObserver is later given.
            observers.add(liveData.addObserver(owner, entry.getValue()));
        }
    }

    public void unInitLiveDatas() {
        for (int i = 0; i < liveDatas.size(); i++) {
            liveDatas.get(i).removeObserver(observers.get(i));
        }
        // Clearing both lists makes a second call do nothing and lets the manager be reused.
        liveDatas.clear();
        observers.clear();
    }
}
