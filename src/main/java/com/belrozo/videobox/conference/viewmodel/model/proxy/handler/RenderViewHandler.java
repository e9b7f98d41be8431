/*
 * Holds the shared plumbing for handlers that tie one render view to meeting events. A subclass's
 * bindLifecycle registers observers, either directly in liveDataHelper or through the
 * LiveDataBinder wrappers around it, while the view is held weakly in renderView. startRender
 * clears the helper's observers before binding, whereas resumeRender binds without clearing.
 * pauseRender and release remove every observer in the helper, and release also drops the view.
 * The view accessors return null once the view is detached or collected.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.handler;

import android.util.SparseArray;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.model.render.ZmAbsRenderView;
import com.belrozo.videobox.conference.viewmodel.livedata.CommandLiveData;
import com.belrozo.videobox.util.TextLinkUtil;

import java.lang.ref.WeakReference;
import java.util.Map;

import us.zoom.core.helper.ZMLog;

public abstract class RenderViewHandler<T extends ZmAbsRenderView> {

    /**
     * Protected so subclasses may register on it directly; anything registered here is removed by
     * releaseLiveData, pauseRender and release.
     */
    protected CommandLiveData liveDataHelper = new CommandLiveData();
    /** Binds the handler's observers through liveDataHelper, so that releaseLiveData removes them. */
    protected final LiveDataBinder LiveDataBinder = new LiveDataBinder();
    private final String logTag;

    /**
     * Null until attachRenderView; detachRenderView clears the reference but keeps the wrapper.
     */
    protected WeakReference<T> renderView;

    public RenderViewHandler(String logTag) {
        this.logTag = logTag;
    }

    /**
     * The previous view's reference is cleared before the new one is stored; registered observers
     * are left as they are.
     */
    public void attachRenderView(T view) {
        WeakReference<T> weakReference = this.renderView;
        if (weakReference != null) {
            weakReference.clear();
        }
        this.renderView = new WeakReference<>(view);
        ZMLog.d(getLogTag(), "attachRenderView renderView=" + view);
    }

    /**
     * Only the view is dropped; observers stay registered until releaseLiveData or release runs.
     */
    public void detachRenderView() {
        ZMLog.d(getLogTag(), "dettachRenderView");
        WeakReference<T> weakReference = this.renderView;
        if (weakReference == null) {
            return;
        }
        weakReference.clear();
    }

    /**
     * Null when no view is attached or the view has been collected.
     */
    protected FragmentActivity getActivity() {
        T renderView = getRenderView();
        if (renderView != null) {
            return TextLinkUtil.getActivityFromView(renderView);
        }
        return null;
    }

    public T getRenderView() {
        WeakReference<T> weakReference = this.renderView;
        if (weakReference == null) {
            return null;
        }
        return weakReference.get();
    }

    protected String getLogTag() {
        return this.logTag;
    }

    /**
     * Subclasses register their observers here; resumeRender calls it directly, and startRender
     * calls it after clearing the helper.
     */
    public abstract void bindLifecycle(FragmentActivity fragmentActivity, LifecycleOwner lifecycleOwner);

    /** The render follows the screen's events again (the screen resumes). */
    public void resumeRender(FragmentActivity activity, LifecycleOwner owner) {
        bindLifecycle(activity, owner);
    }

    /** The view's observers are bound anew to the owner: the view follows the meeting from now on. */
    public void startRender(FragmentActivity activity, LifecycleOwner owner) {
        // Clearing first keeps observers from an earlier binding from staying registered alongside
        // the new ones.
        liveDataHelper.clearObservers();
        resumeRender(activity, owner);
    }

    /** The render stops following the screen's events while the screen is paused. */
    public void pauseRender() {
        // The view stays attached, so a later resumeRender can bind observers for it again.
        releaseLiveData();
    }

    /** The screen went into or out of picture-in-picture: the render view lays itself out for its new size. */
    public void onPipModeChanged(boolean inPip) {
        T view = getRenderView();
        if (view != null) {
            view.requestLayout();
        }
    }

    /** The view stops showing what it showed (its render is cleared); it stays attached. */
    public void resetRenderView() {
        T view = getRenderView();
        if (view != null) {
            view.stopRunning(true);
        }
    }

    /** The handler lets its observers and its view go. */
    public void release() {
        // Observers are cleared first, then the view reference.
        releaseLiveData();
        detachRenderView();
    }

    public void releaseLiveData() {
        this.liveDataHelper.clearObservers();
    }

    /** The observer bindings the handlers call, each kept in liveDataHelper. */
    protected class LiveDataBinder {
        public void addConfCmdObservers(FragmentActivity activity, LifecycleOwner owner, SparseArray<Observer> observers) {
            liveDataHelper.addConfCmdObservers(activity, owner, observers);
        }

        public void bindConfCmdObservers(FragmentActivity activity, LifecycleOwner owner, SparseArray<Observer> observers) {
            addConfCmdObservers(activity, owner, observers);
        }

        public void addUserCmdObservers(FragmentActivity activity, LifecycleOwner owner, SparseArray<Observer> observers) {
            liveDataHelper.addUserCmdObservers(activity, owner, observers);
        }

        public void bindUserCmdObservers(FragmentActivity activity, LifecycleOwner owner, SparseArray<Observer> observers) {
            addUserCmdObservers(activity, owner, observers);
        }

        public void addUICmdObservers(FragmentActivity activity, LifecycleOwner owner, Map<?, Observer> observers) {
            liveDataHelper.addConfUICmdObservers(activity, owner, observers);
        }

        public void addLiveDataObservers(FragmentActivity activity, LifecycleOwner owner, Map<?, Observer> observers) {
            liveDataHelper.addConfLiveDataObservers(activity, owner, observers);
        }

        public void bindUiCmdObservers(FragmentActivity activity, LifecycleOwner owner, Map<?, Observer> observers) {
            liveDataHelper.addConfUICmdObservers(activity, owner, observers);
        }

        public void bindLiveDataObservers(FragmentActivity activity, LifecycleOwner owner, Map<?, Observer> observers) {
            addLiveDataObservers(activity, owner, observers);
        }

        public void addConfUICmdObservers(FragmentActivity activity, LifecycleOwner owner, Map<?, Observer> observers) {
            liveDataHelper.addConfUICmdObservers(activity, owner, observers);
        }

        public void addConfLiveDataObservers(FragmentActivity activity, LifecycleOwner owner, Map<?, Observer> observers) {
            liveDataHelper.addConfLiveDataObservers(activity, owner, observers);
        }
    }
}
