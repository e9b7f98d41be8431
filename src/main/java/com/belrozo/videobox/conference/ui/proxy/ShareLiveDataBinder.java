/*
 * Looks up the activity's conference view model and observes each join confirmation LiveData key
 * with its observer for the owner's lifecycle. If there is no view model, it reports the problem
 * through DebugUtils and binds nothing.
 */
package com.belrozo.videobox.conference.ui.proxy;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmJoinConfirmMLiveDataType;

import java.util.Map;

import us.zoom.libtools.utils.DebugUtils;

/**
 * Binds a proxy's observers to the join confirmation LiveData of the meeting screen's view model, for the
 * owner's life; a prompt set before the screen started is still shown.
 */
class ShareLiveDataBinder {
    static void bindJoinConfirmLiveData(LifecycleOwner owner, FragmentActivity activity,
            Map<ZmJoinConfirmMLiveDataType, Observer> observers) {
        ZmBaseConfViewModel viewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
        if (viewModel == null) {
            DebugUtils.throwNullPointer("bindJoinConfirmLiveData");
            return;
        }
        for (Map.Entry<ZmJoinConfirmMLiveDataType, Observer> entry : observers.entrySet()) {
            // LiveData.observe delivers the latest value once the owner starts, so a value set
            // before the screen started still reaches its observer.
            viewModel.getLiveDataMgr().getJoinConfirmLiveData(entry.getKey()).observe(owner, entry.getValue());
        }
    }
}
