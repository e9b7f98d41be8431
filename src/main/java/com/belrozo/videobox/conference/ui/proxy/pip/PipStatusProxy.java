/*
 * Reacts to conference status commands while the picture-in-picture window is attached. attach
 * first obtains the conference view model and stops if it is missing. It then binds two field
 * observers directly to the command and leave LiveData of that model, and calls helper methods
 * that each build a map of observers for confLiveDataBinder. The maps are keyed either by enum or,
 * in a SparseArray, by int command id. Handlers look up the relevant picture-in-picture model at
 * event time. One Handler is shared: audio-selection events are delayed on it, and detach clears
 * anything still pending.
 */
package com.belrozo.videobox.conference.ui.proxy.pip;

import android.os.Handler;
import android.util.SparseArray;

import androidx.lifecycle.Observer;

import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMConfIntentWrapper;
import com.belrozo.videobox.conference.model.data.JoinLeaveBackstageInfo;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ConfUIStatusMgr;
import com.belrozo.videobox.conference.ui.proxy.BaseUIProxy;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.LeaveLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.AudioConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.AvatarViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfStateViewModel;
import com.belrozo.videobox.conference.viewmodel.model.UserNameViewModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.AudioConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ConfStatePipModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.UserConfPipModel;
import com.belrozo.videobox.utils.meeting.MeetingHelper;

import java.util.HashMap;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.lifecycle.MutableLiveData2;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.proguard.ActiveUserData;
import us.zoom.proguard.AskToLeaveInfo;
import us.zoom.proguard.ConfAction;
import us.zoom.proguard.ConfActivityHelper;
import us.zoom.proguard.ConfActivityHost;
import us.zoom.proguard.LeaveErrorInfo;
import us.zoom.uicommon.activity.ZMActivity;

