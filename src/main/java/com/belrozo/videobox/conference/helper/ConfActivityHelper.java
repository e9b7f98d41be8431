/*
 * Static helpers the meeting screens call. They start and recognise the meeting screen by its
 * class name, hook callbacks to a screen's lifecycle or live data, and show dialogs, toasts and
 * accessibility announcements. The many ways out of a meeting all end in leaveMeeting, which
 * leaves the conference instance and then finishes the screen. The helpers keep no state of their
 * own: shared state is read from the ConfInstManager, ConfUIStatusMgr and ShareMgr singletons.
 */
package com.belrozo.videobox.conference.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.PListActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.module.ConfUIStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.ui.ZmBaseConfActivity;
import com.belrozo.videobox.conference.ui.dialog.MoveAllGrDialog;
import com.belrozo.videobox.conference.ui.dialog.ReclaimHostDialog;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ui.TimestampedText;
import com.belrozo.videobox.conference.ui.dialog.NewAppUsersBottomSheet;
import com.belrozo.videobox.fragment.ErrorDialog;
import com.belrozo.videobox.share.ShareMgr;
import com.belrozo.videobox.utils.meeting.MeetingFeatureUtil;
import com.belrozo.videobox.view.AvatarView;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.lifecycle.MutableLiveData2;
import us.zoom.libtools.utils.AccessibilityUtils;
import us.zoom.proguard.ConfActivityHost;
import us.zoom.proguard.FocusModeListener;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * Starting and recognising the meeting screen. The meeting screen is ZmFoldableConfActivity, found by name,
 * so the screen is only needed when it is started.
 */
public class ConfActivityHelper {
    /**
     * Resolved at run time, so renaming or moving the screen's class breaks getConfActivityClass,
     * isConfActivity and start without any compile error.
     */
    private static final String CONF_ACTIVITY = "com.belrozo.videobox.conference.ui.ZmFoldableConfActivity";

    /**
     * Protected rather than private, so the helper can be subclassed but not created directly from
     * outside its package.
     */
    protected ConfActivityHelper() {
    }

