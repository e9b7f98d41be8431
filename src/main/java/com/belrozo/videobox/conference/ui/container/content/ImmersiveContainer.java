/*
 * Drives the immersive scene on the meeting screen in response to UI commands. observeCommands
 * maps each immersive command to applyImmersiveView, destroyImmersiveView, the download bar
 * methods or showTip. applyImmersiveView switches the avatar view model to the immersive scene and
 * sets the forced flag held by the ImmersiveStatusMgr singleton, and destroyImmersiveView exits
 * the scene and clears that flag. The flag is read again by init and by later apply calls, so its
 * state is shared beyond this instance. immerseShown records whether this instance turned the
 * scene on, and uninit resets the shared flag and the bar only in that case.
 */
package com.belrozo.videobox.conference.ui.container.content;

import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.common.ZmFeatureSwitch;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveDownloadBar;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ImmersiveStatusMgr;
import com.belrozo.videobox.conference.ui.container.ConfContainer;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfMainViewModel;
import com.belrozo.videobox.conference.viewmodel.model.AvatarViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.ui.TipParams;
import com.belrozo.videobox.utils.meeting.MeetingFeatureUtil;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;
import com.belrozo.videobox.utils.meeting.MeetingUtils;
import com.belrozo.videobox.view.tips.TipHelper;

