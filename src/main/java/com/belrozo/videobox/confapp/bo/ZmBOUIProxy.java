/*
 * Turns BO events published by ZmBOViewModel into dialogs and fragments on the attached
 * ZMActivity. attach must run first: it keeps the activity through a weak reference, and init then
 * gets the activity-scoped view model and registers one observer per event stream. Each observer
 * drops null values and either hands the value back to a view model handler or calls one of the
 * show methods here. Fragment dialogs are found again by tag in the support FragmentManager, while
 * plain alert dialogs are kept in four nullable fields; clearAllBOUI dismisses both kinds.
 */
package com.belrozo.videobox.confapp.bo;

import android.content.DialogInterface;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.confapp.bo.model.ZmBOStartRequestInfo;
import com.belrozo.videobox.confapp.bo.model.ZmBoStartRequestUIInfo;
import com.belrozo.videobox.confapp.bo.utils.ZmBOExternalUtil;
import com.belrozo.videobox.confapp.bo.view.ZmBOMeetingEndDialogFragment;
import com.belrozo.videobox.confapp.bo.view.ZmBORoomSelectFragment;
import com.belrozo.videobox.confapp.bo.view.ZmBOStartRequestDialog;
import com.belrozo.videobox.confapp.bo.view.ZmTabletBORoomSelectFragment;

import java.lang.ref.WeakReference;

import us.zoom.bridge.template.BridgeMessage;
import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DeviceUtils;
import us.zoom.module.ZmModules;
import us.zoom.module.data.types.ZmBOExternalMsgType;
import us.zoom.proguard.BOHelper;
import us.zoom.proguard.ExternalMsgDispatcher;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.videomeetings.R;

import static us.zoom.libtools.utils.DebugUtils.throwNullPointer;

public class ZmBOUIProxy {
    /**
     * Tags for ZmBOMeetingEndDialogFragment instances; the show methods use the same tag to detect
     * an existing dialog and skip or update it, and clearAllBOUI uses it to find and dismiss it.
     */
    private static final String BO_MEETING_END_ALL_BO_IN_BO_TAG = "bo_end_all_bo_in_bo_tag";
    private static final String BO_MEETING_END_ALL_BO_IN_MASTER_TAG = "bo_end_all_bo_in_master_tag";
    private static final String BO_MEETING_INVITE_RETURN_TO_MAINSESSION_TAG = "bo_invite_return_to_main_session_tag";
    /**
     * Public, unlike the other tags, so code outside this class can look up the leave dialog by
     * the same tag.
     */
    public static final String BO_MEETING_LEAVE_BO_TAG = "bo_leave_bo_tag";
    private static final String TAG = "ZmBOUIProxy";
    /**
     * Held weakly so this proxy does not keep the activity alive; null before attach and after
     * dettach, and get() can also return null once the activity is collected.
     */
    @Nullable
    private WeakReference<ZMActivity> mActivityWeakReference;

    /**
     * Alert dialogs are not fragments and cannot be found by tag, so each one is kept here; a
     * field is reset to null when its button handler runs or when clearAllBOUI runs.
     */
    @Nullable
    private ZoomAlertDialog mBOHelpDialog = null;
    @Nullable
    private ZoomAlertDialog mBOCannotForHelpDialog = null;
    @Nullable
    private ZoomAlertDialog mBOControllerHasEndedDialog = null;
    /**
     * Also acts as a guard: while it is non-null, showBORunTimeUpDialog returns at once. It is
     * reset only by the "close now" button, by clearAllBOUI, or by a start request that carries a
     * BO session.
     */
    @Nullable
    private ZoomAlertDialog mBOTimeUpForHostDialog = null;

    /**
     * Set in init, so it stays null until attach has run.
     */
    @Nullable
    private ZmBOViewModel mViewModel;


    /**
     * Must run on the main thread before any event can reach the screen; calling it again replaces
     * the stored reference and runs init again, which calls addObserver once more for every
     * stream.
     */
    @MainThread
    public void attach(@NonNull ZMActivity activity) {
        ZMLog.d(TAG, "attach() called with: activity = [" + activity + "]");
        mActivityWeakReference = new WeakReference<>(activity);
        init();
    }

    /**
     * Only the activity reference is dropped; mViewModel and the registered observers stay. Later
     * events then see a null activity, so every show method returns early.
     */
    @MainThread
    public void dettach() {
        ZMLog.d(TAG, "dettach: ");
        if (mActivityWeakReference != null) {
            mActivityWeakReference.clear();
        }
        mActivityWeakReference = null;
    }

