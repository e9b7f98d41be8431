/*
 * Fans conference events out to every rendering unit of one scrollable gallery view. bindLifecycle
 * registers four groups of observers: user commands, conference commands, live data and UI
 * commands. Each observer null-checks its value and calls a notify method. Every notify method
 * goes through foreachUnit, which visits only units that implement RenderUnitListener and applies
 * a UnitCallback to each. Video, audio and picture updates for more than 100 users switch to the
 * listener's no-argument form.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.renderview;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.broadcast.model.pt.PtCommonEventParam;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmScrollableGalleryItemView;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.proxy.handler.RenderViewHandler;
import com.belrozo.videobox.utils.meeting.MeetingUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.proguard.ActiveUserData;
import us.zoom.proguard.AspectModeProvider;
import us.zoom.proguard.RenderUnitListener;
import us.zoom.proguard.UserRenderingUnit;
import us.zoom.proguard.UsersStatusInfo;
import us.zoom.proguard.VideoViewCallback;

public class UserVideoViewProxy<T extends ZmScrollableGalleryItemView>
        extends RenderViewHandler<T>
        implements VideoViewCallback {

    public UserVideoViewProxy(@NonNull String logTag) {
        super(logTag);
    }

    /**
     * Delegates to the view; a missing view is reported through DebugUtils and skipped.
     */
    @Override
    public void updateSubscription() {

        ZmScrollableGalleryItemView userVideoGalleryView = getRenderView();
        if (userVideoGalleryView == null) {
            DebugUtils.throwNullPointer("updateSubscription");
            return;
        }
        ZMLog.d(getLogTag(), " updateSubscription userVideoGalleryView="
                + userVideoGalleryView);
        userVideoGalleryView.updateSubscription();
    }

    private void observeConfUiCommands(FragmentActivity activity,
            @NonNull LifecycleOwner lifecycleOwner) {
        // A PT common event with event code 3 reapplies the aspect mode from AspectModeProvider to
        // each unit; any other code is ignored.
        HashMap<ZmConfUICmdType, Observer> observerHashMap = new HashMap<>();
        observerHashMap.put(ZmConfUICmdType.PT_COMMON_EVENT,
                (Observer<PtCommonEventParam>) ptCommonEventParam -> {
                    if (ptCommonEventParam == null) {
                        DebugUtils.throwNullPointer("PT_COMMON_EVENT");
                        return;
                    }
                    if (ptCommonEventParam.getEvent() == 3) {
                        applyAspectMode(AspectModeProvider.getAspectMode());
                    }
                });

        // Any non-null setting change calls onSettingStatusChanged(0L, true); the Boolean itself
        // is not read.
        observerHashMap.put(ZmConfUICmdType.SETTING_STATUS_CHANGED,
                (Observer<Boolean>) aBoolean -> {
                    if (aBoolean == null) {
                        DebugUtils.throwNullPointer("SETTING_STATUS_CHANGED");
                        return;
                    }
                    MeetingUtils.onSettingStatusChanged(0L, true);
                });
        LiveDataBinder.bindUiCmdObservers(activity, lifecycleOwner, observerHashMap);
    }

    private void observeUserCommands(FragmentActivity activity,
            @NonNull LifecycleOwner lifecycleOwner) {
        // keyed by conference command id
        SparseArray<Observer> observerSparseArray = new SparseArray<>();
        // Commands 92 and 46 both lead to notifyNameChanged with the user's index and id. 92
        // reports a null through DebugUtils, while 46 uses Objects.requireNonNull, which throws a
        // NullPointerException.
        observerSparseArray.put(92,
                (Observer<ActiveUserData>) activeUserData -> {
                    if (activeUserData == null) {
                        DebugUtils.throwNullPointer("CMD_USER_PRONOUNS_STATUS_CHANGED");
                        return;
                    }
                    notifyNameChanged(activeUserData.getIndex(), activeUserData.getUserId());
                });

        observerSparseArray.put(46,
                (Observer<ActiveUserData>) activeUserData -> {
                    Objects.requireNonNull(activeUserData, "CMD_USER_NAME_CHANGED");
                    notifyNameChanged(activeUserData.getIndex(), activeUserData.getUserId());
                });

        // Command 98 leads to notifyNameTagChanged with the same index and id pair.
        observerSparseArray.put(98,
                (Observer<ActiveUserData>) activeUserData -> {
                    if (activeUserData == null) {
                        DebugUtils.throwNullPointer("CMD_USER_NAMETAG_CHANGED");
                        return;
                    }
                    notifyNameTagChanged(activeUserData.getIndex(), activeUserData.getUserId());
                });

        // Command 59 ignores its payload after the null check and refreshes spotlight status on
        // every unit.
        observerSparseArray.put(59,
                (Observer<ActiveUserData>) activeUserData -> {
                    Objects.requireNonNull(activeUserData, "CMD_GROUP_LAYOUT_UPDATE");
                    onSpotlightStatusChanged();
                });

        // Command 5 carries a UsersStatusInfo to notifyVideoStatusChanged, which applies the
        // 100-user threshold.
        observerSparseArray.put(5,
                (Observer<UsersStatusInfo>) usersStatusInfo -> {
                    if (usersStatusInfo == null) {
                        DebugUtils.throwNullPointer("CMD_VIDEO_STATUS");
                        return;
                    }
                    notifyVideoStatusChanged(usersStatusInfo);
                });

        // Command 87 leads to notifySkintoneChanged.
        observerSparseArray.put(87,
                (Observer<ActiveUserData>) activeUserData -> {
                    if (activeUserData == null) {
                        DebugUtils.throwNullPointer("CMD_VIDEO_STATUS");
                        return;
                    }
                    notifySkintoneChanged(activeUserData.getIndex(), activeUserData.getUserId());
                });

        // Commands 10 and 23 both lead to notifyAudioStatusChanged, so either one gives the same
        // per-unit update.
        observerSparseArray.put(10,
                (Observer<UsersStatusInfo>) usersStatusInfo -> {
                    if (usersStatusInfo == null) {
                        DebugUtils.throwNullPointer("CMD_AUDIO_STATUS");
                        return;
                    }
                    notifyAudioStatusChanged(usersStatusInfo);
                });

        observerSparseArray.put(23,
                (Observer<UsersStatusInfo>) usersStatusInfo -> {
                    if (usersStatusInfo == null) {
                        DebugUtils.throwNullPointer("CMD_AUDIO_TYPE_CHANGED");
                        return;
                    }
                    notifyAudioStatusChanged(usersStatusInfo);
                });

        // Command 16 goes to notifyPictureReady.
        observerSparseArray.put(16,
                (Observer<UsersStatusInfo>) usersStatusInfo -> {
                    if (usersStatusInfo == null) {
                        DebugUtils.throwNullPointer("CMD_PIC_READY");
                        return;
                    }
                    notifyPictureReady(usersStatusInfo);
                });

        // These are bound as user commands, separately from the conference commands registered in
        // observeWhitelistCommands.
        LiveDataBinder.bindUserCmdObservers(activity, lifecycleOwner, observerSparseArray);
    }

    private void observeWhitelistCommands(FragmentActivity activity,
            @NonNull LifecycleOwner lifecycleOwner) {
        // keyed by conference command id
        SparseArray<Observer> observerSparseArray = new SparseArray<>();
        // Each of the three conference commands only null-checks its Boolean before a no-argument
        // broadcast to all units: 208 goes to the focus-mode whitelist change, 188 to the
        // watermark change and 146 to the avatar permission change.
        observerSparseArray.put(208,
                (Observer<Boolean>) aBoolean -> {
                    if (aBoolean == null) {
                        DebugUtils.throwNullPointer("CMD_CONF_VIDEO_ATTENTION_WHITELIST_CHANGED");
                        return;
                    }
                    onVideoFocusModeWhitelistChanged();
                });

        observerSparseArray.put(188,
                (Observer<Boolean>) aBoolean -> {
                    if (aBoolean == null) {
                        DebugUtils.throwNullPointer("CMD_CONF_WATERMARK_STATUS_CHANGED");
                        return;
                    }
                    notifyWatermarkStatus();
                });

        observerSparseArray.put(146,
                (Observer<Boolean>) aBoolean -> {
                    if (aBoolean == null) {
                        DebugUtils.throwNullPointer("CMD_CONF_AVATAR_PERMISSION_CHANGED");
                        return;
                    }
                    notifyAvatarPermissionChanged();
                });

        LiveDataBinder.bindConfCmdObservers(activity, lifecycleOwner, observerSparseArray);
    }

    /**
     * Each notify helper builds one UnitCallback and hands it to foreachUnit, so it has no effect
     * while no view is attached or the view has no units.
     */
    private void notifyWatermarkStatus() {
        foreachUnit(new UnitCallback() {
            @Override
            public void apply(RenderUnitListener listener) {
                listener.onWatermarkStatusChanged();
            }
        });
    }

    private void onSpotlightStatusChanged() {
        foreachUnit(new UnitCallback() {
            @Override
            public void apply(RenderUnitListener listener) {
                listener.onSpotlightStatusChanged();
            }
        });
    }

    private void observeLiveData(FragmentActivity activity, @NonNull LifecycleOwner lifecycleOwner) {
        HashMap<ZmConfLiveDataType, Observer> observerHashMap = new HashMap<>();
        // The Boolean selects the phase: true runs onBeforeSwitchCamera on each unit, false runs
        // onAfterSwitchCamera.
        observerHashMap.put(ZmConfLiveDataType.IN_SCENE_BEFORE_SWITCH_CAMERA,
                (Observer<Boolean>) aBoolean -> {
                    if (aBoolean == null) {
                        DebugUtils.throwNullPointer("IN_SCENE_BEFORE_SWITCH_CAMERA");
                        return;
                    }
                    notifySwitchCamera(aBoolean);
                });
        // The payload only has to be non-null; units get the no-argument onActiveVideoChanged.
        observerHashMap.put(ZmConfLiveDataType.ACTIVE_VIDEO_CHANGED,
                (Observer<ActiveUserData>) activeVideoData -> {
                    Objects.requireNonNull(activeVideoData, "ACTIVE_VIDEO_CHANGED");
                    notifyActiveVideoChanged();
                });
        LiveDataBinder.bindLiveDataObservers(activity, lifecycleOwner, observerHashMap);
    }

    private void onVideoFocusModeWhitelistChanged() {
        foreachUnit(new UnitCallback() {
            @Override
            public void apply(RenderUnitListener listener) {
                listener.onVideoFocusModeWhitelistChanged();
            }
        });
    }

    private void notifyAvatarPermissionChanged() {
        foreachUnit(new UnitCallback() {
            @Override
            public void apply(RenderUnitListener listener) {
                listener.onAvatarPermissionChanged();
            }
        });
    }

    /**
     * Each unit gets its own new ActiveUserData built from the index and user id.
     */
    private void notifySkintoneChanged(int index, long userId) {
        foreachUnit(new UnitCallback() {
            @Override
            public void apply(RenderUnitListener listener) {
                listener.onSkintoneChanged(new ActiveUserData(index, userId));
            }
        });
    }

    /**
     * No view is needed at bind time, because each observer looks the view up through foreachUnit
     * only when an event arrives.
     */
    @Override
    public void bindLifecycle(FragmentActivity activity, @NonNull LifecycleOwner lifecycleOwner) {
        observeUserCommands(activity, lifecycleOwner);
        observeWhitelistCommands(activity, lifecycleOwner);
        observeLiveData(activity, lifecycleOwner);
        observeConfUiCommands(activity, lifecycleOwner);
    }

    /**
     * The caller reads the mode once, and the same value goes to every unit.
     */
    private void applyAspectMode(int aspectMode) {
        foreachUnit(new UnitCallback() {
            @Override
            public void apply(RenderUnitListener listener) {
                listener.setAspectMode(aspectMode);
            }
        });
    }

    /**
     * A null view is reported through DebugUtils and an empty unit list is only logged, and both
     * return without calling back. Null entries and units that do not implement RenderUnitListener
     * are skipped; for example, a list of three units where one is null gets at most two
     * callbacks.
     */
    private void foreachUnit(@NonNull UnitCallback callback) {
        ZmScrollableGalleryItemView userVideoGalleryView = getRenderView();
        if (userVideoGalleryView == null) {
            DebugUtils.throwNullPointer("runOnEachUnit");
            return;
        }

        ArrayList<UserRenderingUnit> units = userVideoGalleryView.getUnits();
        if (units.isEmpty()) {
            ZMLog.d(getLogTag(), "runOnEachUnit units size=%d", units.size());
            return;
        }

        for (UserRenderingUnit unit : units) {
            if (unit == null || !(unit instanceof RenderUnitListener)) {
                continue;
            }
            callback.apply((RenderUnitListener) unit);
        }
    }

    private void notifyActiveVideoChanged() {
        foreachUnit(new UnitCallback() {
            @Override
            public void apply(RenderUnitListener listener) {
                listener.onActiveVideoChanged();
            }
        });
    }

    /**
     * For example, 150 users calls onVideoStatusChanged() on every unit, while exactly 100 users
     * passes the info along, since the test is strictly greater than 100.
     */
    private void notifyVideoStatusChanged(@NonNull UsersStatusInfo usersStatusInfo) {
        // large batches trigger a full refresh instead of a per-user update
        if (usersStatusInfo.getUsers().size() > 100) {
            foreachUnit(new UnitCallback() {
                @Override
                public void apply(RenderUnitListener listener) {
                    listener.onVideoStatusChanged();
                }
            });
        } else {
            foreachUnit(new UnitCallback() {
                @Override
                public void apply(RenderUnitListener listener) {
                    listener.onVideoStatusChanged(usersStatusInfo);
                }
            });
        }
    }

    /**
     * Public entry that passes running unchanged to every unit's startOrStopExtensions.
     */
    public void startOrStopExtensions(boolean running) {
        foreachUnit(new UnitCallback() {
            @Override
            public void apply(RenderUnitListener listener) {
                listener.startOrStopExtensions(running);
            }
        });
    }

    /**
     * Same shape as notifyNameChanged, with a fresh ActiveUserData for each unit.
     */
    private void notifyNameTagChanged(int index, long userId) {
        foreachUnit(new UnitCallback() {
            @Override
            public void apply(RenderUnitListener listener) {
                listener.onNameTagChanged(new ActiveUserData(index, userId));
            }
        });
    }

    /**
     * Same threshold as video status: 101 users gives the no-argument onAudioStatusChanged, while
     * 100 or fewer pass the info.
     */
    private void notifyAudioStatusChanged(@NonNull UsersStatusInfo usersStatusInfo) {
        // large batches trigger a full refresh instead of a per-user update
        if (usersStatusInfo.getUsers().size() > 100) {
            foreachUnit(new UnitCallback() {
                @Override
                public void apply(RenderUnitListener listener) {
                    listener.onAudioStatusChanged();;
                }
            });
        } else {
            foreachUnit(new UnitCallback() {
                @Override
                public void apply(RenderUnitListener listener) {
                    listener.onAudioStatusChanged(usersStatusInfo);;
                }
            });
        }
    }

    private void notifyNameChanged(int index, long userId) {
        foreachUnit(new UnitCallback() {
            @Override
            public void apply(RenderUnitListener listener) {
                listener.onNameChanged(new ActiveUserData(index, userId));
            }
        });
    }

    /**
     * Units never see the Boolean itself, only which of the two callbacks is run.
     */
    private void notifySwitchCamera(boolean beforeSwitch) {
        if (beforeSwitch) {
            foreachUnit(new UnitCallback() {
                @Override
                public void apply(RenderUnitListener listener) {
                    listener.onBeforeSwitchCamera();
                }
            });
        } else {
            foreachUnit(new UnitCallback() {
                @Override
                public void apply(RenderUnitListener listener) {
                    listener.onAfterSwitchCamera();
                }
            });
        }
    }

    /**
     * The same 100-user threshold decides between onPictureReady() and onPictureReady(info).
     */
    private void notifyPictureReady(@NonNull UsersStatusInfo usersStatusInfo) {
        // large batches trigger a full refresh instead of a per-user update
        if (usersStatusInfo.getUsers().size() > 100) {
            foreachUnit(new UnitCallback() {
                @Override
                public void apply(RenderUnitListener listener) {
                    listener.onPictureReady();;
                }
            });
        } else {
            foreachUnit(new UnitCallback() {
                @Override
                public void apply(RenderUnitListener listener) {
                    listener.onPictureReady(usersStatusInfo);;
                }
            });
        }
    }

    /**
     * Called once per visited unit; each implementation captures its arguments from the enclosing
     * notify method.
     */
    private interface UnitCallback {
        void apply(RenderUnitListener listener);
    }
}
