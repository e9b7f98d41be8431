/*
 * Turns join-confirmation signals from the conference layer into dialogs and view-model updates
 * while a meeting is being joined. On attach it builds two keyed observer maps and binds each to
 * the activity in one call. The first map handles conference UI commands (vanity URLs,
 * meeting-info verification, password results, meeting status) through ConfLiveDataBinder. The
 * second handles join-confirm live data (disclaimers, network errors, sign-in and guest prompts,
 * name/passcode entry, consent dialogs, video preview) through ShareLiveDataBinder. Observers
 * either open a dialog through its static show method or pass the payload to a private handler,
 * which reads view models from ConfViewModelProvider and calls the controller from
 * ConfInstManager.
 */
package com.belrozo.videobox.conference.ui.proxy;

import android.content.Context;
import android.content.DialogInterface;
import android.view.accessibility.AccessibilityManager;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmPtBroadCastReceiver;
import com.belrozo.videobox.broadcast.model.common.CommonBroadcastModel;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.confapp.CustomizeInfo;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.model.parceable.PassCodeInfo;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.ui.dialog.JoinProgressDialog;
import com.belrozo.videobox.conference.ui.dialog.NamePassCodeDialog2;
import com.belrozo.videobox.conference.ui.dialog.PreviewVideoDialog;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmJoinConfirmMLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ConfStateViewModel;
import com.belrozo.videobox.conference.viewmodel.model.NamePassCodeViewModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ConfStatePipModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ConfSceneViewModel;
import com.belrozo.videobox.dialog.CdprConfirmDialog;
import com.belrozo.videobox.dialog.GdprConfirmDialog;
import com.belrozo.videobox.dialog.MultiVanityUrlDialog;
import com.belrozo.videobox.dialog.NetErrorDialog;
import com.belrozo.videobox.dialog.UnmuteAudioPrivacyDialog;
import com.belrozo.videobox.dialog.UnreliableVanityUrlDialog;
import com.belrozo.videobox.dialog.WebinarDisclaimerDialog;
import com.belrozo.videobox.dialog.ZoomJoinDisclaimerDialog;
import com.belrozo.videobox.fragment.PrivacyDisclaimerDialog;

import java.util.HashMap;

import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.ScreenNameUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.ConfActivityHost;
import us.zoom.proguard.ConfBroadcastEvent;
import us.zoom.proguard.GdprInfo;
import us.zoom.proguard.MeetingInfoEvent;
import us.zoom.proguard.PasswordValidateResult;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Handlers call getActivity() at event time instead of keeping the activity passed to onAttach, so
 * each one re-checks for null before touching the UI.
 */
class ZmJoinConfirmUIProxy extends BaseUIProxy {
    /**
     * Guest-join prompt built once by showJoinAsGuestDialog and kept, so repeated
     * SHOW_GUEST_PARTICIPANT_LOGIN_WHEN_JOIN events re-show the same dialog instead of stacking
     * new ones.
     */
    private ZoomAlertDialog confirmDialog;

    @Override
    public void onAttach(ZMActivity zMActivity) {
        super.onAttach(zMActivity);
        // Both maps are registered on every attach; each binder receives the activity twice, as
        // context and as owner.
        registerConfUICmdObservers(zMActivity);
        registerLiveDataObservers(zMActivity);
    }

    @Override
    protected String getProxyName() {
        return "ZmJoinConfirmUIProxy";
    }

    /**
     * Handles SHOW_NAME_PASSWORD. The progress dialog is shown first with its flag set to true, as
     * on the other paths that open the name/passcode dialog, and then the incoming info is passed
     * on unchanged. Nothing happens if no activity is attached.
     */
    private void showNameDialog(final PassCodeInfo passCodeInfo) {
        ZMActivity zMActivity = getActivity();
        if (zMActivity != null) {
            JoinProgressDialog.show(zMActivity, true);
            NamePassCodeDialog2.showNamePassCode(zMActivity, passCodeInfo);
        }
    }