    /**
     * Returns null before attach, after dettach, or once the referenced activity has been
     * collected, so every caller checks the result.
     */
    @Nullable
    public ZMActivity getActivity() {
        if (mActivityWeakReference != null) {
            return mActivityWeakReference.get();
        }
        return null;
    }

    /**
     * Shows the disclaimer only when ConfHelper says it is needed and an activity is still
     * attached; otherwise the event is dropped.
     */
    private void checkNeedPromptViewBOActDisclaimer() {
        if (!ConfHelper.needPromptBOActDisclaimer()) {
            return;
        }
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        ZmBOExternalUtil.showBOActDisclaimerDialog(activity.getSupportFragmentManager());
    }

    /**
     * Dismisses the start request dialog, the four ZmBOMeetingEndDialogFragment dialogs and the
     * four alert dialogs. The instanceof checks cover both a missing tag, where the lookup gives
     * null, and a fragment of another type under that tag.
     */
    private void clearAllBOUI() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        if (supportFragmentManager == null) {
            return;
        }
        Fragment startRequestDialog = supportFragmentManager.findFragmentByTag(ZmBOStartRequestDialog.class.getName());
        if (startRequestDialog instanceof ZmBOStartRequestDialog) {
            ((ZmBOStartRequestDialog) startRequestDialog).dismiss();
        }
        Fragment boMeetingLeaveBOFragment = supportFragmentManager.findFragmentByTag(BO_MEETING_LEAVE_BO_TAG);
        if (boMeetingLeaveBOFragment instanceof ZmBOMeetingEndDialogFragment) {
            ((ZmBOMeetingEndDialogFragment) boMeetingLeaveBOFragment).dismiss();
        }
        Fragment boMeetingEndAllBOFragment = supportFragmentManager.findFragmentByTag(BO_MEETING_END_ALL_BO_IN_BO_TAG);
        if (boMeetingEndAllBOFragment instanceof ZmBOMeetingEndDialogFragment) {
            ((ZmBOMeetingEndDialogFragment) boMeetingEndAllBOFragment).dismiss();
        }
        Fragment boMasterMeetingEndAllBOFragment = supportFragmentManager.findFragmentByTag(BO_MEETING_END_ALL_BO_IN_MASTER_TAG);
        if (boMasterMeetingEndAllBOFragment instanceof ZmBOMeetingEndDialogFragment) {
            ((ZmBOMeetingEndDialogFragment) boMasterMeetingEndAllBOFragment).dismiss();
        }
        Fragment boReturnToMainSessionFragment = supportFragmentManager.findFragmentByTag(BO_MEETING_INVITE_RETURN_TO_MAINSESSION_TAG);
        if (boReturnToMainSessionFragment instanceof ZmBOMeetingEndDialogFragment) {
            ((ZmBOMeetingEndDialogFragment) boReturnToMainSessionFragment).dismiss();
        }
        // Each field is set to null even when its dialog is not showing, so the next show call
        // builds a new dialog instead of reusing a stale one.
        if (mBOHelpDialog != null && mBOHelpDialog.isShowing()) {
            mBOHelpDialog.dismiss();
        }
        mBOHelpDialog = null;

        if (mBOTimeUpForHostDialog != null && mBOTimeUpForHostDialog.isShowing()) {
            mBOTimeUpForHostDialog.dismiss();
        }
        mBOTimeUpForHostDialog = null;

        if (mBOCannotForHelpDialog != null && mBOCannotForHelpDialog.isShowing()) {
            mBOCannotForHelpDialog.dismiss();
        }
        mBOCannotForHelpDialog = null;