import java.util.HashMap;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class ImmersiveContainer extends ConfContainer {
    /**
     * Non-null only while a bar is on screen; showDownloadBar creates it and hideDownloadBar
     * dismisses it and clears it.
     */
    private ZmImmersiveDownloadBar downloadBar;
    /**
     * True from a successful applyImmersiveView until destroyImmersiveView; uninit relies on it to
     * decide whether to undo the shared forced flag.
     */
    private boolean immerseShown;

    @Override
    public void init(@Nullable ViewGroup viewGroup) {
        super.init(viewGroup);
        // A custom layout that loaded before this container existed is applied at once, unless the
        // scene is already forced; applyImmersiveView checks both conditions again.
        if (ImmersiveStatusMgr.getInstance().isCustomLayoutLoaded()
                && !ImmersiveStatusMgr.getInstance().isImmerseForced()) {
            applyImmersiveView();
        }
        // Command observers are registered only when there is a live activity; without one the
        // debug helper reports a null pointer and no command ever reaches this container.
        ZMActivity activity = getActivity();
        if (activity != null) {
            observeCommands(activity);
            return;
        }
        DebugUtils.throwNullPointer("init");
    }

    @Override
    public void refresh() {

    }

    /**
     * Skipped without an activity or when the user may not see immersive UI. Every tip here uses
     * the same tip type name, whatever message it carries.
     */
    public void showTip(@StringRes int messageId) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!MeetingUserUtils.canShowImmersiveUI()) {
            return;
        }
        TipParams params = new TipParams.Builder(TipMessageType.TIP_HOST_START_IMMERSEIVE_SCENE.name())
                .setMessage(activity.getString(messageId))
                .build();
        TipHelper.show(activity.getSupportFragmentManager(), params);
    }

    @Override
    public void uninit() {
        ZMLog.i(getLogTag(), "uninit");
        // The forced flag is cleared and the bar dismissed only when this instance applied the
        // scene; otherwise both are left as they are.
        if (immerseShown) {
            ImmersiveStatusMgr.getInstance().setImmerseForced(false);
            hideDownloadBar();
        }
        super.uninit();
    }

    /**
     * Each guard below returns before any state changes: no activity, no loaded layout, already
     * forced, or in GR with immersive disabled there. So once the flag is set, a repeated enable
     * command does nothing.
     */
    public void applyImmersiveView() {
        ZMLog.d(getLogTag(), "applyImmersiveView: start");
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if(!ImmersiveStatusMgr.getInstance().isCustomLayoutLoaded()) {
            return;
        }
        if (ImmersiveStatusMgr.getInstance().isImmerseForced()) {
            // immersive scene is already started, just return.
            return;
        }

        if (GRMgr.getInstance().isInGR() && MeetingFeatureUtil.isImmersiveDisabledInGR()) {
            // skip the immersive scene while in GR
            return;
        }
        AvatarViewModel sceneConfModel = (AvatarViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, AvatarViewModel.class.getName());
        if (sceneConfModel == null) {
            DebugUtils.throwNullPointer("applyImmersiveView sceneConfModel is null");
            return;
        }
        // The scene descriptor is built from fixed codes and handed to the view model, which
        // performs the switch.
        ZmSceneUIInfo danceInfo = new ZmSceneUIInfo(2, new ZmMainSceneUIInfo<>( 5, null));
        sceneConfModel.switchScene(danceInfo);
        // The tip wording depends on the feature switch: the started-by-host message when
        // immersive is supported, otherwise the weak-processing-power message. The scene switch
        // above happens in both cases.
        if (ZmFeatureSwitch.isImmersiveSupported()) {
            showTip(R.string.zm_msg_immersive_scene_started_by_host_258863);
        } else {
            showTip(R.string.zm_msg_immersive_scene_weak_processing_power_258863);
        }

        // Set only after the switch, so an early return above leaves the flag false and a later
        // enable command can try again.
        ImmersiveStatusMgr.getInstance().setImmerseForced(true);
        immerseShown = true;

        ZMLog.d(getLogTag(), "applyImmersiveView: end");
    }

    /**
     * A second show request only updates progress on the existing bar and does not create another
     * one.
     */
    public void showDownloadBar() {
        if (downloadBar != null) {
            // the download bar already shown, just update its progress.
            downloadBar.updateProgress();
            return;
        }
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (!MeetingUserUtils.canShowImmersiveUI()) {
            return;
        }

        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        ConfMainViewModel confMainViewModel = (ConfMainViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, ConfMainViewModel.class.getName());
        // Falls back to bar type 0 when the main view model is unavailable.
        int barType = 0;
        if (confMainViewModel != null) {
            barType = confMainViewModel.getUIInfo().getBarType();
        }
        downloadBar = new ZmImmersiveDownloadBar(activity, barType);
        downloadBar.show(window.getDecorView());
    }

    public void hideDownloadBar() {
        if (downloadBar == null) {
            // the download bar is not shown, just return.
            return;
        }
        downloadBar.dismiss();
        // Clearing the reference lets the next showDownloadBar build a fresh bar.
        downloadBar = null;
    }

    public void destroyImmersiveView() {
        ZMLog.d(getLogTag(), "destroyImmersiveView: start");
        AvatarViewModel sceneConfModel = (AvatarViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), AvatarViewModel.class.getName());
        if (sceneConfModel == null) {
            DebugUtils.throwNullPointer("destroyImmersiveView sceneConfModel is null");
            return;
        }

        // Nothing checks whether a scene was actually applied. A disable command exits the scene
        // and still reaches showTip with the stopped-by-host message whenever the view model
        // exists.
        sceneConfModel.exitImmersiveScene(false);
        showTip(R.string.zm_msg_immersive_scene_stopped_by_host_258863);
        ImmersiveStatusMgr.getInstance().setImmerseForced(false);
        immerseShown = false;
        ZMLog.d(getLogTag(), "destroyImmersiveView: end");
    }

    private void observeCommands(@NonNull FragmentActivity fragmentActivity) {
        // Maps each command type to one observer. The Boolean payload is ignored, so only the
        // arrival of a command matters. Enable and disable also call refreshConfUI after changing
        // the scene.
        HashMap<ZmConfUICmdType, Observer> thisRequest = new HashMap<>();
        thisRequest.put(ZmConfUICmdType.IMMERSE_MODE_ENABLE, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                applyImmersiveView();
                MeetingUtils.refreshConfUI();
            }
        });
        thisRequest.put(ZmConfUICmdType.IMMERSE_MODE_DISABLE, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                destroyImmersiveView();
                MeetingUtils.refreshConfUI();
            }
        });
        thisRequest.put(ZmConfUICmdType.IMMERSE_MODE_SHOW_DOWNLOAD_BAR, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                showDownloadBar();
            }
        });
        thisRequest.put(ZmConfUICmdType.IMMERSE_MODE_HIDE_DOWNLOAD_BAR, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                hideDownloadBar();
            }
        });
        thisRequest.put(ZmConfUICmdType.IMMERSE_TIP_DOWNLOAD_FAILED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                showTip(R.string.zm_msg_immersive_download_failed_206958);
            }
        });
        thisRequest.put(ZmConfUICmdType.IMMERSE_TIP_VERSION_INCOMPATIBLE, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                showTip(R.string.zm_msg_immersive_parser_version_not_compatible_258863);
            }
        });
        // The activity is passed both as the first and the second argument when the map is
        // registered through the shared helper.
        liveDataHelper.addObservers(fragmentActivity, fragmentActivity, thisRequest);

    }

    @Override
    protected String getLogTag() {
        return "ZmImmersiveContainer";
    }
}
