/*
 * Ties a conference fragment's live-data observers and scene UIs to its lifecycle. Once the view
 * exists, it observes the silent-mode scene change, which drives the real pause and real resume
 * paths, and then registers UIs. On destroy it unregisters UIs and drops that observer. Subclass
 * observers belong in mAddOrRemoveConfLiveDataImpl: onRealResume fills it through initLiveData and
 * onRealPause empties it, so they live only while the fragment is really resumed.
 */
package com.belrozo.videobox.conference.ui.fragment.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.CommandLiveData;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ConfMainViewModel;

import java.util.HashMap;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ActiveUserData;
import us.zoom.proguard.RenderOperation;
import us.zoom.proguard.UiCallback;
import us.zoom.proguard.ViewProxyBase;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.uicommon.fragment.ZmBaseFragment;

public abstract class BaseMainFragment extends ZmBaseFragment {
    /**
     * Holds the subclass's observers; emptied on every real pause and filled again through
     * initLiveData on every real resume.
     */
    @NonNull
    protected CommandLiveData mAddOrRemoveConfLiveDataImpl = new CommandLiveData();
    /**
     * Holds only the silent-mode observer added in onViewCreated; it stays across pause and resume
     * and is emptied in onDestroyView.
     */
    @NonNull
    protected CommandLiveData mBaseAddOrRemoveConfLiveDataImpl = new CommandLiveData();

    @Override
    protected abstract String getTAG();
    /**
     * Called on each real resume after the base resume work; observers added here belong in
     * mAddOrRemoveConfLiveDataImpl so the next real pause removes them.
     */
    protected abstract void initLiveData();

    /** Registers the fragment's views with its scene; the base has none of its own. */
    protected void registerUIs() {
    }

    /**
     * Counterpart of registerUIs, called from onDestroyView and from SceneHelper.releaseScene.
     */
    protected void unRegisterUIs() {
    }

    /** Lets the fragment's scene go and builds it again (the share and the video swapped places). */
    protected final SceneHelper sceneHelper = new SceneHelper();

    /** The fragment as a UI of its scene: a change of its scene's video updates the fragment's UI status. */
    protected final UiCallback uiCallback = new ViewProxyBase<View, BaseMainFragment>() {
        @Override
        public void onVideoUpdated() {
            updateUiStatus();
        }

        @Override
        public void onActiveVideoChanged(ActiveUserData newUser) {
        }

        @Override
        public void restartRunning() {
        }

        @Override
        public void onUserListChanged(List<RenderOperation> renderOperations) {
        }

        @Override
        public void onStateChanged(boolean isStateChanged) {
        }

        @Override
        public void onRefresh() {
        }

        @Override
        public ActiveUserData getActiveUserData() {
            // Returns null: the fragment reports no active user of its own.
            return null;
        }
    };

    protected class SceneHelper {
        public void releaseScene() {
            // Undoes only the UI registration; observers in both live-data holders stay attached.
            unRegisterUIs();
        }

        /** The scene's views are registered again, and follow the meeting from the owner on. */
        public void initScene(FragmentActivity activity, LifecycleOwner owner) {
            // The activity and owner arguments go unused; this call only re-runs registerUIs and
            // then refreshes the UI status.
            registerUIs();
            updateUiStatus();
        }
    }

    public boolean recreateOnConfigChange() {
        return false;
    }

    private void initBaseConfLiveLiveData() {
        HashMap<ZmConfLiveDataType, Observer> observerMap = new HashMap<>();
        // True runs the real-pause path, which drops the subclass observers; false runs the
        // real-resume path, which adds them again through initLiveData.
        observerMap.put(ZmConfLiveDataType.CONF_SILENT_MODE_SCENE_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                if (value == null) {
                    // A null value goes to DebugUtils.throwNullPointer and neither path runs.
                    DebugUtils.throwNullPointer("CONF_SILENT_MODE_SCENE_CHANGED");
                } else {
                    if (value) {
                        onRealPause();
                    } else {
                        onRealResume();
                    }
                }
            }
        });
        mBaseAddOrRemoveConfLiveDataImpl.addConfLiveData(getActivity(), UIUtils.getFragmentLifecycleOwner(this), observerMap);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBaseConfLiveLiveData();
        // Subclasses look up their views before calling this method, so registerUIs here can
        // already attach them.
        registerUIs();
    }

    @Override
    public void onDestroyView() {
        // UIs are unregistered before the base observer is removed and before super tears down the
        // view, while subclass views are still reachable.
        unRegisterUIs();
        mBaseAddOrRemoveConfLiveDataImpl.removeAll();
        super.onDestroyView();
    }

    @Override
    protected void onRealPause() {
        super.onRealPause();
        // The subclass observers go after the base pause, so a later resume can add them again
        // without duplicates.
        mAddOrRemoveConfLiveDataImpl.removeAll();
    }

    @Override
    protected void onRealResume() {
        super.onRealResume();
        // Observers are added only after the base resume work has run.
        initLiveData();
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        ZMLog.d(getTAG(), "onPictureInPictureModeChanged isInPictureInPictureMode=%b", isInPictureInPictureMode);
    }

    protected void switchToolbar() {

        // The main view model is looked up per activity on each call; if none is found the toolbar
        // is left as it is.
        ConfMainViewModel confModel = (ConfMainViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), ConfMainViewModel.class.getName());
        if (confModel != null) {
            confModel.switchToolbar();
        }
    }

}