    /** The callback runs whenever the meeting screen refreshes its state (UPDATE_UI_STATUS), while the screen lives. */
    public static void registerRefreshCallback(ZMActivity activity, final Runnable callback) {
        // Without a view model for the activity the callback is never registered, and nothing
        // tells the caller.
        ZmBaseConfViewModel viewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
        if (viewModel == null) {
            return;
        }
        MutableLiveData2<Boolean> refresh = viewModel.getLiveDataMgr().getConfLiveData(ZmConfLiveDataType.UPDATE_UI_STATUS);
        // The activity is the observer's owner, and the Boolean value is ignored, so the callback
        // runs on every change whatever it carries.
        refresh.addObserver(activity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean keepToolbar) {
                callback.run();
            }
        });
    }

    /** The meeting screen's pages don't swipe while it shows in picture-in-picture. */
    public static boolean shouldDisablePaging(ZMActivity activity) {
        // The answer comes from the global ConfUIStatusMgr; the activity passed in is not
        // consulted.
        return ConfUIStatusMgr.getInstance().isInPipMode();
    }

    public static Class<?> getConfActivityClass() {
        try {
            return Class.forName(CONF_ACTIVITY);
        } catch (ClassNotFoundException e) {
            // A missing class is rethrown unchecked, keeping the ClassNotFoundException as its
            // cause.
            throw new IllegalStateException("meeting screen " + CONF_ACTIVITY + " is not in the app", e);
        }
    }

    public static boolean isConfActivity(Activity activity) {
        // Exact name match: a subclass of the meeting screen does not count as it, and a null
        // activity gives false.
        return activity != null && CONF_ACTIVITY.equals(activity.getClass().getName());
    }

    public static void startConfActivity(VideoBoxApplication application, int flags) {
        // The application is never an Activity, so start adds FLAG_ACTIVITY_NEW_TASK here.
        start(application, flags);
    }

    /** Brings the meeting screen back in front of the activity, keeping its state. */
    public static void switchToConfActivity(Activity activity) {
        // REORDER_TO_FRONT moves a running meeting screen to the front instead of creating a new
        // one.
        start(activity, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    }

    private static void start(Context context, int flags) {
        // setClassName takes the package from the context, so the screen must be in this app's
        // package.
        Intent intent = new Intent().setClassName(context, CONF_ACTIVITY).addFlags(flags);
        // Android requires NEW_TASK when starting an activity from a context that is not an
        // Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** What the webinar's backstage tells attendees while the host is away. */
    public static String getHostWillBeBackNotice() {
        return VideoBoxApplication.getNonNullInstance().getString(R.string.zm_description_host_will_be_back_267913);
    }

    public static void showReclaimHost(long userId, FragmentManager fragmentManager) {
        // A null fragment manager shows nothing.
        if (fragmentManager != null) {
            ReclaimHostDialog.showDialog(fragmentManager);
        }
    }

    public static void finishConfActivity(ConfActivityHost activity) {
        // Passes false here, where leaveWithErrorCode passes true.
        activity.finish(false);
    }

    /** Runs the task each time the screen comes to the front or leaves it. */
    public static void runOnActivityStateChanged(ZMActivity activity, final Runnable task) {
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                // The task runs twice per visit: once on resume and once on pause; other lifecycle
                // events are ignored.
                if (event == Lifecycle.Event.ON_RESUME || event == Lifecycle.Event.ON_PAUSE) {
                    task.run();
                }
            }
        });
    }

    /** The host ends the meeting: the engine stand-in ends it for me only, so I leave it. */
    public static void endMeeting(ConfActivityHost activity) {
        leaveMeeting(activity);
    }

    /** I leave the breakout room I am in, back to the main session. */
    public static void leaveBreakout(ConfActivityHost activity) {
        IConfInst current = ConfInstManager.getInstance().getCurrentConfInst();
        if (current != ConfInstManager.getInstance().getBaseDefaultConfInst()) {
            current.leaveConf();
            // Called after leaving, so the current instance type is recomputed once the breakout
            // has been left.
            ConfInstManager.getInstance().updateConfinstType();
        }
    }

    /** I leave the webinar's backstage: the stand-in has none, so I leave the meeting. */
    public static void leaveBackstage(ConfActivityHost activity) {
        leaveMeeting(activity);
    }

    public static void leaveWebinar(ConfActivityHost activity) {
        // Like endMeeting, leaveBackstage and the call endings around it, this only delegates to
        // leaveMeeting.
        leaveMeeting(activity);
    }

    /** Nobody answered the call in time: the call ends and its screen closes. */
    public static void handleCallTimeout(ConfActivityHost activity) {
        leaveMeeting(activity);
    }

    /** The one who started the call ends it: the stand-in ends it for me only, so I leave it. */
    public static void endCallAsHost(ConfActivityHost activity) {
        leaveMeeting(activity);
    }

    public static void endCallAsAttendee(ConfActivityHost activity) {
        leaveMeeting(activity);
    }

    /** The user left the meeting screen (home key): it stays in the meeting; the screen comes back on return. */
    public static void handleUserLeaveHint(Activity activity, boolean fromPip) {
        // Only logs: the screen is not finished and the meeting is not left.
        ZMLog.i("ConfActivityHelper", "handleUserLeaveHint fromPip=%b", fromPip);
    }

    /** I leave the meeting from its screen, which closes. */
    /** The meeting asks me to leave (an external URL, a start refused): I leave as from the leave button. */
    public static void handleLeaveRequest(ConfActivityHost activity) {
        leaveMeeting(activity);
    }

    public static void leaveMeeting(ConfActivityHost activity) {
        // The conference is left before the screen finishes, so the leave is issued while the host
        // still exists.
        ConfInstManager.getInstance().getConfInst().leaveConf();
        finishConfActivity(activity);
    }

    /** I close the real-name check: without it I can't join, so I leave. */
    public static void handleRealNameAuthClose(ConfActivityHost activity) {
        leaveMeeting(activity);
    }

    /** A call accepted from the meeting screen outside a meeting: the screen, brought to the front, shows it. */
    public static void onIncomingCallAccepted(ConfActivityHost activity) {
    }

    /** Who in the meeting uses the app at that place of the apps list. */
    public static void showAppUsedByList(ZMActivity activity, int appIndex) {
        // The index is passed on unchanged to the bottom sheet.
        NewAppUsersBottomSheet.show(activity.getSupportFragmentManager(), appIndex);
    }

    /** The user gave up typing the name and passcode: the join ends, and the meeting screen with it. */
    public static void onPasswordInputCanceled(ZmBaseConfActivity activity) {
        // Finishes directly, without leaving the conference instance as leaveMeeting does.
        activity.finish(false);
    }

    /** Opens the participant list over the activity, which gets the request code's result when it closes. */
    public static void showParticipants(ZMActivity activity, int requestCode) {
        // The result comes back to this activity's onActivityResult with the same request code.
        activity.startActivityForResult(new Intent(activity, PListActivity.class), requestCode);
    }

    /** How a screen reader tells an in-meeting chat message with the text shown. */
    public static String getChatMessageDescription(ZMActivity activity, String message) {
        // The message is inserted into the accessibility string resource as its argument.
        return activity.getString(R.string.zm_accessibility_chat_message_received, message);
    }

    /** What a user's non-verbal feedback says (2 yes, 3 no, 4 faster, 5 slower, 9 coffee), for screen readers. */
    public static String getFeedbackDescription(int feedback, boolean myself) {
        // Holds a string resource id. For example, feedback 4 picks the "faster" string, while 1,
        // 6 or any unlisted value returns "" before any lookup.
        int text;
        switch (feedback) {
            case 2:
                text = R.string.zm_plist_feedback_yes;
                break;
            case 3:
                text = R.string.zm_plist_feedback_no;
                break;
            case 4:
                text = R.string.zm_plist_feedback_faster;
                break;
            case 5:
                text = R.string.zm_plist_feedback_slower;
                break;
            case 9:
                text = R.string.zm_plist_feedback_coffee;
                break;
            default:
                return "";
        }
        return VideoBoxApplication.getNonNullInstance().getString(text);
    }

    /** Stops the meeting's recording: the stand-in meetings record nothing, so there is none to stop. */
    public static void stopRecord(ZMActivity activity) {
    }

    /** The webinar's presenter prompt shows while the presenter is being shown. */
    public static void updatePresentingPrompt(ZMActivity activity, LinearLayout promptLayout,
            AvatarView avatarView, TextView watchWebinarText) {
        // With no prompt layout there is nothing to show or hide.
        if (promptLayout == null) {
            return;
        }
        // Both must hold: a presenter being shown in a meeting that is not a webinar still hides
        // the prompt.
        boolean show = ConfHelper.isWebinar()
                && ConfInstManager.getInstance().getPresentingState().isShowingPresenter();
        promptLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** A lobby command failed: the error is told. */
    public static void showLobbyError(int cmd, long result, FragmentManager fragmentManager) {
        // The same alert shows for every failing command and result; the fragment manager must be
        // non-null.
        ErrorDialog.newInstance(R.string.zm_lobby_alert_msg_297019)
                .show(fragmentManager, ErrorDialog.class.getName());
    }

    /** The live stream started or stopped: told to the screen reader. */
    public static void announceLiveStreamStatus(boolean started, View view) {
        // A null view makes no announcement.
        if (view != null) {
            AccessibilityUtils.announceForAccessibility(view,
                    view.getContext().getString(started ? R.string.zm_live_stream_started : R.string.zm_live_stream_stopped));
        }
    }

    /** The archiving tip's text for the status strip. */
    public static CharSequence buildArchiveTip(Context context, IDefaultConfStatus status,
            int type, String text) {
        // Returns the given text as it is, whatever the status and type.
        return text;
    }

    /** The participant list section's "more": section 2, the backstage, offers to move all to the webinar. */
    public static void handleMoreAction(ZMActivity activity, int section) {
        // Section 2 passes false; every other section passes true.
        MoveAllGrDialog.showMoveAllDialog(activity, section != 2);
    }

    /** Tells whether the name tag was changed. */
    public static void showAppearanceChangedResult(FragmentManager fragmentManager, boolean success) {
        // The toast uses the application context, so it does not need a live screen.
        Toast.makeText(VideoBoxApplication.getNonNullInstance(), success ? R.string.zm_appearance_changed
                : R.string.zm_appearance_change_failed, Toast.LENGTH_SHORT).show();
    }

    /** The listener is told each time the screen is resumed (activated) and paused (deactivated), while it lives. */
    public static void addFocusModeListener(ZMActivity activity, final FocusModeListener listener) {
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                // Resume maps to onActivated and pause to onDeactivated; other lifecycle events
                // are ignored.
                if (event == Lifecycle.Event.ON_RESUME) {
                    listener.onActivated();
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    listener.onDeactivated();
                }
            }
        });
    }

    /** The meeting failed: the screen shows the error's message, if any, and closes. */
    public static void leaveWithErrorCode(ConfActivityHost host, int errorCode, String errorMessage) {
        ZMLog.i("ConfActivityHelper", "leaveWithErrorCode errorCode=%d", errorCode);
        // The toast shows only for a non-empty message and a host that is an Activity; the screen
        // finishes either way.
        if (errorMessage != null && !errorMessage.isEmpty() && host instanceof Activity) {
            Toast.makeText((Activity) host, errorMessage, Toast.LENGTH_LONG).show();
        }
        // The flag is true here, unlike the false that finishConfActivity passes.
        host.finish(true);
    }

    /** The question that a user's request to control my camera asks, with the user's name. */
    public static String buildRequestMessage(Context context, TimestampedText request) {
        // Looks the requester up by id in the current conference instance.
        CmmUser user = ConfInstManager.getInstance().getCurrentConfInst()
                .getUserById(request.getRequestUserId());
        // If the user is not found, the request's primary text stands in for the name.
        String name = user == null ? request.getPrimaryText() : user.getScreenName();
        // A null name becomes "", so the message never shows the word null.
        return context.getString(R.string.zm_fecc_msg_request_control, name == null ? "" : name);
    }

    /** Stops my share: the screen share, if any, and my share in the engine. */
    public static void stopShare(ZMActivity activity) {
        // ShareMgr is told first, then the share is stopped through MeetingFeatureUtil.
        ShareMgr.getInstance().onMyShareStopped();
        MeetingFeatureUtil.stopShare();
    }

    /** Shares another app of the device: that is a screen share of it, and no screen capture runs here. */
    public static void startAppShare(ZMActivity activity, String appId) {
        // Only logs the app id; no share is started.
        ZMLog.i("ConfActivityHelper", "startAppShare %s: no screen capture service", appId);
    }
}
