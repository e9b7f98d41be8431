/*
 * The ready check and the live-data observer run the same task, and the observer is registered
 * against the activity.
 */
package com.belrozo.videobox.conference.helper;

import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;

import us.zoom.libtools.lifecycle.MutableLiveData2;
import us.zoom.uicommon.activity.ZMActivity;

/** Runs a task of the meeting screen once the meeting is ready: at once if it is, else when the screen hears it is. */
public class ConfReadyHelper {

    public static void runWhenReady(ZMActivity activity, Runnable task) {
        if (ConfInstManager.getInstance().getConfStatusObj().isConfReady()) {
            task.run();
            return;
        }
        ZmBaseConfViewModel viewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
        // Without a view model for the activity, the task is dropped and never runs.
        if (viewModel == null) {
            return;
        }
        MutableLiveData2<Boolean> ready = viewModel.getLiveDataMgr().getLiveData(ZmConfLiveDataType.CONF_READY);
        ready.addObserver(activity, new Observer<Boolean>() {
            // Guards against the live data reporting true more than once, so the task runs at most
            // once even though the observer stays registered.
            private boolean done;

            @Override
            public void onChanged(Boolean isReady) {
                // False and null values are skipped; Boolean.TRUE.equals handles null without
                // unboxing it.
                if (!done && Boolean.TRUE.equals(isReady)) {
                    done = true;
                    task.run();
                }
            }
        });
    }
}
