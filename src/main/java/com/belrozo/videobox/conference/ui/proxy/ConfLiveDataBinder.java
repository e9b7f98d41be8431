package com.belrozo.videobox.conference.ui.proxy;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;

import java.util.Map;

import us.zoom.libtools.utils.DebugUtils;

/** Binds a proxy's observers to the UI command LiveData of the meeting screen's view model, for the owner's life. */
class ConfLiveDataBinder {
    static void bindUICmds(LifecycleOwner owner, FragmentActivity activity, Map<ZmConfUICmdType, Observer> observers) {
        ZmBaseConfViewModel viewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
        if (viewModel == null) {
            DebugUtils.throwNullPointer("bindUICmds");
            return;
        }
        for (Map.Entry<ZmConfUICmdType, Observer> entry : observers.entrySet()) {
            viewModel.getLiveDataMgr().getUICmdLiveData(entry.getKey()).observe(owner, entry.getValue());
        }
    }
}