    /**
     * Handles JB_CONFIRM_MEETING_INFO. An invalid result does nothing at all, not even the scene
     * refresh. With a valid result, a required name opens the name/passcode dialog, configured
     * differently for guests and non-guests. With no name required, a non-guest using touch
     * exploration has a name submitted at once. Every valid result ends with a scene refresh. It
     * returns early if either the activity or the NamePassCodeViewModel is missing.
     */
    private void handleMeetingInfo(MeetingInfoEvent result) {
        ZMActivity zMActivity = getActivity();
        if (zMActivity == null) {
            return;
        }
        NamePassCodeViewModel namePassCodeViewModel = (NamePassCodeViewModel) ConfViewModelProvider
                .getInstance().getViewModel(zMActivity, NamePassCodeViewModel.class.getName());
        if (namePassCodeViewModel == null) {
            return;
        }
        if (result.isResultValid()) {
            if (result.isNameRequired()) {
                JoinProgressDialog.show(zMActivity, true);
                PassCodeInfo info = new PassCodeInfo();
                // Guests get the dialog with the screen-name field hidden and no name prefilled.
                if (result.isGuest()) {
                    info.setShowScreenName(false);
                } else {
                    // Non-guests see the saved screen_name preference, or an empty field when none
                    // was saved, and the view model is told to show the name input.
                    info.setScreenName(PreferenceUtil.readStringValue("screen_name", ""));
                    namePassCodeViewModel.setShowNameInput(true);
                }
                NamePassCodeDialog2.showNamePassCode(zMActivity, info);
            } else if (!result.isGuest()) {
                AccessibilityManager accessibilityManager =
                        (AccessibilityManager) zMActivity.getSystemService(Context.ACCESSIBILITY_SERVICE);
                // With touch exploration on, the saved screen name (or a default one) is submitted directly
                String screenName = PreferenceUtil.readStringValue("screen_name", "");
                // isEnabled and isTouchExplorationEnabled must both be true. If the service is
                // null or either flag is off, no dialog opens and nothing is submitted, so the
                // join waits on other input.
                if (accessibilityManager != null && (accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled())) {
                    // The passcode argument is sent as an empty string; only the name is chosen.
                    namePassCodeViewModel.setNameAndPassCode("",
                            StringUtils.isEmpty(screenName) ? ScreenNameUtils.getDefaultName() : screenName);
                }
            }

            // Runs after whichever branch above was taken, and looks up the activity again through
            // getActivity() rather than reusing the local variable.
            ConfSceneViewModel confSceneViewModel = (ConfSceneViewModel) ConfViewModelProvider.getInstance()
                    .getViewModel(getActivity(), ConfSceneViewModel.class.getName());
            if (confSceneViewModel != null) {
                confSceneViewModel.refreshScene();
            }
        }
    }

