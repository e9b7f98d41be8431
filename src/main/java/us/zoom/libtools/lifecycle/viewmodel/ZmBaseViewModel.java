package us.zoom.libtools.lifecycle.viewmodel;

import androidx.lifecycle.ViewModel;

import us.zoom.core.helper.ZMLog;

/**
 * Base of the SDK's view models: each names itself for the log, which records when it is cleared.
 */
public abstract class ZmBaseViewModel extends ViewModel {

    protected abstract String getTag();

    @Override
    protected void onCleared() {
        super.onCleared();
        ZMLog.d(getTag(), "onCleared");
    }
}
