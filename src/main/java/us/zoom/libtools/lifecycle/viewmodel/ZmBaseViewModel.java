/*
 * Gives view models a shared lifecycle log under each subclass's tag. The screen that owns the
 * model calls onCreate and onDestroy, and the ViewModel framework calls onCleared when the model's
 * store is cleared.
 */
package us.zoom.libtools.lifecycle.viewmodel;

import androidx.lifecycle.ViewModel;

import us.zoom.core.helper.ZMLog;

/**
 * Base of the SDK's view models: each names itself for the log, which records when it is cleared.
 */
public abstract class ZmBaseViewModel extends ViewModel {

    protected abstract String getTag();

    /** The screen that owns the view model starts following its events. */
    public void onCreate() {
        ZMLog.d(getTag(), "onCreate");
    }

    /** The screen stops following its events. */
    public void onDestroy() {
        ZMLog.d(getTag(), "onDestroy");
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        ZMLog.d(getTag(), "onCleared");
    }
}