    /**
     * Handles JB_CONFIRM_PASSWORD_VALIDATE_RESULT. A valid password changes the screen only when
     * the result reports a waiting room, switching the view mode to WAITING_JOIN_VIEW. An invalid
     * one reopens the name/passcode dialog after the progress dialog, with the name field hidden
     * and the incorrect-password flag set so the user retries only the passcode.
     */
    private void handlePasswordValidate(PasswordValidateResult result) {
        ZMActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }
        if (result.isValid()) {
            if (result.isWaitingRoom()) {
                ConfStatePipModel confStatePipModel = (ConfStatePipModel) ConfViewModelProvider
                        .getInstance()
                        .getViewModel(fragmentActivity, ConfStateViewModel.class.getName());
                // If no view model is found, the mode switch is skipped without any report.
                if (confStatePipModel != null) {
                    confStatePipModel.switchViewMode(ZmConfViewMode.WAITING_JOIN_VIEW);
                }
            }
        } else {
            JoinProgressDialog.show(fragmentActivity, true);
            PassCodeInfo info = new PassCodeInfo();
            info.setShowScreenName(false);
            info.setIncorrectPassword(true);
            NamePassCodeDialog2.showNamePassCode(fragmentActivity, info);
        }
    }

    /**
     * Handles SHOW_LOGIN_WHEN_JOIN. Texts are chosen in priority order from the conference
     * context: the cannot-join-a-different-meeting message first, then a switch-account prompt
     * when the conference user is logged in, otherwise a sign-in prompt. In the first case title
     * and button stay null, so the dialog has only a message and Cancel. Nothing is cached, so
     * every call builds and shows a new dialog.
     */
    private void showAuthFailDialog() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }
        IDefaultConfContext context = ConfInstManager.getInstance().getConfContext();
        // Without a conference context there is no way to choose the texts, so no dialog is shown.
        if (context == null) {
            return;
        }
        String title = null;
        String msg = null;
        String btn = null;

        if (context.needPromptCannotJoinDifferentMeeting()) {
            msg = fragmentActivity.getString(R.string.zm_join_meeting_fail_dialog_intercloud_msg_364406);
        } else if (context.isConfUserLogin()) {
            title = fragmentActivity
                    .getString(R.string.zm_join_auth_fail_switch_title_164979);
            msg = fragmentActivity.getString(R.string.zm_join_auth_fail_msg_164979);
            btn = fragmentActivity.getString(R.string.zm_switch_account_129757);

        } else {
            title = fragmentActivity.getString(R.string.zm_join_auth_fail_sign_title_164979);
            msg = fragmentActivity.getString(R.string.zm_join_auth_fail_msg_164979);
            btn = fragmentActivity.getString(R.string.zm_btn_login);
        }
        ZoomAlertDialog.Builder builder = new ZoomAlertDialog.Builder(fragmentActivity);
        // Null parts are skipped rather than set, which is what makes the first branch title-less
        // with a single button.
        if (title != null) {
            builder.setTitle((CharSequence) title);
        }
        if (msg != null) {
            builder.setMessage(msg);
        }
        if (btn != null) {
            builder.setPositiveButton(btn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Signing in, whether to switch accounts or to sign in fresh, goes through the
                    // same controller call.
                    ConfInstManager.getInstance().getConfController().loginToJoinMeeting();
                }
            });
        }
        // Cancel is always added. It re-reads the activity at click time, and an activity that is
        // not a ConfActivityHost is left open.
        builder.setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ZMActivity fragmentActivity = getActivity();
                if (fragmentActivity instanceof ConfActivityHost) {
                    ConfActivityHelper.finishConfActivity((ConfActivityHost) fragmentActivity);
                }
            }
        });
        ZoomAlertDialog alertDialog = builder.create();
        // The Back key can close the dialog without running the Cancel listener, so the activity
        // stays open, while taps outside are ignored.
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

    }

    /**
     * Handles SHOW_GUEST_PARTICIPANT_LOGIN_WHEN_JOIN with three vertical choices: sign in to join,
     * join as guest, or cancel. The dialog is not cancelable, so one button must be picked. A
     * later call re-shows the cached dialog only if it is not already showing, so duplicate events
     * never open a second copy.
     */
    private void showJoinAsGuestDialog() {
        ZMActivity zMActivity = getActivity();
        if (zMActivity == null) {
            return;
        }
        if (confirmDialog == null) {
            confirmDialog = new ZoomAlertDialog.Builder(zMActivity).setVerticalButtons(true).setMessage(
                    R.string.zm_alert_join_tip_87408).setTitle(R.string.zm_alert_join_the_meeting_title_87408).setCancelable(
                    false).setPositiveButton(R.string.zm_alert_sign_in_to_join_title_87408,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A conference broadcast event goes out through the application-wide
                            // context before the controller is asked to log in for a guest join.
                            ZmPtBroadCastReceiver.dispatchEvent(VideoBoxApplication.getNonNullInstance(),
                                    new ConfBroadcastEvent(13,
                                            new CommonBroadcastModel(47)));
                            ConfInstManager.getInstance().getConfController().loginToJoinMeetingForGuest();
                        }
                    }).setNeutralButton(R.string.zm_btn_join_as_guest_87408,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ConfInstManager.getInstance().getConfController().continueJoinAsGuest();
                        }
                    }).setNegativeButton(R.string.zm_btn_cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The leave reason is reported to the controller before the activity
                            // check, so it is sent even when the activity cannot be finished here.
                            ConfInstManager.getInstance().getConfController().notifyConfLeaveReason(String.valueOf(1), true);
                            ZMActivity zmActivity = getActivity();
                            if (zmActivity instanceof ConfActivityHost) {
                                ConfActivityHelper.finishConfActivity((ConfActivityHost) zmActivity);
                            }
                        }
                    }).create();
            confirmDialog.show();
        } else if (!confirmDialog.isShowing()) {
            // The cached instance is reused with the listeners it was built with.
            confirmDialog.show();
        }
    }


    /**
     * Maps each UI command type to an observer and binds the whole map at the end, so any new
     * command needs an entry before that bind. The raw Observer type lets each entry take its own
     * payload type.
     */
    private void registerConfUICmdObservers(ZMActivity zmActivity) {
        HashMap<ZmConfUICmdType, Observer> observerHashMap = new HashMap<>();
        // JB_CONFIRM_UNRELIABLE_VANITY_URL
        observerHashMap.put(ZmConfUICmdType.JB_CONFIRM_UNRELIABLE_VANITY_URL, new Observer<CustomizeInfo>() {
            @Override
            public void onChanged(CustomizeInfo customizeInfo) {
                FragmentActivity zMActivity = getActivity();
                if (customizeInfo == null || zMActivity == null) {
                    // Same guard as in the observers below: a null payload or activity is reported
                    // with the command name through DebugUtils.throwNullPointer, then the observer
                    // returns without acting.
                    DebugUtils.throwNullPointer("JB_CONFIRM_UNRELIABLE_VANITY_URL");
                    return;
                }
                UnreliableVanityUrlDialog.show(zMActivity.getSupportFragmentManager(), customizeInfo);
            }
        });
        // JB_CONFIRM_MULTI_VANITY_URLS
        observerHashMap.put(ZmConfUICmdType.JB_CONFIRM_MULTI_VANITY_URLS, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                FragmentActivity zMActivity = getActivity();
                // The Boolean's value is never read. Any non-null value, true or false, opens the
                // dialog, and the same holds for every Boolean payload in this class.
                if (aBoolean == null || zMActivity == null) {
                    DebugUtils.throwNullPointer("JB_CONFIRM_MULTI_VANITY_URLS");
                    return;
                }
                MultiVanityUrlDialog.show(zMActivity.getSupportFragmentManager());
            }
        });
        // JB_CONFIRM_VERIFY_MEETING_INFO
        observerHashMap.put(ZmConfUICmdType.JB_CONFIRM_VERIFY_MEETING_INFO, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                ZMActivity zMActivity = getActivity();
                if (show == null || zMActivity == null) {
                    DebugUtils.throwNullPointer("JB_CONFIRM_VERIFY_MEETING_INFO");
                    return;
                }
                // Uses the one-argument show, unlike the name/passcode paths, which pass true.
                JoinProgressDialog.show(zMActivity);
            }
        });
        // JB_CONFIRM_MEETING_INFO
        observerHashMap.put(ZmConfUICmdType.JB_CONFIRM_MEETING_INFO, new Observer<MeetingInfoEvent>() {
            @Override
            public void onChanged(MeetingInfoEvent meetingInfoEvent) {
                // Only the payload is checked here; handleMeetingInfo does its own activity and
                // view-model checks.
                if (meetingInfoEvent == null) {
                    DebugUtils.throwNullPointer("JB_CONFIRM_MEETING_INFO");
                    return;
                }
                handleMeetingInfo(meetingInfoEvent);
            }
        });
        // JB_CONFIRM_PASSWORD_VALIDATE_RESULT
        observerHashMap.put(ZmConfUICmdType.JB_CONFIRM_PASSWORD_VALIDATE_RESULT, new Observer<PasswordValidateResult>() {
            @Override
            public void onChanged(PasswordValidateResult passwordValidateResult) {
                if (passwordValidateResult == null) {
                    DebugUtils.throwNullPointer("JB_CONFIRM_PASSWORD_VALIDATE_RESULT");
                    return;
                }
                handlePasswordValidate(passwordValidateResult);
            }
        });
        // JB_CONFIRM_MEETING_STATUS
        observerHashMap.put(ZmConfUICmdType.JB_CONFIRM_MEETING_STATUS, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                if (show == null) {
                    DebugUtils.throwNullPointer("JB_CONFIRM_MEETING_STATUS");
                    return;
                }
                NamePassCodeViewModel namePassCodeViewModel = (NamePassCodeViewModel) ConfViewModelProvider
                        .getInstance().getViewModel(getActivity(), NamePassCodeViewModel.class.getName());
                // A missing view model is reported under the label confirmModel. Otherwise the
                // name/passcode view model reloads its status.
                if (namePassCodeViewModel == null) {
                    DebugUtils.throwNullPointer("confirmModel");
                    return;
                }
                namePassCodeViewModel.refreshStatus();
            }
        });
        // end register
        ConfLiveDataBinder.bindUICmds(zmActivity, zmActivity, observerHashMap);
    }

    /**
     * Same pattern as the command map, keyed by join-confirm live-data type and bound through
     * ShareLiveDataBinder instead.
     */
    private void registerLiveDataObservers(ZMActivity zmActivity) {
        HashMap<ZmJoinConfirmMLiveDataType, Observer> observerHashMap = new HashMap<>();
        // SHOW_PRIVACY_DISCLAIMER
        observerHashMap.put(ZmJoinConfirmMLiveDataType.SHOW_PRIVACY_DISCLAIMER, new Observer<CustomizeInfo>() {
            @Override
            public void onChanged(CustomizeInfo customizeInfo) {
                ZMActivity zMActivity = getActivity();
                if (zMActivity == null || customizeInfo == null) {
                    DebugUtils.throwNullPointer("SHOW_PRIVACY_DISCLAIMER");
                    return;
                }
                PrivacyDisclaimerDialog.show(zMActivity, customizeInfo);
            }
        });
        // SHOW_NET_ERROR_DIALOG
        observerHashMap.put(ZmJoinConfirmMLiveDataType.SHOW_NET_ERROR_DIALOG, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                ZMActivity zMActivity = getActivity();
                if (integer == null || zMActivity == null) {
                    DebugUtils.throwNullPointer("SHOW_NET_ERROR_DIALOG");
                    return;
                }
                // The Integer is passed unchanged to NetErrorDialog.
                NetErrorDialog.show(zMActivity, integer);
            }
        });
        // SHOW_JOIN_WEBINAR_DISCLAIMER
        observerHashMap.put(ZmJoinConfirmMLiveDataType.SHOW_JOIN_WEBINAR_DISCLAIMER, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean showWebinar) {
                FragmentActivity zMActivity = getActivity();
                if (showWebinar == null || zMActivity == null) {
                    DebugUtils.throwNullPointer("SHOW_JOIN_WEBINAR_DISCLAIMER");
                    return;
                }
                WebinarDisclaimerDialog.show(zMActivity.getSupportFragmentManager());
            }
        });
        // SHOW_ON_ZOOM_JOIN_DISCLAIMER
        observerHashMap.put(ZmJoinConfirmMLiveDataType.SHOW_ON_ZOOM_JOIN_DISCLAIMER, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                FragmentActivity zMActivity = getActivity();
                if (value == null || zMActivity == null) {
                    DebugUtils.throwNullPointer("SHOW_ON_ZOOM_JOIN_DISCLAIMER");
                    return;
                }
                ZoomJoinDisclaimerDialog.show(zMActivity.getSupportFragmentManager());
            }
        });
        // SHOW_LOGIN_WHEN_JOIN
        observerHashMap.put(ZmJoinConfirmMLiveDataType.SHOW_LOGIN_WHEN_JOIN, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                // Only the payload is checked; showAuthFailDialog checks the activity and the
                // conference context itself.
                if (show == null) {
                    DebugUtils.throwNullPointer("SHOW_LOGIN_WHEN_JOIN");
                    return;
                }
                showAuthFailDialog();
            }
        });
        // SHOW_NAME_PASSWORD
        observerHashMap.put(ZmJoinConfirmMLiveDataType.SHOW_NAME_PASSWORD, new Observer<PassCodeInfo>() {
            @Override
            public void onChanged(PassCodeInfo passCodeInfo) {
                // showNameDialog silently skips a missing activity, so only a null info is
                // reported.
                if (passCodeInfo == null) {
                    DebugUtils.throwNullPointer("SHOW_NAME_PASSWORD");
                    return;
                }
                showNameDialog(passCodeInfo);
            }
        });
        // SHOW_CDPR_CONFIRM_DIALOG
        observerHashMap.put(ZmJoinConfirmMLiveDataType.SHOW_CDPR_CONFIRM_DIALOG, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                ZMActivity zMActivity = getActivity();
                if (zMActivity == null || value == null) {
                    DebugUtils.throwNullPointer("SHOW_CDPR_CONFIRM_DIALOG");
                    return;
                }
                CdprConfirmDialog.show(zMActivity);
            }
        });
        //SHOW_GDPR_CONFIRM_DIALOG
        observerHashMap.put(ZmJoinConfirmMLiveDataType.SHOW_GDPR_CONFIRM_DIALOG, new Observer<GdprInfo>() {
            @Override
            public void onChanged(GdprInfo gdprInfo) {
                ZMActivity zMActivity = getActivity();
                if (zMActivity == null || gdprInfo == null) {
                    DebugUtils.throwNullPointer("SHOW_GDPR_CONFIRM_DIALOG");
                    return;
                }
                // Any GdprConfirmDialog already in the fragment manager is dismissed first, so
                // only the newest title, message and button texts are on screen.
                GdprConfirmDialog existedDialog = GdprConfirmDialog.find(
                        zMActivity.getSupportFragmentManager());
                if (existedDialog != null) {
                    existedDialog.dismiss();
                }
                GdprConfirmDialog.show(zMActivity, gdprInfo.getTitle(), gdprInfo.getMessage(),
                        gdprInfo.getPositiveText(), gdprInfo.getNegativeText());
            }
        });
        observerHashMap.put(ZmJoinConfirmMLiveDataType.SHOW_GUEST_PARTICIPANT_LOGIN_WHEN_JOIN, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                if (show == null) {
                    DebugUtils.throwNullPointer("SHOW_GUEST_PARTICIPANT_LOGIN_WHEN_JOIN");
                    return;
                }
                showJoinAsGuestDialog();
            }
        });
        // SHOW_UNMUTE_AUDIO_PRIVACY_WHEN_JOIN_MEETING
        observerHashMap.put(ZmJoinConfirmMLiveDataType.SHOW_UNMUTE_AUDIO_PRIVACY_WHEN_JOIN_MEETING, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                // Only the activity is checked. The String payload is not, so a null message
                // reaches showDialog as is.
                FragmentActivity zMActivity = getActivity();
                if (zMActivity == null) {
                    DebugUtils.throwNullPointer("SHOW_UNMUTE_AUDIO_PRIVACY_WHEN_JOIN_MEETING");
                    return;
                }
                UnmuteAudioPrivacyDialog.showDialog(zMActivity.getSupportFragmentManager(), msg);
            }
        });
        // SHOW_PREVIEW_VIDEO_DIALOG
        observerHashMap.put(ZmJoinConfirmMLiveDataType.SHOW_PREVIEW_VIDEO_DIALOG, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                ZMActivity zMActivity = getActivity();
                if (zMActivity == null || show == null) {
                    DebugUtils.throwNullPointer("SHOW_PREVIEW_VIDEO_DIALOG");
                    return;
                }
                PreviewVideoDialog.show(zMActivity);
            }
        });
        // end register
        ShareLiveDataBinder.bindJoinConfirmLiveData(zmActivity, zmActivity, observerHashMap);
    }
}