        if (mBOControllerHasEndedDialog != null && mBOControllerHasEndedDialog.isShowing()) {
            mBOControllerHasEndedDialog.dismiss();
        }
        mBOControllerHasEndedDialog = null;
    }

    /**
     * Sends a bridge message addressed by the BO module ordinal and the clear-tips type ordinal
     * with no payload, so this class never touches the tips itself.
     */
    private void clearBOTips() {
        ExternalMsgDispatcher.getInstance().sendMessage(new BridgeMessage(ZmModules.MODULE_BO.ordinal(), ZmBOExternalMsgType.EXT_MSG_BO_CLEAR_BO_TIPS.ordinal(), null));
    }

    /**
     * Dismisses any dialog of this kind that is still showing before building a new one, so at
     * most one is held; the OK button only clears the field.
     */
    private void hostCannotForHelpDialog() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (mBOCannotForHelpDialog != null && mBOCannotForHelpDialog.isShowing()) {
            mBOCannotForHelpDialog.dismiss();
        }
        mBOCannotForHelpDialog = new ZoomAlertDialog.Builder(activity)
                .setTitleResource(R.string.zm_bo_msg_host_cannot_help)
                .setDisplayFlag(false)
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mBOCannotForHelpDialog = null;
                    }
                })
                .create();
        mBOCannotForHelpDialog.show();
    }

    /**
     * Needs attach to have stored the activity first. ViewModelProvider scoped to the activity
     * returns the same ZmBOViewModel while that activity scope lives, and NewInstanceFactory
     * creates it through its no-argument constructor.
     */
    private void init() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            throwNullPointer("init");
            return;
        }
        ViewModelProvider viewModelProvider = new ViewModelProvider(activity, new ViewModelProvider.NewInstanceFactory());
        mViewModel = viewModelProvider.get(ZmBOViewModel.class);
        // Only the null check uses the Boolean; its true or false value does not change what
        // happens.
        mViewModel.getMasterConfHostOrBocontrolChanged().addObserver(activity, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean show) {
                ZMLog.d(TAG, "getMasterConfHostOrBocontrolChanged onChanged: ");
                if (show == null) {
                    throwNullPointer("getMasterConfHostOrBocontrolChanged");
                    return;
                }
                if (mViewModel != null) {
                    mViewModel.checkHideNewAttendeeWaitUnAssigned();
                }
            }
        });
        mViewModel.getShowEndAllBoDialogInMasterConf().addObserver(activity, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer stopWaitingTime) {
                ZMLog.d(TAG, "getShowEndAllBoDialogInMasterConf onChanged: ");
                if (stopWaitingTime == null) {
                    throwNullPointer("getShowEndAllBoDialogInMasterConf");
                    return;
                }
                showEndAllBODialogInMasterConf(stopWaitingTime);
            }
        });
        mViewModel.getShowBoRuntimeUpDialogimeUpDialog().addObserver(activity, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer scheduleTime) {
                ZMLog.d(TAG, "getShowBoRuntimeUpDialogimeUpDialog onChanged: ");
                if (scheduleTime == null) {
                    throwNullPointer("getShowBoRuntimeUpDialogimeUpDialog");
                    return;
                }
                showBORunTimeUpDialog(scheduleTime);
            }
        });
        // Two tick streams: this one hands each remaining-seconds value back to the view model's
        // onBOStoppingTick, while getShowBoStoppingTick below drives the on-screen countdown.
        mViewModel.getOnBoStoppingTick().addObserver(activity, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer leftSeconds) {
                ZMLog.d(TAG, "getOnBostoppingTick onChanged: ");
                if (leftSeconds == null) {
                    throwNullPointer("getOnBostoppingTick");
                    return;
                }
                if (mViewModel != null) {
                    mViewModel.onBOStoppingTick(leftSeconds);
                }
            }
        });
        mViewModel.getShowBoStoppingTick().addObserver(activity, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer leftSeconds) {
                ZMLog.d(TAG, "getOnBostoppingTick onChanged: ");
                if (leftSeconds == null) {
                    throwNullPointer("getOnBostoppingTick");
                    return;
                }
                showBOStoppingTick(leftSeconds);
            }
        });

        // A request that carries a BO session drops the reference to the time-up dialog without
        // dismissing it, which lets showBORunTimeUpDialog build a new one for the next time-up
        // event.
        mViewModel.getBoStartRequest().addObserver(activity, new Observer<ZmBOStartRequestInfo>() {
            @Override
            public void onChanged(@Nullable ZmBOStartRequestInfo startRequestInfo) {
                ZMLog.d(TAG, "getBoStartRequest onChanged: ");
                if (startRequestInfo == null) {
                    throwNullPointer("getBoStartRequest");
                    return;
                }
                if (startRequestInfo.getBoSession() != null) {
                    mBOTimeUpForHostDialog = null;
                }
                if (mViewModel != null) {
                    mViewModel.onBOStartRequest(startRequestInfo);
                }
            }
        });
        mViewModel.getShowBoSwitchRequestedUI().addObserver(activity, new Observer<ZmBoStartRequestUIInfo>() {
            @Override
            public void onChanged(@Nullable ZmBoStartRequestUIInfo startRequestUIInfo) {
                ZMLog.d(TAG, "getShowBoSwitchRequestedUI onChanged: ");
                if (startRequestUIInfo == null) {
                    throwNullPointer("getShowBoSwitchRequestedUI");
                    return;
                }
                showBOSwitchRequestedUI(startRequestUIInfo);
            }
        });
        // The value is unboxed only after the null check, so intValue cannot fail on a null value
        // here.
        mViewModel.getBoStopRequest().addObserver(activity, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer waitSeconds) {
                ZMLog.d(TAG, "getBoStopRequest onChanged: ");
                if (waitSeconds == null) {
                    throwNullPointer("getBoStopRequest");
                    return;
                }
                onBOStopRequestReceived(waitSeconds.intValue());
            }
        });
        mViewModel.getBoHelpRequestHandle().addObserver(activity, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer bid) {
                ZMLog.d(TAG, "getBoHelpRequestHandle onChanged: ");
                if (bid == null) {
                    throwNullPointer("getBoHelpRequestHandle");
                    return;
                }
                if (mViewModel != null) {
                    mViewModel.onBOHelpRequestHandleResult(bid.intValue());
                }
            }
        });
        // Like the other Boolean streams, any non-null value, true or false, shows the dialog.
        mViewModel.getShowHostCannotForHelpDialog().addObserver(activity, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean show) {
                ZMLog.d(TAG, "getShowHostCannotForHelpDialog onChanged: ");
                if (show == null) {
                    throwNullPointer("getShowHostCannotForHelpDialog");
                    return;
                }
                hostCannotForHelpDialog();
            }
        });
        mViewModel.getBoSwitchRequest().addObserver(activity, new Observer<ZmBOStartRequestInfo>() {
            @Override
            public void onChanged(@Nullable ZmBOStartRequestInfo startRequestInfo) {
                ZMLog.d(TAG, "getBoSwitchRequest onChanged: ");
                if (startRequestInfo == null) {
                    throwNullPointer("getBoSwitchRequest");
                    return;
                }
                if (mViewModel != null) {
                    mViewModel.onBOSwitchRequested(startRequestInfo);
                }
            }
        });
        mViewModel.getBoReturnToMainSession().addObserver(activity, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer scheduleTime) {
                ZMLog.d(TAG, "onChanged: getBoReturnToMainSession");
                if (scheduleTime == null) {
                    throwNullPointer("getBoReturnToMainSession");
                    return;
                }
                onBOReturnToMainSession(scheduleTime);
            }
        });
        // getActivity() only confirms a reference is still held; the fragment is shown on the
        // activity captured when init ran.
        mViewModel.getShowBORoomSelectFragment().addObserver(activity, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean show) {
                ZMLog.d(TAG, "getShowBORoomSelectFragment onChanged: ");
                if (show == null) {
                    throwNullPointer("getShowBORoomSelectFragment");
                    return;
                }
                if (getActivity() != null) {
                    showBORoomSelectFragment(activity);
                } else {
                    throwNullPointer("getShowBORoomSelectFragment activity1");
                }
            }
        });
        mViewModel.getShowBOHelpDialog().addObserver(activity, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean show) {
                ZMLog.d(TAG, "getShowBOHelpDialog onChanged: ");
                if (show == null) {
                    throwNullPointer("getShowBOHelpDialog");
                    return;
                }
                showBORequestHelpDialog();
            }
        });

        mViewModel.getShowBOMeetingHasEndDialog().addObserver(activity, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean show) {
                ZMLog.d(TAG, "onChanged: getShowBOMeetingHasEndDialog");
                if (show == null) {
                    throwNullPointer("getShowBOMeetingHasEndDialog");
                    return;
                }
                showBOMeetingHasEndedDialog();
            }
        });

        // A non-null value of either true or false dismisses every BO dialog through clearAllBOUI.
        mViewModel.getCloseAllBOUI().addObserver(activity, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isCloseAll) {
                ZMLog.d(TAG, "onChanged: getCloseAllBOUI");
                if (isCloseAll == null) {
                    throwNullPointer("getCloseAllBOUI");
                    return;
                }
                clearAllBOUI();
            }
        });

        mViewModel.getNeedPromptViewBOActDisclaimerDialog().addObserver(activity, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isNeedShow) {
                ZMLog.d(TAG, "onChanged: getNeedPromptViewBOActDisclaimerDialog");
                if (isNeedShow == null) {
                    throwNullPointer("getNeedPromptViewBOActDisclaimerDialog");
                    return;
                }
                checkNeedPromptViewBOActDisclaimer();
            }
        });
    }


    /**
     * Turns scheduleTime into display text with BOHelper.formatDuration. When a fragment with the
     * invite tag already exists the method returns, so repeated events do not stack dialogs.
     */
    private void onBOReturnToMainSession(int scheduleTime) {
        ZMLog.d(TAG, "onBOReturnToMainSession: ");
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        String time = BOHelper.formatDuration(scheduleTime);
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        Fragment boReturnToMainSessionFragment = supportFragmentManager.findFragmentByTag(BO_MEETING_INVITE_RETURN_TO_MAINSESSION_TAG);
        if (boReturnToMainSessionFragment instanceof ZmBOMeetingEndDialogFragment) {
            return;
        }
        ZmBOMeetingEndDialogFragment.showDialogFragment(
                activity.getSupportFragmentManager(),
                time, false, 2,
                BO_MEETING_INVITE_RETURN_TO_MAINSESSION_TAG);
    }

    /**
     * All BO dialogs and tips are cleared first, even when the user is not in a BO meeting. Inside
     * a meeting, waitSeconds of 0 or less returns to the main session with no dialog. For example,
     * 0 calls returnToMainSession, while 30 shows the leave dialog with 30 unless one already
     * exists.
     */
    private void onBOStopRequestReceived(int waitSeconds) {
        ZMLog.i(TAG, "onBOStopRequestReceived start waitSeconds=%d", waitSeconds);
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        clearAllBOUI();
        clearBOTips();
        if (!ConfHelper.isInBOMeeting()) {
            return;
        }
        if (waitSeconds <= 0) {
            BOHelper.returnToMainSession();
            return;
        }
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        Fragment fragment = supportFragmentManager.findFragmentByTag(BO_MEETING_LEAVE_BO_TAG);
        if (fragment instanceof ZmBOMeetingEndDialogFragment) {
            return;
        }
        ZmBOMeetingEndDialogFragment.showDialogFragment(activity.getSupportFragmentManager(),
                waitSeconds, true, 0,
                BO_MEETING_LEAVE_BO_TAG);
        ZMLog.i(TAG, "onBOStopRequestReceived end");
    }

    /**
     * Same replace-then-show pattern as hostCannotForHelpDialog: a showing dialog is dismissed,
     * then a new one is built and kept in the field.
     */
    private void showBOMeetingHasEndedDialog() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (mBOControllerHasEndedDialog != null && mBOControllerHasEndedDialog.isShowing()) {
            mBOControllerHasEndedDialog.dismiss();
        }
        mBOControllerHasEndedDialog = new ZoomAlertDialog.Builder(activity)
                .setTitleResource(R.string.zm_bo_msg_been_ended)
                .setDisplayFlag(false)
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mBOControllerHasEndedDialog = null;
                    }
                })
                .create();
        mBOControllerHasEndedDialog.show();
    }

    /**
     * Cancel only drops the field; the ask-for-help button calls BOHelper.askForHelp first and
     * then drops the field. Any help dialog still showing is replaced.
     */
    private void showBORequestHelpDialog() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (mBOHelpDialog != null && mBOHelpDialog.isShowing()) {
            mBOHelpDialog.dismiss();
        }
        mBOHelpDialog = new ZoomAlertDialog.Builder(activity)
                .setTitleResource(R.string.zm_bo_msg_ask_for_help)
                .setDisplayFlag(false)
                .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mBOHelpDialog = null;
                    }
                })
                .setPositiveButton(R.string.zm_bo_btn_ask_for_help, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BOHelper.askForHelp();
                        mBOHelpDialog = null;
                    }
                })
                .create();
        mBOHelpDialog.show();
    }

    /**
     * Chooses between two fragments by DeviceUtils.isTablet for the given activity: the tablet
     * dialog fragment or the phone fragment.
     */
    private void showBORoomSelectFragment(ZMActivity activity) {
        ZMLog.d(TAG, "showBORoomSelectFragment: ");
        if (DeviceUtils.isTablet(activity)) {
            ZmTabletBORoomSelectFragment.showTabletDialog(activity.getSupportFragmentManager());
        } else {
            ZmBORoomSelectFragment.showNow(activity.getSupportFragmentManager());
        }
    }

    /**
     * The guard comes before the activity check, so while a time-up dialog is held no clearing is
     * done either. Opening it clears all other BO UI and tips first.
     */
    private void showBORunTimeUpDialog(int scheduleTime) {
        ZMLog.d(TAG, "showBORunTimeUpDialog() called with: scheduleTime = [" + scheduleTime + "]");
        if (mBOTimeUpForHostDialog != null) {
            return;
        }
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        clearAllBOUI();
        clearBOTips();
        // Integer division truncates to whole minutes, for example 150 seconds gives 2 and 59
        // gives 0.
        int minutes = scheduleTime / 60;
        String title = activity.getResources().getString(R.string.zm_bo_msg_time_up_notification_34298, minutes);
        mBOTimeUpForHostDialog = new ZoomAlertDialog.Builder(activity)
                .setTitle2(title)
                .setDisplayFlag(false)
                .setNegativeButton(R.string.zm_btn_keep_open_34298, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(R.string.zm_btn_close_now_34298, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mViewModel != null) {
                            mViewModel.endAllBO();
                        }
                        mBOTimeUpForHostDialog = null;
                    }
                })
                .create();
        mBOTimeUpForHostDialog.show();
        ZMLog.d(TAG, "showBORunTimeUpDialog end ");
    }

    /**
     * Updates an existing end-all countdown in place. If none exists, a new one is shown only
     * while the view model's stop-tick flag is false, and the flag is set true on every call. For
     * example, tick 60 shows the dialog, tick 59 updates it, and if the dialog was closed, tick 58
     * shows nothing.
     */
    private void showBOStoppingTick(int leftSeconds) {
        if (mViewModel == null) {
            return;
        }
        ZMLog.d(TAG, "showBOStoppingTick() called with: leftSeconds = [" + leftSeconds + "]");
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment meetingEndFragment = fm.findFragmentByTag(BO_MEETING_END_ALL_BO_IN_BO_TAG);
        if (meetingEndFragment instanceof ZmBOMeetingEndDialogFragment) {
            ((ZmBOMeetingEndDialogFragment) meetingEndFragment).updateWaitingSeconds(leftSeconds);
        } else if (!mViewModel.ismBOControllerStopTickStarted()) {
            ZmBOMeetingEndDialogFragment.showDialogFragment(
                    activity.getSupportFragmentManager(), leftSeconds,
                    false, 0,
                    BO_MEETING_END_ALL_BO_IN_BO_TAG);
        }
        mViewModel.setmBOControllerStopTickStarted(true);
    }

    /**
     * Any start request dialog found under its class name is dismissed before a new one is shown
     * with the request's bid and master name, so only the newest request is on screen.
     */
    private void showBOSwitchRequestedUI(ZmBoStartRequestUIInfo startRequestUIInfo) {
        ZMLog.d(TAG, "showBOSwitchRequestedUI() called with: startRequestUIInfo = [" + startRequestUIInfo + "]");
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Fragment startRequestDialog = activity.
                getSupportFragmentManager().
                findFragmentByTag(ZmBOStartRequestDialog.class.getName());
        if (startRequestDialog instanceof ZmBOStartRequestDialog) {
            ((ZmBOStartRequestDialog) startRequestDialog).dismiss();
        }
        ZmBOStartRequestDialog.showDialog(activity.
                getSupportFragmentManager(), startRequestUIInfo.getBid(),
                startRequestUIInfo.getMasterName());
    }

    /**
     * Shows the end-all dialog for the master conference with the given waiting time, unless a
     * fragment with that tag already exists.
     */
    private void showEndAllBODialogInMasterConf(int stopWaitingTime) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        ZMLog.d(TAG, "showEndAllBODialogInMasterConf() called with: stopWaitingTime = [" + stopWaitingTime + "]");
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment f = fm.findFragmentByTag(BO_MEETING_END_ALL_BO_IN_MASTER_TAG);
        if (f instanceof ZmBOMeetingEndDialogFragment) {
            return;
        }
        ZmBOMeetingEndDialogFragment.showDialogFragment(
                activity.getSupportFragmentManager(), stopWaitingTime,
                true, 1,
                BO_MEETING_END_ALL_BO_IN_MASTER_TAG);
    }
}