public class PipStatusProxy extends BaseUIProxy {
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the proxy.
     * Delayed work posted here is the only work detach cancels.
     */
    Handler handler = new Handler();
    /**
     * Both observers are fields so that attach can wrap these exact instances with wrapObserver.
     * Each one logs or reports a null payload, and forwards everything else.
     */
    private Observer<AskToLeaveInfo> askToLeaveObserver = new Observer<AskToLeaveInfo>() {
        @Override
        public void onChanged(AskToLeaveInfo askToLeaveInfo) {
            ZMLog.i(PipStatusProxy.this.getProxyName(), "ZmPTAskToLeaveInfo");
            if (askToLeaveInfo == null) {
                DebugUtils.throwNullPointer("ZmPTAskToLeaveInfo");
            } else {
                PipStatusProxy.this.handleAskToLeave(askToLeaveInfo);
            }
        }
    };
    private Observer<Boolean> avatarPermissionObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean allowed) {
            if (allowed == null) {
                DebugUtils.throwNullPointer("CMD_CONF_AVATAR_PERMISSION_CHANGED");
            } else {
                PipStatusProxy.this.onAvatarPermissionChanged(allowed.booleanValue());
            }
        }
    };

    protected void registerErrorObservers(ZMActivity zMActivity) {
        HashMap<LeaveLiveDataType, Observer> hashMap = new HashMap<>();
        // Unlike the other observers, an activity that is not a ConfActivityHost raises a
        // ClassCastException here rather than a DebugUtils report. The error code and message are
        // passed through unchanged.
        hashMap.put(LeaveLiveDataType.LEAVE_WITH_ERROR_CODE, new Observer<LeaveErrorInfo>() {
            @Override
            public void onChanged(LeaveErrorInfo leaveErrorInfo) {
                if (leaveErrorInfo == null) {
                    DebugUtils.throwNullPointer("LEAVE_WITH_ERROR_CODE");
                    return;
                }
                ZMActivity activity = PipStatusProxy.this.getActivity();
                if (activity instanceof ConfActivityHost) {
                    ConfActivityHelper.leaveWithErrorCode((ConfActivityHost) activity, leaveErrorInfo.getErrorCode(), leaveErrorInfo.getErrorMessage());
                } else {
                    throw new ClassCastException("LEAVE_WITH_ERROR_CODE");
                }
            }
        });
        confLiveDataBinder.observeLeaveLiveData(zMActivity, zMActivity, hashMap);
    }

    protected void registerUserNameObservers(ZMActivity zMActivity) {
        // Observers here are keyed by int command id in a SparseArray for observeUserCmdLiveData.
        // The non-null ActiveUserData is passed to the UserConfPipModel looked up under the
        // UserNameViewModel class name, and a failed lookup is ignored.
        SparseArray<Observer> sparseArray = new SparseArray<>();
        // CMD_USER_NAME_CHANGED
        sparseArray.put(46, new Observer<ActiveUserData>() {
            @Override
            public void onChanged(ActiveUserData activeUserData) {
                if (activeUserData == null) {
                    DebugUtils.throwNullPointer("CMD_USER_NAME_CHANGED");
                    return;
                }
                UserConfPipModel userConfPipModel = (UserConfPipModel) ConfViewModelProvider.getInstance().getViewModel(PipStatusProxy.this.getActivity(), UserNameViewModel.class.getName());
                if (userConfPipModel != null) {
                    userConfPipModel.onCoHostStatusChanged(activeUserData);
                }
            }
        });
        confLiveDataBinder.observeUserCmdLiveData(zMActivity, zMActivity, sparseArray);
    }

    protected void registerConfFailObservers(ZMActivity zMActivity) {
        SparseArray<Observer> sparseArray = new SparseArray<>();
        // CMD_CONF_FAIL
        sparseArray.put(2, new Observer<Long>() {
            @Override
            public void onChanged(Long l) {
                if (l == null) {
                    DebugUtils.throwNullPointer("CMD_CONF_FAIL");
                    return;
                }
                // After the null check, the Long is unboxed and passed to onConfFail. A missing
                // model is reported instead of being skipped silently.
                ConfStatePipModel confStatePipModel = (ConfStatePipModel) ConfViewModelProvider.getInstance().getViewModel(PipStatusProxy.this.getActivity(), ConfStateViewModel.class.getName());
                if (confStatePipModel == null) {
                    DebugUtils.throwNullPointer("CMD_CONF_FAIL");
                } else {
                    confStatePipModel.onConfFail(l.longValue());
                }
            }
        });
        confLiveDataBinder.observeConfCmdLiveData(zMActivity, zMActivity, sparseArray);
    }

    protected void registerBackstageObservers(ZMActivity zMActivity) {
        HashMap<ZmConfUICmdType, Observer> hashMap = new HashMap<>();
        // The JoinLeaveBackstageInfo payload is ignored. Every begin-backstage command, joining or
        // leaving, calls the ConfUIStatusMgr singleton with both flags false.
        hashMap.put(ZmConfUICmdType.ON_BEGIN_JOIN_LEAVE_BACKSTAGE, new Observer<JoinLeaveBackstageInfo>() {
            @Override
            public void onChanged(JoinLeaveBackstageInfo confBackstageData) {
                ConfUIStatusMgr.getInstance().handlePictureInPictureChanged(false, false);
            }
        });
        confLiveDataBinder.observeConfUICmdLiveData(zMActivity, zMActivity, hashMap);
    }

    @Override
    public void attach(ZMActivity zMActivity) {
        super.attach(zMActivity);
        // If no conference view model is found, the method returns before any observer is
        // registered, including every register call below. In that case the proxy observes
        // nothing.
        ZmBaseConfViewModel model = ConfViewModelProvider.getInstance().getConfViewModel(zMActivity);
        if (model == null) {
            DebugUtils.throwNullPointer("attach");
            return;
        }
        // avatar permission changed command
        MutableLiveData2 avatarLiveData = model.getLiveDataHolder().getCmdLiveData(146);
        // A null LiveData skips only this observer, and registration continues. The binder is
        // given the wrapped observer, not the field itself.
        if (avatarLiveData != null) {
            confLiveDataBinder.addObserver(avatarLiveData, avatarLiveData.wrapObserver(this.avatarPermissionObserver));
        } else {
            DebugUtils.throwNullPointer("attach");
        }
        MutableLiveData2 askToLeaveLiveData = model.getLiveDataHolder().getLeaveLiveData(LeaveLiveDataType.PT_ASK_TO_LEAVE);
        if (askToLeaveLiveData != null) {
            confLiveDataBinder.addObserver(askToLeaveLiveData, askToLeaveLiveData.wrapObserver(this.askToLeaveObserver));
        } else {
            DebugUtils.throwNullPointer("attach");
        }
        registerAudioSelectionObservers(zMActivity);
        registerErrorObservers(zMActivity);
        registerBackstageObservers(zMActivity);
        registerUserNameObservers(zMActivity);
        registerConfFailObservers(zMActivity);
        registerObservers(zMActivity);
    }

    private void registerAudioSelectionObservers(ZMActivity zMActivity) {
        HashMap<ZmConfLiveDataType, Observer> hashMap = new HashMap<>();
        hashMap.put(ZmConfLiveDataType.SHOW_AUDIO_SELECTION_DLG, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                if (show == null) {
                    DebugUtils.throwNullPointer("CMD_AUTO_SHOW_AUDIO_SELECTION_DLG");
                } else {
                    // Every non-null value, whether true or false, schedules a separate Runnable
                    // 500 milliseconds later. Two events within that window therefore produce two
                    // calls. The model is looked up when the Runnable runs, not when the event
                    // arrives.
                    PipStatusProxy.this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AudioConfPipModel audioConfPipModel = (AudioConfPipModel) ConfViewModelProvider.getInstance().getViewModel(PipStatusProxy.this.getActivity(), AudioConfViewModel.class.getName());
                            if (audioConfPipModel != null) {
                                audioConfPipModel.handleCmdAudioShowAudioSelectionDlg();
                            }
                        }
                    }, 500L);
                }
            }
        });
        confLiveDataBinder.observeConfLiveData(zMActivity, zMActivity, hashMap);
    }

    @Override
    public void detach() {
        // A null token removes all pending callbacks and messages on this Handler. This stops a
        // delayed audio-selection Runnable from running after the proxy is detached.
        this.handler.removeCallbacksAndMessages(null);
        super.detach();
    }

    /**
     * With no activity, nothing happens. Otherwise the steps run in a fixed order: the action
     * executes, the host activity is finished only if asked and if it is a ConfActivityHost, and
     * then a conference is launched if a wrapper is present. For example, with an action,
     * shouldFinish and a wrapper all set, the action runs, finish(true) is called, and launchConf
     * still receives the same activity object.
     */
    private void handleAskToLeave(AskToLeaveInfo askToLeaveInfo) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        ConfAction action = askToLeaveInfo.getAction();
        if (action != null) {
            action.execute(activity);
        }
        if ((askToLeaveInfo.shouldFinish()) && (activity instanceof ConfActivityHost)) {
            ((ConfActivityHost) activity).finish(true);
        }
        ZMConfIntentWrapper wrapper = askToLeaveInfo.getConfIntentWrapper();
        if (wrapper != null) {
            MeetingHelper.launchConf(activity, wrapper);
        }
    }

    /**
     * The allowed value is only logged through the call site. The view model re-reads the
     * permission itself.
     */
    protected void onAvatarPermissionChanged(boolean allowed) {
        ZMLog.i(getProxyName(), "sinkAvatarPermissionChanged");
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // A missing AvatarViewModel is reported under the same tag used by the log line above.
        AvatarViewModel avatarViewModel = (AvatarViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, AvatarViewModel.class.getName());
        if (avatarViewModel != null) {
            avatarViewModel.updateAvatarPermission();
        } else {
            DebugUtils.throwNullPointer("sinkAvatarPermissionChanged");
        }
    }

    @Override
    protected String getProxyName() {
        return "ZmConfStatusPipUIProxy";
    }
}
