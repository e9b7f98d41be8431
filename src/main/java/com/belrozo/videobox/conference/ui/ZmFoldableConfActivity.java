/*
 * Runs the in-meeting screen on a layout that can track a device fold, and routes meeting state
 * from a view model's live data into a content area, a control area and a foldable container.
 * onCreate runs initView and then initData, and initData registers every observer through
 * liveDataManager so that onDestroy can drop them in one call. Most state changes end in
 * switchViewTo, which picks a state panel and an orientation for each view mode and records the
 * mode in the state model. Window layout info reaches onWindowLayoutChanged between onStart and
 * onStop, or from a mock event, and sets the half-opened flag in the main model. Leaving the
 * screen during a connected meeting opens picture-in-picture, except when the leave comes from
 * launching one of this app's own screens.
 */
package com.belrozo.videobox.conference.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;
import androidx.window.java.layout.WindowInfoTrackerCallbackAdapter;
import androidx.window.layout.DisplayFeature;
import androidx.window.layout.FoldingFeature;
import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.WindowLayoutInfo;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ZmPollingActivity;
import com.belrozo.videobox.confapp.gr.CmmGREventSink;
import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMConfIntentWrapper;
import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMRequestPermissionWrapper;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.helper.ZmConfUIHelper;
import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ConfPendingTaskMgr;
import com.belrozo.videobox.conference.module.ConfUIStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.ui.bottomsheet.ConfBottomSheetHelper;
import com.belrozo.videobox.conference.ui.container.ConfContainer;
import com.belrozo.videobox.conference.ui.container.ConfViewContainer;
import com.belrozo.videobox.conference.ui.container.ConfPanelContainer;
import com.belrozo.videobox.conference.ui.container.leave.LeaveContainerMgr;
import com.belrozo.videobox.conference.ui.container.leave.ZmLeaveContainer;
import com.belrozo.videobox.conference.ui.proxy.ConfUIProxy;
import com.belrozo.videobox.view.tips.TipHelper;
import com.belrozo.videobox.conference.ui.view.ZmBaseMainControlLayout;
import com.belrozo.videobox.conference.ui.view.ZmMainContentLayout;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.LeaveLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.CommandLiveData;
import com.belrozo.videobox.conference.viewmodel.model.CallConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewStateModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfSessionModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfStateViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfMainViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ui.ViewItemState;
import com.belrozo.videobox.dialog.ZmPolicyDialogHelper;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.util.SessionUtil;
import com.belrozo.videobox.utils.meeting.MeetingUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import us.zoom.core.event.EventAction;
import us.zoom.core.event.IUIElement;
import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.lifecycle.MutableLiveData2;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.DeviceUtils;
import us.zoom.libtools.utils.RomUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.libtools.utils.ZmAppUtils;
import us.zoom.proguard.DialogActionListener;
import us.zoom.proguard.WaitingLeaveGRDialog;
import us.zoom.proguard.ConfUIState;
import us.zoom.proguard.FoldableMockHelper;
import us.zoom.proguard.ConfEventRegistry;
import us.zoom.proguard.BOHelper;
import us.zoom.proguard.ActiveUserData;
import us.zoom.proguard.ConfActivityHost;
import us.zoom.proguard.ViewInsets;
import us.zoom.proguard.ZmConfActivityHelperHolder;
import us.zoom.proguard.MoveGrResultInfo;
import us.zoom.proguard.ExternalMsgDispatcher;
import us.zoom.proguard.StatusBarHelper;
import us.zoom.module.api.bo.IZmBOService;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.uicommon.widget.view.ZmFoldableLayout;
import us.zoom.videomeetings.R;

/**
 * Acts as the host for the meeting UI classes, and as the dialog listener whose
 * performDialogAction receives dialog button results by request code.
 */
public class ZmFoldableConfActivity extends ZmBaseConfActivity implements ConfActivityHost, DialogActionListener {
    private static final String TAG = "ZmFoldableConfActivity";

