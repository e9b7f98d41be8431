/*
 * Receives spoken-language, caption-text, meeting-language and status callbacks and turns each
 * into a ConfNativeMsg dispatched through the ConfStateMgr singleton. getInstance keeps one
 * instance per process, initialize gives it a nonzero handle once and returns early after that,
 * and finalize releases the handle. The callbacks do not check whether initialize has run. Each
 * dispatch is wrapped so that any Throwable, including a parse failure, goes to the thread's
 * default uncaught exception handler instead of back to the caller.
 */
package com.belrozo.videobox.confapp;

import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.state.ConfStateMgr;

import us.zoom.core.data.ListenerList;
import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.ZmAppUtils;
import us.zoom.proguard.ClosedCaptionMessageInfo;
import us.zoom.proguard.ConfNativeMsgInfo;
import us.zoom.proguard.ConfNativeMsg;
import us.zoom.proguard.SpeakingLanguageIncorrectInfo;

public class CmmConfLTTEventSinkUI {
    private static final String TAG = "CmmConfLTTEventSinkUI";
    private static CmmConfLTTEventSinkUI instance;

    private ListenerList mListenerList = new ListenerList();
    /**
     * Zero means not registered; initialize sets it, and finalize releases only a nonzero value.
     */
    private long mNativeHandle = 0;

    private CmmConfLTTEventSinkUI() {
    }

    // Stand-in for the native engine (no native library here): the handle only marks the sink as registered; events reach it through its Java callbacks.
    private long nativeInit() {
        return 1;
    }

    private void nativeUninit(long nativeHandle) { }

    /**
     * Synchronized so that threads racing on the first call still share one instance.
     */
    public synchronized static CmmConfLTTEventSinkUI getInstance() {

        if (instance == null) {
            instance = new CmmConfLTTEventSinkUI();
        }
        return instance;
    }

    private boolean initialized() {
        return mNativeHandle != 0;
    }

    @Override
    protected void finalize() throws Throwable {
        if (mNativeHandle != 0) {
            nativeUninit(mNativeHandle);
        }
        super.finalize();
    }

    protected long getNativeHandle() {
        return mNativeHandle;
    }


    /**
     * If nativeInit throws, the error is logged and the handle stays 0, so a later call tries
     * again.
     */
    public void initialize() {
        ZMLog.i(TAG, "initialize");
        if (initialized()) {
            return;
        }
        try {
            mNativeHandle = nativeInit();
            ZMLog.d(TAG, "init: ");
            ZmAppUtils.logCallStack("init");
        } catch (Throwable e) {
            ZMLog.e(TAG, e, "init CmmConfLTTEventSinkUI failed");
        }
    }

    public void onEventSpeakingLanguageIncorrect(int oldSpokenLanguage, int newSpokenLanguage) {
        ZMLog.i(TAG, "onEventSpeakingLanguageIncorrect, configuredLang=%d,potentialLang=%d",
                oldSpokenLanguage, newSpokenLanguage);
        try {
            // Both language codes travel as the message payload; the log labels them as configured
            // and potential.
            SpeakingLanguageIncorrectInfo speakingLanguageInfo = new SpeakingLanguageIncorrectInfo(oldSpokenLanguage, newSpokenLanguage);
            ConfStateMgr.getInstance().dispatchMessage(new ConfNativeMsg(new ConfNativeMsgInfo(1, ZmConfNativeMsgType.CC_MULTIPLE_LANGUAGE_SPEAKING_LANGUAGE_INCORRECT), speakingLanguageInfo));
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    public void onLTTTextMessageReceived(byte[] content, int op) {
        try {
            // A null or malformed buffer throws here, before anything is logged or dispatched. op
            // is kept together with the parsed message.
            ConfAppProtos.CCMessage pbMessage = ConfAppProtos.CCMessage.parseFrom(content);
            ClosedCaptionMessageInfo msg = new ClosedCaptionMessageInfo(op, pbMessage);
            ZMLog.i(TAG, "onLTTTextMessageReceived, content=%s," +
                    "op=%d", pbMessage.getContent(), op);
            ConfStateMgr.getInstance().dispatchMessage(new ConfNativeMsg(new ConfNativeMsgInfo(1, ZmConfNativeMsgType.CC_MULTIPLE_LANGUAGE_MESSAGE_RECEIVED), msg));
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    public void onMeetingSpeakingLanguageUpdated(int lang, int src) {
        ZMLog.i(TAG, "onMeetingSpeakingLanguageUpdated, newLang=%d,oldLang=%d",
                lang, src);
        try {
            ConfStateMgr.getInstance().dispatchMessage(new ConfNativeMsg(new ConfNativeMsgInfo(1, ZmConfNativeMsgType.CC_MULTIPLE_LANGUAGE_TRANSCRIPTION_MEETING_SPEAKING_LANGUAGE_UPDATED)));
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    public void onStatusUpdated(int errorCode) {
        ZMLog.i(TAG, "onStatusUpdated, lttTextStatus = " + errorCode);
        // Only status 1 is dispatched, with the code as its payload; every other value is only
        // logged.
        if (errorCode == 1) {
            try {
                ConfStateMgr.getInstance().dispatchMessage(new ConfNativeMsg(new ConfNativeMsgInfo(1, ZmConfNativeMsgType.CC_MULTIPLE_LANGUAGE_TRANSCRIPTION_STATUS_UPDATED), errorCode));
            } catch (Throwable e) {
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
        }
    }

    /**
     * Only logs; nothing is dispatched for subscription results.
     */
    public void sinkSub(int lang, int src, boolean success) {
        ZMLog.i(TAG, "sinkSub, lang=%d,src=%d,success=%b",
                lang, src, success);
    }

}
