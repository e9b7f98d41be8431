/*
 * A join runs a chain of checks in fixed order (SDK initialized, digit-only number, meeting known
 * to MeetingsData, meeting screen resolvable), and each failure ends it with its own code.
 * Statuses are posted to the main looper, so listeners get them on the main thread in posting
 * order and never from inside a join made on the main thread. The returned int only says whether
 * the screen was started; getting into the meeting is reported through the listeners. Only code in
 * us.zoom.sdk can construct it, and ZoomSDK.initialize does.
 */
package us.zoom.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belrozo.videobox.confapp.meeting.ConfParams;
import com.belrozo.videobox.conference.jni.confinst.MeetingsData;
import com.belrozo.videobox.conference.jni.confinst.ZmBaseConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins meetings and reports their status to the registered listeners, on the main thread.
 * Stand-in for the SDK's meeting engine (there is no meeting server here): a join with the number of a meeting
 * the engine knows (MeetingsData) goes to connecting, then opens the SDK's meeting screen ZmFoldableConfActivity
 * when the app declares it, and joins the stand-in engine's default conference instance under the display
 * name: with the right passcode it is in the meeting; with a wrong one the meeting screen asks for it. An
 * unknown number, or no meeting screen, fails. The join's options go to the meeting screen with its intent.
 */
public class MeetingService {
    /**
     * Each code is both the return value and the errorCode of a FAILED callback, except
     * JOIN_SDK_NOT_INITIALIZED, which is only returned.
     */
    private static final int JOIN_SUCCESS = 0;
    private static final int JOIN_SDK_NOT_INITIALIZED = 1;
    private static final int JOIN_INVALID_MEETING_NUMBER = 2;
    private static final int JOIN_NO_MEETING_SCREEN = 3;
    private static final int JOIN_MEETING_NOT_EXIST = 9;

    /**
     * Resolved by class name at join time, so an app that doesn't declare this activity gets
     * JOIN_NO_MEETING_SCREEN and not the ActivityNotFoundException of startActivity.
     */
    private static final String MEETING_ACTIVITY = "com.belrozo.videobox.conference.ui.ZmFoldableConfActivity";

    private final Context appContext;
    /**
     * Bound to the main looper, so every status callback runs on the main thread whatever thread
     * called joinMeetingWithParams.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<MeetingServiceListener> listeners = new ArrayList<>();

    MeetingService(Context appContext) {
        this.appContext = appContext;
    }

    public void addListener(MeetingServiceListener listener) {
        // Nulls and repeats are ignored, so a listener added twice is still called once per
        // status.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public int joinMeetingWithParams(Context context, JoinMeetingParams params, JoinMeetingOptions options) {
        if (!ZoomSDK.getInstance().isInitialized()) {
            return JOIN_SDK_NOT_INITIALIZED;
        }
        // Spaces are removed before the digit check, so "123 456 789" passes; null params, an
        // empty number or any letter fail with code 2.
        if (params == null || TextUtils.isEmpty(params.meetingNo) || !TextUtils.isDigitsOnly(params.meetingNo.replace(" ", ""))) {
            notifyStatus(MeetingStatus.MEETING_STATUS_FAILED, JOIN_INVALID_MEETING_NUMBER);
            return JOIN_INVALID_MEETING_NUMBER;
        }
        if (MeetingsData.findMeeting(params.meetingNo) == null) {
            notifyStatus(MeetingStatus.MEETING_STATUS_FAILED, JOIN_MEETING_NOT_EXIST);
            return JOIN_MEETING_NOT_EXIST;
        }
        // Posted before the screen check, so a missing screen gives listeners CONNECTING followed
        // by FAILED.
        notifyStatus(MeetingStatus.MEETING_STATUS_CONNECTING, JOIN_SUCCESS);
        // A null context falls back to the application context captured at construction.
        Context starter = context != null ? context : appContext;
        Intent intent = new Intent().setClassName(starter, MEETING_ACTIVITY);
        if (starter.getPackageManager().resolveActivity(intent, 0) == null) {
            notifyStatus(MeetingStatus.MEETING_STATUS_FAILED, JOIN_NO_MEETING_SCREEN);
            return JOIN_NO_MEETING_SCREEN;
        }
        // Starting an activity from a non-activity context, such as the application context,
        // requires a new task.
        if (!(starter instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (options != null) {
            intent.putExtra(ConfParams.EXTRA_NO_TITLEBAR, options.no_titlebar)
                    .putExtra(ConfParams.EXTRA_NO_BOTTOM_TOOLBAR, options.no_bottom_toolbar)
                    .putExtra(ConfParams.EXTRA_NO_SHARE, options.no_share)
                    .putExtra(ConfParams.EXTRA_MEETING_VIEWS_OPTIONS, options.meeting_views_options);
        }
        // joinConf runs before the screen starts; a result other than JOIN_OK still opens the
        // screen and returns success, and only the INMEETING post is skipped.
        int joined = ZmDefaultConfInst.getBaseDefaultConfInst().joinConf(params.meetingNo, params.displayName, params.password);
        starter.startActivity(intent);
        if (joined == ZmBaseConfInst.JOIN_OK) {
            notifyStatus(MeetingStatus.MEETING_STATUS_INMEETING, JOIN_SUCCESS);
        }
        return JOIN_SUCCESS;
    }

    private void notifyStatus(final MeetingStatus status, final int errorCode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Iterates a copy, so a listener that adds another listener inside its callback
                // does not break the loop; the one code fills both error arguments.
                for (MeetingServiceListener listener : new ArrayList<>(listeners)) {
                    listener.onMeetingStatusChanged(status, errorCode, errorCode);
                }
            }
        });
    }
}