    /**
     * Shows the state panels chosen in showConfViewState and takes the same status-bar padding as
     * the control layout.
     */
    ConfPanelContainer panelContainer = new ConfPanelContainer();
    /**
     * Bound to rootLayout in initView and unbound in onDestroy.
     */
    ConfViewContainer viewContainer = new ConfViewContainer();
    /**
     * Holds each observer registration made in initLiveData, so one clear() in onDestroy detaches
     * them all.
     */
    CommandLiveData liveDataManager = new CommandLiveData();
    /**
     * The four layouts are looked up in initView and stay null if the inflated layout lacks them,
     * which is why most uses are null-checked.
     */
    private ConstraintLayout rootLayout;
    private ZmBaseMainControlLayout mainControlLayout;
    private ZmMainContentLayout mainContentLayout;
    private ZmFoldableLayout foldableLayout;
    /**
     * Set in initData from the provider; while it is null most methods report through DebugUtils
     * and skip their work.
     */
    ZmBaseConfViewModel viewModel;
    /**
     * Attached in initData and detached in onDestroy.
     */
    private ConfUIProxy uiProxy = new ConfUIProxy();
    /**
     * Non-null only while ConfUIStatusMgr reports waiting to leave GR; initView picks it up again
     * by tag after recreation, so a second copy is not shown.
     */
    private WaitingLeaveGRDialog waitingLeaveDialog;
    /** Set when this activity opens one of its own app screens, so that launch does not start picture-in-picture. */
    private boolean openingInAppScreen = false;
    /**
     * Main-looper handler behind the executor and the 3-second recreate timeout; onDestroy removes
     * every callback on it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posts each window-layout callback onto the main thread, so the consumer's work runs on the
     * UI thread.
     */
    private final Executor executor = new Executor() {
        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };
    /**
     * Created in onCreate; the listener is added in onStart and removed in onStop, so layout
     * updates arrive only while the activity is started.
     */
    private WindowInfoTrackerCallbackAdapter windowInfoAdapter;
    /**
     * Shares one path with the mock event: the foldable layout takes the info first, then the
     * half-opened flag is recomputed from the same info.
     */
    private final Consumer<WindowLayoutInfo> layoutInfoConsumer = new Consumer<WindowLayoutInfo>() {
        @Override
        public void accept(WindowLayoutInfo windowLayoutInfo) {
            // The tracker can hand over a null value; it is dropped before logging or any UI work.
            if (windowLayoutInfo == null) {
                return;
            }

            ZMLog.d(TAG,"accept() called with: windowLayoutInfo = [" + windowLayoutInfo + "]");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (foldableLayout != null) {
                        foldableLayout.updateWindowLayoutInfo(windowLayoutInfo);
                    }
                    onWindowLayoutChanged(windowLayoutInfo);
                 }
             });
        }
    };
    /**
     * 退出和进入后台的结果
     */
    private Observer<MoveGrResultInfo> confJoinLeaveObserver = new Observer<MoveGrResultInfo>() {
        @Override
        public void onChanged(MoveGrResultInfo moveGrResult) {
            // A null result is reported and dropped, so the GR state info is not told the join or
            // leave has ended.
            if (moveGrResult == null) {
                DebugUtils.throwNullPointer("JOIN_OR_LEAVE_BACKSTAGE");
                return;
            }
            ZMLog.d(TAG, "ON_JOIN_LEAVE_BACKSTAGE_RESULT MoveGrResultInfo =%s", moveGrResult.toString());
            // Only success marks the GR move as succeeded; the end notice below goes out for
            // failed results too.
            if (moveGrResult.isSucceeded()) {
                ConfViewModelProvider.getInstance().setGrMoveSucceeded(true);
            }
            CmmGREventSink.getInstance().getJoinOrLeaveGrStateInfo().onConfUIReceiveJoinOrLeaveEnd(ZmFoldableConfActivity.this);
        }
    };

    /**
     * Unboxes the value directly, so a null value throws NullPointerException.
     */
    private Observer<Boolean> sessionBrandingObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            ZmConfUIHelper.onSessionBrandingResult(getSupportFragmentManager(), aBoolean.booleanValue());
        }
    };

    /**
     * Ignores the value and finishes whatever activity this one started under request code 1001.
     */
    private Observer<Boolean> returnToMainObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            finishActivity(1001);
        }
    };

    /**
     * Sub-activities are closed on both true and false; only true goes on into silent mode, and a
     * null value throws on unboxing.
     */
    private Observer<Boolean> silentModeObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
           finishSubActivities();
            if (aBoolean.booleanValue()) {
                ZmConfUIHelper.onEnterSilentMode((Context) ZmFoldableConfActivity.this);
            }
        }
    };
    /** Back's leave request opens the leave panel of the part shown now (or hides it when open). */
    private Observer<Boolean> leaveObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean leave) {
            // Ignores the value; when LeaveContainerMgr has no active container the request does
            // nothing.
            ZmLeaveContainer container = LeaveContainerMgr.getInstance().getActiveContainer();
            if (container != null) {
                container.onClickLeave();
            }
        }
    };

    /**
     * Hands the code to the helper that shows the call error; a null code is reported and skipped.
     */
    private Observer<Long> callErrorObserver = new Observer<Long>() {
        @Override
        public void onChanged(Long errorCode) {
            if (errorCode == null) {
                DebugUtils.throwNullPointer("mConfCallErrorObserver");
                return;
            }

            ZmConfActivityHelperHolder.showCallError(ZmFoldableConfActivity.this, errorCode.longValue());
        }
    };

    /**
     * do the intent received when the user is in conf
     *
     * @param intent
     */
    private void doIntent(Intent intent) {
        ZMLog.d(TAG, "doIntent");
        if (intent == null) {
            return;
        }
        // Only a ZMConfIntentWrapper under "confintent" is handled; a missing extra or another
        // type is ignored without a report, while a missing view model or session model is
        // reported.
        Parcelable parcelableExtra = intent.getParcelableExtra("confintent");
        if (parcelableExtra instanceof ZMConfIntentWrapper) {
            ZMConfIntentWrapper intentWrapper = (ZMConfIntentWrapper) parcelableExtra;
            if (viewModel != null) {
                ConfSessionModel sessionModel = (ConfSessionModel)viewModel.getModel(ConfSessionModel.class.getName());
                if (sessionModel != null) {
                    intentWrapper.doIntent(sessionModel);
                } else {
                    DebugUtils.throwNullPointer("doIntent");
                }

            } else {
                DebugUtils.throwNullPointer("doIntent");
            }
        }
    }

    /**
     * For each permission the control layout gets the first chance; the content layout is asked
     * only when the control layout is absent or returns false. strings and grantResults are read
     * at the same index, so grantResults must be at least as long as strings.
     */
    private void handleRequestPermissionResult(int requestCode, String[] strings, int[] grantResults){
        if (strings != null && grantResults != null) {
            for (int i = 0; i < strings.length; i++) {
                if (this.mainControlLayout == null || !this.mainControlLayout.handleRequestPermissionResult(requestCode, strings[i], grantResults[i])){
                    if (this.mainContentLayout != null) {
                        this.mainContentLayout.handleRequestPermissionResult(requestCode, strings[i], grantResults[i]);
                    }
                }
            }
        }
    }

    /**
     * Repeated calls are harmless: the dialog is created and shown once while waiting, and
     * dismissed and cleared once waiting ends. The tag must match the lookup in initView.
     */
    private void updateWaitingLeaveDialog() {
        if (ConfUIStatusMgr.getInstance().isWaitingToLeaveGR()) {
            if (waitingLeaveDialog == null) {
                waitingLeaveDialog = WaitingLeaveGRDialog.newInstance();
                waitingLeaveDialog.show(getSupportFragmentManager(), "com.belrozo.videobox.conference.ui.dialog.ZmWaitingLeaveGRDialog");
            }
        } else {
            if(waitingLeaveDialog != null){
                waitingLeaveDialog.dismiss();
            }
            waitingLeaveDialog = null;
        }
    }

    private void initData() {
        // initLiveData and the deferred runnable read viewModel, so it must be set first; on null
        // the method returns and no observers are registered.
        viewModel = ConfViewModelProvider.getInstance().getConfViewModel(this);
        if (viewModel == null) {
            DebugUtils.throwNullPointer("initData mConfMainViewModel is null");
            return;
        }

        // Lets the view model follow this activity's lifecycle; removed again in onDestroy.
        getLifecycle().addObserver(viewModel);
        // the join's options the SDK's join handed on with the intent
        ConfMainViewModel mainViewModel = (ConfMainViewModel) viewModel.getModel(ConfMainViewModel.class.getName());
        if (mainViewModel != null) {
            mainViewModel.getConfParams().readJoinOptions(getIntent());
        }

        // Paired with ConfEventRegistry.unregister in onDestroy.
        ConfEventRegistry.register(this);

        uiProxy.attach(this);
        // the breakout rooms' dialogs follow this screen
        IZmBOService boService = ExternalMsgDispatcher.getInstance().getService(IZmBOService.class);
        if (boService != null) {
            boService.observe(this);
        }

        initLiveData();

        // The deferred refresh passes keepToolbarStatus true, unlike the immediate
        // updateUIStatus(false) at the end of initLiveData.
        ZmConfUIHelper.runAfterConfReady(this, new Runnable() {
            @Override
            public void run() {
                updateUIStatus(true);
                BOHelper.updateBOStatus();

                if (ConfPendingTaskMgr.getInstance().getPendingCount() >= 0) {
                    ConfPendingTaskMgr.getInstance().runPending();
                }

                // Passing 0 for both animations removes the enter and exit transition for this
                // screen.
                if (ConfHelper.shouldDisableTransition()) {
                    overridePendingTransition(0, 0);
                }
            }
        });
    }

    private void initLiveData() {
        // Type-keyed observers registered in one call with this activity as lifecycle owner; the
        // single live data further down are added one by one with the handle from addObserver.
        HashMap<ZmConfLiveDataType, Observer> map = new HashMap<>();
        map.put(ZmConfLiveDataType.PIP_REQUEST_PERMISSION, new Observer<ZMRequestPermissionWrapper>() {
            @Override
            public void onChanged(ZMRequestPermissionWrapper pipRequestPermission) {
                if (pipRequestPermission == null) {
                    DebugUtils.throwNullPointer("mPipPermisstionRequestObserver");
                    return;
                }
                ZMLog.d(TAG, "mPipPermisstionRequestObserver", pipRequestPermission.toString());
                requestPermission(pipRequestPermission.getPermission(), pipRequestPermission.getRequestCode(), 500L);
            }
        });
        map.put(ZmConfLiveDataType.UPDATE_UI_STATUS, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean paramAnonymousBoolean) {
                // updateUIStatus throws when viewModel is null, so events that arrive before it is
                // set are dropped here.
                if (viewModel == null) {
                    return;
                }

                if (paramAnonymousBoolean == null) {
                    DebugUtils.throwNullPointer("UPDATE_UI_STATUS");
                    return;
                }
                updateUIStatus(paramAnonymousBoolean);
            }
        });

        // The value is ignored; the event only tells the main model the meeting is ready.
        map.put(ZmConfLiveDataType.CONF_READY, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean paramAnonymousBoolean) {
                if (viewModel != null) {
                    ConfMainViewModel confMainViewModel = (ConfMainViewModel)viewModel.getModel(ConfMainViewModel.class.getName());

                    if (confMainViewModel == null) {
                        DebugUtils.throwNullPointer("CONF_READY");
                        return;
                    }
                    confMainViewModel.onConfReady();
                }
            }
        });
        map.put(ZmConfLiveDataType.ON_WAITING_LEAVE_GR_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                ZMLog.d(TAG, "onChanged: ON_WAITING_LEAVE_GR_CHANGED");
                updateWaitingLeaveDialog();
            }
        });
        map.put(ZmConfLiveDataType.CONF_SESSION_READY, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                onConfSessionReady();
            }
        });
        map.put(ZmConfLiveDataType.SWITCH_CONF_VIEW_MODE, new Observer<ZmConfViewMode>() {
            @Override
            public void onChanged(ZmConfViewMode modeType) {
                // A null mode is ignored rather than reported.
                if (modeType != null) {
                    switchViewTo(modeType);
                }
            }
        });
        map.put(ZmConfLiveDataType.ON_USER_UI_EVENTS, new Observer<ViewItemState>() {
            @Override
            public void onChanged(ViewItemState states) {
                // A null state throws here; the mode switch and the toolbar refresh each happen
                // only when the state asks for them.
                Objects.requireNonNull(states, "ON_USER_UI_EVENTS");
                ZmConfViewMode modeType = states.getSwitchViewMode();
                if (modeType != null) {
                    switchViewTo(modeType);
                }

                ViewItemState itemState = states;
                if (itemState.needRefreshToolbar()) {
                    if (mainControlLayout != null) {
                        mainControlLayout.refreshToolbar(false);
                    } else {
                        DebugUtils.throwNullPointer("ON_USER_UI_EVENTS");
                    }
                }
            }
        });
        map.put(ZmConfLiveDataType.MOCK_FODLABLE, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Builds layout info from the application context and the flag and feeds it
                // through the same path as the window tracker consumer, so the fold handling can
                // run from an event.
                Objects.requireNonNull(aBoolean, "MOCK_FODLABLE");
                WindowLayoutInfo windowLayoutInfo = FoldableMockHelper.createMockLayoutInfo(VideoBoxApplication.getNonNullInstance(), aBoolean.booleanValue());
                if (windowLayoutInfo == null) {
                    return;
                }
                ZMLog.d(TAG,"onChanged: MOCK_FODLABLE windowLayoutInfo: " + windowLayoutInfo.toString());
                if (foldableLayout != null) {
                    foldableLayout.updateWindowLayoutInfo(windowLayoutInfo);
                }
                onWindowLayoutChanged(windowLayoutInfo);
            }
        });

        liveDataManager.addObservers(this,this,map);
        // onClickLeave sets FOREVER_LEAVE_WITH_NORMAL to TRUE; this registration is what carries
        // that request to leaveObserver.
        liveDataManager.addObservers(this, this, Collections.singletonMap(LeaveLiveDataType.FOREVER_LEAVE_WITH_NORMAL, (Observer) leaveObserver));
        ZmBaseConfViewModel confViewModel = viewModel;
        // The registrations below and the final updateUIStatus(false) need the view model, so they
        // are all skipped when it is absent.
        if (confViewModel == null) return;

        MutableLiveData2 enterSilentModeEvent = confViewModel.getConfLiveData().getLiveData(ZmConfLiveDataType.CONF_ENTER_SILENT_MODE);
        if (enterSilentModeEvent != null) {
            // Storing the live data with the handle from addObserver lets liveDataManager.clear()
            // detach this observer in onDestroy.
            liveDataManager.add(enterSilentModeEvent, enterSilentModeEvent.addObserver(silentModeObserver));
        } else {
            DebugUtils.throwNullPointer("initLiveData");
        }

        MutableLiveData2 returnToMainEvent = viewModel.getConfLiveData().getLiveData(ZmConfLiveDataType.RETURN_TO_CONF_MAIN);
        if (returnToMainEvent != null) {
            liveDataManager.add(returnToMainEvent, returnToMainEvent.addObserver(returnToMainObserver));
        } else {
            DebugUtils.throwNullPointer("initLiveData");
        }

        MutableLiveData2 callProErrorEvent = viewModel.getConfLiveData().getLiveData(ZmConfLiveDataType.PT_CUSTOM_EVENT_CALL_ERROR);
        if (callProErrorEvent != null) {
            liveDataManager.add(callProErrorEvent, callProErrorEvent.addObserver(callErrorObserver));
        } else {
            DebugUtils.throwNullPointer("initLiveData");
        }

        MutableLiveData2 leaveOrJoinBackstageEvent = viewModel.getConfLiveData().getUICmdLiveData(ZmConfUICmdType.ON_JOIN_LEAVE_BACKSTAGE_RESULT);
        if (leaveOrJoinBackstageEvent != null) {
            liveDataManager.add(leaveOrJoinBackstageEvent, leaveOrJoinBackstageEvent.addObserver(confJoinLeaveObserver));
        } else {
            DebugUtils.throwNullPointer("initLiveData");
        }

        MutableLiveData2 sessionBrandingEvent = viewModel.getConfLiveData().getUICmdLiveData(ZmConfUICmdType.ON_SESSIONBRANDING_APPEARANCEINFO_SET_RESULT);
        if (sessionBrandingEvent != null) {
            liveDataManager.add(sessionBrandingEvent, sessionBrandingEvent.addObserver(sessionBrandingObserver));
        } else {
            DebugUtils.throwNullPointer("initLiveData");
        }

        // 1: host changed
        MutableLiveData2 hostChangedEvent = viewModel.getConfLiveData().getUserCmdLiveData(1);
        // Unlike the live data above, a missing one here is skipped without a report. When the
        // changed user is this user and the front activity is a ZmPollingActivity, that activity
        // is finished.
        if (hostChangedEvent != null) {

            liveDataManager.add(hostChangedEvent, hostChangedEvent.addObserver(new Observer<ActiveUserData>() {
                @Override
                public void onChanged(ActiveUserData activeUserData) {
                    ZMLog.d(TAG, "onChanged: CMD_HOST_CHANGED");

                    if (activeUserData == null) {
                        DebugUtils.throwNullPointer("mConfCallErrorObserver");
                        return;
                    }
                    FragmentActivity fragmentActivity =  ZMActivity.getFrontActivity();
                    if (ConfHelper.isMyself(activeUserData) && fragmentActivity instanceof ZmPollingActivity) {
                        fragmentActivity.finish();
                    }
                }
            }));
        }

        // 50: user assigned as co-host
        MutableLiveData2 userAsignCoHostEvent = viewModel.getConfLiveData().getUserCmdLiveData(50);
        // Same handling as the host change: when this user becomes co-host, a ZmPollingActivity in
        // front is closed.
        if(userAsignCoHostEvent != null) {

            liveDataManager.add(userAsignCoHostEvent, userAsignCoHostEvent.addObserver(new Observer<ActiveUserData>() {
                @Override
                public void onChanged(ActiveUserData activeUserData) {
                    ZMLog.d(TAG, "onChanged: CMD_USER_ASSIGNCOHOST");

                    if (activeUserData == null) {
                        DebugUtils.throwNullPointer("mConfCallErrorObserver");
                        return;
                    }
                    FragmentActivity fragmentActivity =  ZMActivity.getFrontActivity();
                    if (ConfHelper.isMyself(activeUserData) && fragmentActivity instanceof ZmPollingActivity) {
                        fragmentActivity.finish();
                    }
                }
            }));
        }

        // Draws the current state at once, before the meeting is ready; viewModel is non-null here
        // because of the check above.
        updateUIStatus(false);
    }

    private void initView() {
        // Each lookup returns null when the inflated layout lacks the id; only a missing
        // rootLayout is reported, since viewContainer needs it.
        rootLayout = (ConstraintLayout)findViewById(R.id.rootLayout);

        mainControlLayout = (ZmBaseMainControlLayout)findViewById(R.id.end_layout);
        mainContentLayout = (ZmMainContentLayout)findViewById(R.id.start_layout);
        foldableLayout = (ZmFoldableLayout) findViewById(R.id.fodable_layout);
        if (rootLayout != null) {
            viewContainer.init(rootLayout);
        } else {
            DebugUtils.throwNullPointer("initView");
        }
        // After recreation the fragment manager may already hold the waiting dialog, and reusing
        // it keeps updateWaitingLeaveDialog from adding a second one.
        Fragment dialogFragment = getSupportFragmentManager().findFragmentByTag("com.belrozo.videobox.conference.ui.dialog.ZmWaitingLeaveGRDialog");
        if (dialogFragment instanceof BaseDialogFragment) {
            waitingLeaveDialog = (WaitingLeaveGRDialog) dialogFragment;
        }
    }

    private void onConfSessionReady() {
        // The checks run in order of priority: silent mode first, then present room, and only
        // otherwise the normal meeting view.
        ZMLog.i(TAG, " isInSilentMode=%b", ConfHelper.isInSilentMode());

        if(ConfHelper.isInSilentMode()){
           switchViewTo(ZmConfViewMode.SILENT_VIEW);
            return;
        }

        if(MeetingUtils.isInPresentRoom()){
            switchViewTo(ZmConfViewMode.PRESENT_ROOM_LAYER);
            return;
        }

        if(mainControlLayout != null){
            mainControlLayout.refreshToolbar(false);
        } else {
            DebugUtils.throwNullPointer("onConfSessionReady");
        }

        // The rejoin panel is removed before switching to CONF_VIEW, so a leftover panel does not
        // cover the meeting view.
        ConfContainer.removePanel(rootLayout, R.id.dynamicRejoinPanel);
        if(viewModel != null) {
            switchViewTo(ZmConfViewMode.CONF_VIEW);
            ConfStateViewModel stateViewModel = (ConfStateViewModel)viewModel.getModel(ConfStateViewModel.class.getName());
            if (stateViewModel != null) {
                stateViewModel.onConfSessionReady();
            } else {
                DebugUtils.throwNullPointer("ZmFoldableConfActivity onConfSessionReady");
            }
        } else {
            DebugUtils.throwNullPointer("ZmFoldableConfActivity onConfSessionReady");
        }
    }

    private void setPaddingsForTranslucentStatus() {
        // Runs only when the RomUtils check passes; on other ROMs no padding is set anywhere.
        if (!RomUtils.isMiuiOrMeizu()) {
            return;
        }

        // Throws when viewModel is null; onCreate calls this through updateSystemStatusBar after
        // initData, so it is set by then.
        Objects.requireNonNull(viewModel, "setPaddingsForTranslucentStatus");
        int statusBarHeight = 0;
        // In landscape statusBarHeight stays 0 and the top is only the 5 dp gap; in portrait the
        // status bar height is added to that gap.
        if (UIUtils.isPortrait(this)) {
            statusBarHeight = StatusBarHelper.getStatusBarHeight(this);
        }
        int horizonPadding = UIUtils.dpToPx(this, 3.0f);
        int top = statusBarHeight + UIUtils.dpToPx(this, 5.0f);
        int bottom = UIUtils.dpToPx(this, 5.0f);
        ViewInsets padding = new ViewInsets(
                horizonPadding,
                top,
                horizonPadding,
                bottom
        );
        ConfStateViewModel stateViewModel = (ConfStateViewModel)viewModel.getModel(ConfStateViewModel.class.getName());
        if (stateViewModel == null) {
            DebugUtils.throwNullPointer("setPaddingsForTranslucentStatus");
            return;
        }
        // The same insets go to the state model, the panel container and the control layout, so
        // all three stay aligned.
        stateViewModel.setStatusBarPadding(padding);
        panelContainer.setPadding(padding);
        if (mainControlLayout != null) {
            mainControlLayout.setStatusBarPadding(padding);
        } else {
            DebugUtils.throwNullPointer("setPaddingsForTranslucentStatus");
        }
    }

    @Override
    public void finish(boolean shouldRecyclePresentView) {
        // The recycle flag is only ever set here, never cleared.
        if (shouldRecyclePresentView) {
            ConfInstManager.getInstance().getConfDataHelper().setRecyclePresentView(true);
        }
        if (viewModel != null) {
            ConfMainViewModel viewModel2 = (ConfMainViewModel)viewModel.getModel(ConfMainViewModel.class.getName());
            // When the meeting settings ask to close on leave, the task moves to the back before
            // the activity finishes.
            if (viewModel2 != null && viewModel2.getConfSettings().isMbCloseOnLeaveMeeting()) {
                ZmAppUtils.moveActivityToBack(this, true);
            }
        }

        // Sub-activities are finished before super.finish(), so none outlive this screen.
        finishSubActivities();
        super.finish();
    }

    @Override
    protected void finishSubActivities() {
        ZmBaseConfViewModel confViewModel = viewModel;
        boolean shouldFinishSubInMeetingActivities = false;
        // Without a view model the flag stays false; without a session model it is also reported.
        if(confViewModel != null ) {
            ConfSessionModel sessionModel = (ConfSessionModel)confViewModel.getModel(ConfSessionModel.class.getName());
            if(sessionModel != null) shouldFinishSubInMeetingActivities = sessionModel.shouldFinishSubActivities();
            else DebugUtils.throwNullPointer("finishSubActivities");
        }
        ZmConfUIHelper.finishSubActivities((Activity) this, shouldFinishSubInMeetingActivities);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ZMLog.d(TAG, "onActivityResult requestCode:" + requestCode + "  resultCode:" + resultCode + "  data:" + data);
        // The content layout gets the first chance; the control layout sees the result only when
        // the content layout is absent or does not consume it.
        if (this.mainContentLayout != null && this.mainContentLayout.handleActivityResult(requestCode, resultCode, data)){
            return;
        }

        if (this.mainControlLayout != null){
            this.mainControlLayout.handleActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onBeforeConfUIRecreate() {
        // Moves this activity's lifecycle to stopped so that lifecycle observers such as the view
        // model stop while the meeting UI is rebuilt.
        Lifecycle lifecycle = getLifecycle();
        if (lifecycle instanceof LifecycleRegistry) {
            ((LifecycleRegistry) lifecycle)
                    .handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        } else {
            DebugUtils.throwWrapped(new ClassCastException("onBeforeConfUIRecreate lifecycle=" + lifecycle));
        }

        // resume the lifecycle if the recreated UI did not come up in time
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 3000 ms later unless onDestroy has removed it: it reports the timeout and,
                // only when isActive() is true, resumes the lifecycle.
                CmmGREventSink.getInstance().getJoinOrLeaveGrStateInfo().onConfUICreateTimeOut();
                if (isActive()) {
                    Lifecycle lifecycle = getLifecycle();
                    if (lifecycle instanceof LifecycleRegistry) {
                        ((LifecycleRegistry) lifecycle)
                                .handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                    }
                }
            }
        }, 3000L);
    }

    @Override
    protected void onClickLeave() {
        if (viewModel != null) {
            // A visible tip consumes the press; only when no tip is dismissed does the leave
            // request go out.
            if (TipHelper.dismiss(getSupportFragmentManager())) {
                return;
            }
            ConfViewModel confViewModel = (ConfViewModel)viewModel.getModel(ConfViewModel.class.getName());
            if (confViewModel == null) {
                DebugUtils.throwNullPointer("onBackPressed");
                return;
            }
            // Setting the event to TRUE reaches leaveObserver; a missing leave live data throws
            // here.
            MutableLiveData2 leaveEvent = confViewModel.getLeaveLiveData(LeaveLiveDataType.FOREVER_LEAVE_WITH_NORMAL);
            Objects.requireNonNull(leaveEvent, "onBackPressed");
            leaveEvent.setValue(Boolean.TRUE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The state model is refreshed and the status bar is applied again, because a new
        // orientation changes the fullscreen choice.
        ConfViewStateModel confViewStateModel = (ConfViewStateModel)ConfViewModelProvider.getInstance().getModel(this, ConfViewStateModel.class.getName());

        if (confViewStateModel != null) {
            confViewStateModel.updateState(0);
        }

        updateSystemStatusBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When this check fails the method returns right after super.onCreate, so there is no
		// layout or data, and windowInfoAdapter stays null, which onStart and onStop allow for.
		if (!ZmConfUIHelper.checkConfActivity(this)) {
			return;
		}

        // Tablets get their own layout; both must provide the ids looked up in initView.
        setContentView(DeviceUtils.isTablet(this)? R.layout.activity_foldable_conf_tablet : R.layout.activity_foldable_conf);
        initView();
        // initView runs first so that the views exist before the observers registered here can
        // touch them.
        initData();
		VideoBoxApplication.getNonNullInstance().setConfUIPreloaded(false);
        // The launch intent is applied only on a fresh start; after recreation from saved state it
        // is skipped, and new intents come through onNewIntent.
        if(savedInstanceState == null){
            doIntent(getIntent());
        }

        if (DeviceUtils.isTablet(VideoBoxApplication.getNonNullInstance())) {
            SessionUtil.setSessionFlag(false);
        }
        updateSystemStatusBar();

        WindowInfoTracker tracker;
        tracker = WindowInfoTracker.getOrCreate(this);
        // Only creates the adapter; listening starts in onStart.
        windowInfoAdapter = new WindowInfoTrackerCallbackAdapter(tracker);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears pending posts, including the 3-second recreate timeout and queued window-layout
		// work, so none run after destruction.
		handler.removeCallbacksAndMessages(null);
        uiProxy.detach();
        IZmBOService boService = ExternalMsgDispatcher.getInstance().getService(IZmBOService.class);
        if (boService != null) {
            boService.removeObserve(this);
        }
        // Detaches every observer kept by liveDataManager, both the map-based ones and those added
        // with their handles.
        liveDataManager.clear();
        viewContainer.uninit();
		if(viewModel != null) {
            getLifecycle().removeObserver(viewModel);
        }
		ConfEventRegistry.unregister(this);
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go to the content layout, then the control layout, and reach the default
        // handling only when neither consumes them.
        if (this.mainContentLayout != null && this.mainContentLayout.onKeyDown(keyCode, event)) {
            return true;
        }
        
        if (this.mainControlLayout != null && this.mainControlLayout.onKeyDown(keyCode, event)){
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ZMLog.i(TAG, "onNewIntent, action=%s", intent.getAction());
        // Every new intent goes through doIntent, whatever the saved state.
        doIntent(intent);
	}

    @Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Posted through the event task manager, so the result is handled when the UI element is
		// available; the instanceof check covers the case where the element handed over is not
		// this activity.
		requestPendingPermission();
		getNonNullEventTaskManagerOrThrowException().post(new EventAction() {

			@Override
			public void run(IUIElement iuiElement) {
				if (iuiElement instanceof ZmFoldableConfActivity) ((ZmFoldableConfActivity) iuiElement).handleRequestPermissionResult(requestCode, permissions, grantResults);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
        // Clearing the flag on return means a later Home press can open picture-in-picture again.
        openingInAppScreen = false;
        // The waiting state may have changed while paused, so the dialog is brought in line on
        // each resume.
        updateWaitingLeaveDialog();
		finishSubActivities();
        if(viewModel != null) {
            ConfSessionModel sessionModel = (ConfSessionModel)viewModel.getModel(ConfSessionModel.class.getName());
            if(sessionModel != null) {
                // Marks the session as not paused; a missing session model is reported.
                sessionModel.setActivityPaused(false);
            } else {
                DebugUtils.throwNullPointer("onResume");
            }
        }
	}

	@Override
	 protected void onStart() {
        super.onStart();
         // windowInfoAdapter is null when onCreate returned early, so the listener is then never
         // added.
         if (windowInfoAdapter != null) {
             windowInfoAdapter.addWindowLayoutInfoListener(this, executor, layoutInfoConsumer);
         }
        if(mainControlLayout != null){
            mainControlLayout.onActivityStart();
        }
	}

	/** Leaving the meeting screen (home) in a connected meeting shows the meeting in picture-in-picture. */
	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		// The flag is read and cleared in one step, so it blocks only the leave hint caused by the
		// in-app launch. Example: launching this app's own screen sets it to true and this call
		// skips picture-in-picture; a later Home press during a connected meeting finds false and
		// opens it.
		boolean openedInAppScreen = openingInAppScreen;
		openingInAppScreen = false;
		if (!openedInAppScreen && ConfInstManager.getInstance().getConfInst().isConfConnected()) {
			ZmConfPipActivity.show(this);
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		// Only explicit intents whose component is in this app's package set the flag; implicit
		// intents and other apps leave it false, so leaving to them can still open
		// picture-in-picture.
		if (intent != null && intent.getComponent() != null
				&& getPackageName().equals(intent.getComponent().getPackageName())) {
			openingInAppScreen = true;
		}
		super.startActivityForResult(intent, requestCode, options);
	}

	@Override
	protected void onStop() {
        super.onStop();
         // Matches the registration in onStart, so no layout callbacks arrive while stopped.
         if (windowInfoAdapter != null) {
             windowInfoAdapter.removeWindowLayoutInfoListener(layoutInfoConsumer);
         }
        if (mainControlLayout != null) {
            mainControlLayout.onActivityStop();
        }
        // The panel container is stopped after the control layout.
        panelContainer.onActivityStop();
	}

	@Override
	public void performDialogAction(int requestCode, int which, Bundle bundle) {
		// which follows the dialog button constants: -1 is the positive button and -2 the negative
		// button. Other request codes and buttons do nothing.
		if (requestCode == 0) {
			if (which == -1) {
				ConfInstManager.getInstance().getConfInst().confirmGDPR(true);
			} else if (which == -2) {
                // On the negative button of request 0 the policy dialog opens only when the bundle
                // is present and both URLs are non-empty; otherwise nothing happens.
                if (bundle == null) {
                    return;
                }
                String termsUrl = bundle.getString("args_terms_url");
                String privacyUrl = bundle.getString("args_privacy_url");
                if (!StringUtils.isEmptyOrNull(termsUrl) && !StringUtils.isEmptyOrNull(privacyUrl)) {
                    ZmPolicyDialogHelper.showPolicyDialog(this, 1, 3, termsUrl, privacyUrl);
                }
			}
		} else if (requestCode == 1) {
			// Request 1 confirms with true on the positive button and false on the negative
			// button.
			if (which == -1) {
				ConfInstManager.getInstance().getConfInst().confirmGDPR(true);
			} else if (which == -2) {
                ConfInstManager.getInstance().getConfInst().confirmGDPR(false);
			}
		}
	}

    /**
     * Uses fullscreen in landscape, then updates the status bar paddings.
     */
    @Override
	public void updateSystemStatusBar() {
        // Landscape is read from the application context, so the choice follows the current
        // configuration.
        if (UIUtils.isLandscape(getApplicationContext())) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // setFlags changes only the bits in the mask; ~FLAG_FULLSCREEN has the fullscreen bit
            // clear, so this clears fullscreen and leaves the other window flags alone.
            getWindow().setFlags(~WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setPaddingsForTranslucentStatus();
	}

    /**
     * 更新ui
     *
     * @param keepToolbarStatus
     */
    private void updateUIStatus(boolean keepToolbarStatus) {
        // The notification refresh happens before the view model check, so it runs even when the
        // method then throws.
        NotificationMgr.refreshConfNotification();

        // Throws instead of reporting, so callers must have a view model; the UPDATE_UI_STATUS
        // observer checks this first.
        if (viewModel == null) {
            throw new NullPointerException("ZmFoldableConfActivity updateUIStatus keepToolbarStatus=%" + keepToolbarStatus);
        }
        ConfStateViewModel confUIStateViewModel = (ConfStateViewModel)viewModel.getModel(ConfStateViewModel.class
												.getName());
        if (confUIStateViewModel == null) {
            DebugUtils.throwNullPointer("updateUIStatus");
            return;
        }

        ConfUIState confUIState = confUIStateViewModel.getConfUIState();

        if (mainControlLayout != null) {
            // The state decides whether the toolbar gets a full refresh (true) or a plain one
            // (false).
            if(confUIState.isToolbarRefreshNeeded()) {
                mainControlLayout.refreshToolbar(true);
            } else {
                mainControlLayout.refreshToolbar(false);
            }
        } else {
            DebugUtils.throwNullPointer("updateUIStatus");
        }

        // The rejoin panel is added with the state's title and message, or removed when the state
        // does not ask for it.
        if(confUIState.isShowRejoinPanel()){
            ViewGroup rejoinPanel = ConfContainer.addPanel(
                    this,
                    rootLayout,
                    R.id.dynamicRejoinPanel,
                    R.layout.zm_dynamic_rejoin_panel);
            if (rejoinPanel != null) {
                updateRejoinPanel(rejoinPanel, confUIState.getRejoinTitleRes(), confUIState.getRejoinMessageRes());
            }
        } else {
            ConfContainer.removePanel(rootLayout, R.id.dynamicRejoinPanel);
        }

        // The size applies only when the state carries one; otherwise the view container keeps its
        // current size.
        ConfUIState.SizeInfo size = confUIState.getSizeInfo();
        if(size != null) {
            viewContainer.updateSize(size.getWidth(), size.getHeight());
        }

        // The mode switch runs before the control layout gets the full state together with
        // keepToolbarStatus.
        switchViewTo(confUIState.getViewMode());
        if(mainControlLayout != null){
            mainControlLayout.updateUIStatus(this, confUIState, keepToolbarStatus);
        }
    }

    /**
     * 更新页面，包括全面屏给下面的黑色区域填充颜色
     *
     * @param modeType
     */
    private void switchViewTo(ZmConfViewMode modeType) {
        // Throws when either main layout is missing. Each mode picks a state panel and may set the
        // orientation, and the mode is then stored in the state model.
        ZMLog.d(TAG, "switchViewTo mode=%s isConnected=%b", modeType.name(), ConfInstManager.getInstance().getConfInst().isConfConnected());
        if (mainContentLayout != null && mainControlLayout != null) {
            if (modeType == ZmConfViewMode.VERIFYING_MEETING_VIEW) {
                mainContentLayout.showContent(false);
                showConfViewState(false, R.layout.zm_conf_state_preparing_panel);
            } else if(modeType == ZmConfViewMode.WAITING_JOIN_VIEW){
                mainControlLayout.refreshToolbar(false);
                mainContentLayout.showContent(false);
                showConfViewState(false, R.layout.zm_conf_state_waiting_host_join);
                if(isSensorOrientationEnabled()){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }

            }  else if (modeType == ZmConfViewMode.CALL_CONNECTING_VIEW) {
                mainControlLayout.refreshToolbar(false);

                // Only screens whose smallest width is under 500 dp are forced to portrait: a 411
                // dp phone is locked, a 600 dp tablet keeps its orientation.
                if (UIUtils.getDisplayMinWidthInDp(this) < 500.0f && isSensorOrientationEnabled()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                // Without a view model the defaults show the toolbar and hide the content.
                boolean shouldShowToolBar = true;
                boolean shouldShowContentView = false;

                final ZmBaseConfViewModel confViewModel = viewModel;
                if(confViewModel != null){
                    CallConfViewModel zmCallConfViewModel = (CallConfViewModel)confViewModel.getModel(CallConfViewModel.class.getName());
                    if(zmCallConfViewModel == null){
                        DebugUtils.throwNullPointer("CALL_CONNECTING_VIEW");
                        // Returning here also skips the bottom-sheet dismissal and the setViewMode
                        // call at the end.
                        return;
                    }
                    shouldShowContentView = zmCallConfViewModel.shouldShowContentView();
                    shouldShowToolBar = zmCallConfViewModel.shouldShowToolBar();
                }
                mainContentLayout.showContent(shouldShowContentView);
                if(shouldShowToolBar) {
                    showConfViewState(shouldShowContentView, R.layout.zm_conf_state_call_connecting);
                }
            } else if (modeType == ZmConfViewMode.PRESENT_ROOM_LAYER) {
                showConfViewState(false, R.layout.zm_conf_state_present_room);
            } else if(modeType == ZmConfViewMode.SILENT_VIEW){
                if(isSensorOrientationEnabled()){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
                mainContentLayout.showContent(false);
                showConfViewState(false, R.layout.zm_conf_state_silent_panel);
            } else if (modeType == ZmConfViewMode.CONF_VIEW) {
                ZMLog.d(TAG,"switchViewTo mConfView");
                // Before the meeting is connected the toolbar gets a full refresh; once connected,
                // a plain one.
                if (!ConfInstManager.getInstance().getConfInst().isConfConnected()) {
                    mainControlLayout.refreshToolbar(true);
                } else {
                    mainControlLayout.refreshToolbar(false);
                }
                // Passes -1 as the state layout, with the main content visible.
                showConfViewState(true, -1);
                viewContainer.setActive(true);

                mainContentLayout.showContent(true);

                if(isSensorOrientationEnabled()){
                    // The sensor orientation is released only once the meeting is connected, so a
                    // forced portrait from CALL_CONNECTING holds until then.
                    if(ConfInstManager.getInstance().getConfInst().isConfConnected()) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                }

                // 给全面屏底部黑条加背景
                Window window = getWindow();
                // The decor view behind the whole window is painted black.
                View windowDecorView = window.getDecorView();
                windowDecorView.setBackgroundColor(Color.BLACK);
            }

            // Any mode other than CONF_VIEW closes an open bottom sheet, but only while the
            // activity is active.
            if (modeType != ZmConfViewMode.CONF_VIEW && isActive()) {
                ConfBottomSheetHelper.dismiss(getSupportFragmentManager());
            }

            // Storing the mode lets the state model report what is on screen.
            if(viewModel != null) {
                ConfStateViewModel stateViewModel = (ConfStateViewModel)viewModel.getModel(ConfStateViewModel.class.getName());
                if(stateViewModel != null )
                    stateViewModel.setViewMode(modeType);
                else DebugUtils.throwNullPointer("switchViewTo");
            } else {
                DebugUtils.throwNullPointer("switchViewTo");
            }
        } else {
            throw new NullPointerException("switchViewTo");
        }
    }

    /**
     * Shows or hides the main content and shows the given state layout.
     *
     * @param useConfView
     */
    private void showConfViewState(boolean useConfView, int resourceId) {
        // The content visibility is applied even when rootLayout is missing; only the state panel
        // needs rootLayout.
        ZMLog.d(TAG, "showConfViewState isShowContentView=%b, stateLayout=%d", useConfView, resourceId);

        if (mainContentLayout != null) {
            mainContentLayout.setVisibility(!useConfView ? View.GONE : View.VISIBLE);
        }

        if (rootLayout == null) {
            return;
        }

        panelContainer.showStatePanel(this, rootLayout, resourceId);
    }

    private void updateRejoinPanel(View rejoinPanel, int titleRes, int txtRejoinMsgMessage) {
		// Both text views must exist in the rejoin layout, since they are used without a null
		// check.
		TextView txtRejoinMsgTitle = (TextView)rejoinPanel.findViewById(R.id.txtRejoinMsgTitle);
		TextView messageView = (TextView)rejoinPanel.findViewById(R.id.txtRejoinMsgMessage);
		txtRejoinMsgTitle.setText(titleRes);
		messageView.setText(txtRejoinMsgMessage);

        // Throws if rootLayout is null; ConfContainer.addPanel was called with the same root.
        Objects.requireNonNull(rootLayout, "updateRejoinPanel");

        View preparePanel = rootLayout.findViewById(R.id.confStatePreparePanel);
        if (preparePanel == null) {
            return;
        }

        View topbar = preparePanel.findViewById(R.id.topbar);
        if (topbar != null) {
            // INVISIBLE hides the prepare panel's top bar but keeps its space, so the layout does
            // not shift under the rejoin panel.
            topbar.setVisibility(View.INVISIBLE);
        }
	}

    private void onWindowLayoutChanged(WindowLayoutInfo windowLayoutInfo) {
        // Only the first display feature is checked. The flag is true only when it is a
        // FoldingFeature in HALF_OPENED; an empty list, a flat fold or another kind of feature
        // gives false. Example: a device half-folded like a laptop reports HALF_OPENED and sets
        // true, and unfolding it flat sets false.
        boolean isHalfOpen = false;
        List<DisplayFeature> displayFeatures = windowLayoutInfo.getDisplayFeatures();
        if (!displayFeatures.isEmpty()) {
            DisplayFeature displayFeature = displayFeatures.get(0);
            if (displayFeature instanceof FoldingFeature) {
                isHalfOpen = (((FoldingFeature) displayFeature).getState() == FoldingFeature.State.HALF_OPENED);
            }
        }
        // The main model is looked up through the provider, so this works even when the viewModel
        // field is unset; a missing model just drops the flag.
        ConfMainViewModel viewModel2 = (ConfMainViewModel)ConfViewModelProvider.getInstance().getModel(this, ConfMainViewModel.class.getName());
        if (viewModel2 != null) {
            viewModel2.setHalfOpened(isHalfOpen);
        }
    }

	private boolean isSensorOrientationEnabled() {
	    // Returns true, so every orientation request guarded by this check runs.
	    return true;
    }
}
