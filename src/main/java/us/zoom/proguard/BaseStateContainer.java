/*
 * Adds to the state panel base an init flag, a holder of observers and a visibility switch on the
 * root view. uninit and destroy share one path, which clears the observers before the parent's
 * uninit runs, and applyInsets passes the insets to a hook once the parent has applied them.
 */
package us.zoom.proguard;

import android.view.View;
import android.view.ViewGroup;

import com.belrozo.videobox.conference.viewmodel.livedata.CommandLiveData;

/**
 * A panel of a meeting state screen (the waiting room, on hold, no host in silent mode): bound to its view
 * group, shown or hidden with it, with the leave action of a state screen; while shown it keeps its observers
 * in observerHelper. updateContent shows the meeting's state now, applyInsets pads it.
 */
public abstract class BaseStateContainer extends com.belrozo.videobox.conference.ui.container.state.BaseStateContainer {
    protected boolean isInit;
    protected final CommandLiveData observerHelper = new CommandLiveData();

    @Override
    public void init(ViewGroup parent) {
        super.init(parent);
        // isInit is true only between init and destroy.
        isInit = true;
    }

    @Override
    public void uninit() {
        // uninit and destroy take the same path, so either one clears the observers.
        destroy();
    }

    /** The panel goes: its observers and its leave action with it. */
    public void destroy() {
        // Observers go before the parent's uninit takes the view down.
        observerHelper.clear();
        super.uninit();
        isInit = false;
    }

    public void setVisibility(int visibility) {
        // No-op until init gives the panel a root view.
        if (rootView != null) {
            rootView.setVisibility(visibility);
        }
    }

    public int getVisibility() {
        // GONE when there is no root view.
        return rootView == null ? View.GONE : rootView.getVisibility();
    }

    /** Shows the meeting's state now. */
    public abstract void updateUI();

    public void updateContent() {
        updateUI();
    }

    @Override
    public void applyInsets(ViewInsets viewInsets) {
        super.applyInsets(viewInsets);
        // The parent's inset handling runs first, then the subclass hook, which does nothing by
        // default.
        onInsetsChanged(viewInsets);
    }

    public void onInsetsChanged(ViewInsets viewInsets) {
    }
}
