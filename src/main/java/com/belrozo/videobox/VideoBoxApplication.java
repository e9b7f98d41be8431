/*
 * Holds one process-wide VideoBoxApplication, built by initialize and attached to the host's
 * application context. initialize also registers the module service implementations with
 * ExternalMsgDispatcher. Callers reach it through getInstance, which may return null, or
 * getNonNullInstance, which throws before initialize. The meeting and the client share this
 * process. A meeting counts as running while the default conference instance is connected, the
 * service getters return null, and stopping the meeting service leaves that meeting. The object
 * also keeps ConfProcessListener objects, posts work to the main looper, and finishes all tracked
 * activities on exit.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import us.zoom.libtools.helper.ActivityTracker;
import us.zoom.libtools.ZmBaseApplication;
import us.zoom.module.api.annoter.IZmAnnoterService;
import us.zoom.module.api.bo.IZmBOService;
import us.zoom.module.api.meeting.IZmMeetingService;
import us.zoom.proguard.ConfKillCallback;
import us.zoom.proguard.ConfProcessListener;
import us.zoom.proguard.ExternalMsgDispatcher;

import com.belrozo.annotate.ZmAnnoterServiceImpl;
import com.belrozo.videobox.confapp.bo.ZmBOServiceImpl;
import com.belrozo.videobox.confapp.meeting.ZmMeetingServiceImpl;

/**
 * The meeting SDK's application object, set up by initialize with the host app's context. It
 * tells which process role it plays (meeting process or the main "PT" one), whether the SDK is
 * embedded in another app (SDK mode), and runs work on the main thread.
 */
public class VideoBoxApplication extends ZmBaseApplication {
    /**
     * Written only inside the synchronized initialize; the getters read it without locking.
     */
    private static VideoBoxApplication instance;

    /**
     * Bound to the main looper when the object is built, so work posted from any thread runs on
     * the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set once in initialize; isConfApp and isPTApp read it as opposites.
     */
    private boolean confApp;
    private boolean confUIPreloaded;
    /**
     * Kept in the order added, without duplicates.
     */
    private final List<ConfProcessListener> confProcessListeners = new ArrayList<>();

    /** Creates the application object once for the host's application; later calls with it keep that one. */
    public static synchronized void initialize(@NonNull Context context, boolean isConfApp, int appType) {
        // Falls back to the given context when it has no application context.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The same context keeps the existing object and skips registration. A different context
        // replaces the instance and registers fresh service implementations.
        if (instance != null && instance.getBaseContext() == appContext) {
            return;
        }
        VideoBoxApplication app = new VideoBoxApplication();
        app.confApp = isConfApp;
        app.attach(appContext);
        // Published only after attach, so getBaseContext is the one the next call compares
        // against.
        instance = app;
        // the SDK's module services
        ExternalMsgDispatcher.getInstance().registerService(IZmAnnoterService.class, new ZmAnnoterServiceImpl());
        ExternalMsgDispatcher.getInstance().registerService(IZmBOService.class, new ZmBOServiceImpl());
        ExternalMsgDispatcher.getInstance().registerService(IIMService.class, new IMServiceImpl());
        ExternalMsgDispatcher.getInstance().registerService(IZmMeetingService.class, new ZmMeetingServiceImpl());
    }

    /** Starts the engine's mainboard of this process: the stand-in's is up once the application object is. */
    public void initPTMainboard() {
    }

    @Nullable
    public static VideoBoxApplication getInstance() {
        return instance;
    }

    @NonNull
    public static VideoBoxApplication getNonNullInstance() {
        if (instance == null) {
            throw new IllegalStateException("VideoBoxApplication is not initialized");
        }
        return instance;
    }

    /** The host's application context, or null before initialize. */
    @Nullable
    public static Context getGlobalContext() {
        return instance == null ? null : instance.getBaseContext();
    }

    /** True when the SDK runs inside a host app, i.e. the process's Application is another class. */
    public static boolean isSDKMode() {
        // Compares the attached context's type. If the host's Application is itself a
        // VideoBoxApplication this returns false; any other class, or a plain context, returns
        // true. Before initialize it returns false.
        return instance != null && !(instance.getBaseContext() instanceof VideoBoxApplication);
    }

    public boolean isConfApp() {
        return confApp;
    }

    public boolean isPTApp() {
        return !confApp;
    }

    public void runOnMainThread(@NonNull Runnable runnable) {
        // On the main thread the runnable runs at once, before this method returns; from any other
        // thread it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void runOnMainThreadDelayed(@NonNull Runnable runnable, long delayMillis) {
        // Always posts, even on the main thread, so a delay of 0 still defers the work.
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /** Whether the meeting screen was made ahead of the meeting (it says it is used once it opens). */
    public void setConfUIPreloaded(boolean preloaded) {
        confUIPreloaded = preloaded;
    }

    public boolean isConfUIPreloaded() {
        return confUIPreloaded;
    }

    /** The meeting part runs in this same process here: it counts as running while a meeting is connected. */
    public boolean isConfProcessRunning() {
        return ConfInstManager.getInstance().getBaseDefaultConfInst().isConfConnected();
    }

    /** A screen of the client app (not the meeting screen) is in front. */
    public boolean isPTInFront() {
        Activity top = ActivityTracker.getInstance().getTopActivity();
        // Returns false when no activity is tracked or when the meeting screen is on top.
        return top != null && !ConfActivityHelper.isConfActivity(top);
    }

    /** One process: no meeting service to check or start. */
    public void checkConfService() {
    }

    /** The meeting process is ready: it is this process, once a meeting is connected. */
    public boolean isConfProcessReady() {
        return isConfProcessRunning();
    }

    public void addConfProcessListener(ConfProcessListener listener) {
        // Duplicates, judged by equals, are ignored.
        if (!confProcessListeners.contains(listener)) {
            confProcessListeners.add(listener);
        }
    }

    public void removeConfProcessListener(ConfProcessListener listener) {
        confProcessListeners.remove(listener);
    }

    /** The client process's service: the host runs one process here, so no service is bound (null). */
    public PTService getPTService() {
        return null;
    }

    /** The meeting process's service: the host runs one process here, so no service is bound (null). */
    public IConfService getConfService() {
        return null;
    }

    /** The meeting process's id: this process while a meeting runs in it, 0 otherwise. */
    public int getConfProcessId() {
        // Returns this process's pid while a meeting is connected, 0 otherwise.
        return isConfProcessRunning() ? Process.myPid() : 0;
    }

    /** One process: no meeting service is bound (see getConfService). */
    public boolean hasConfService() {
        // Always false, since getConfService returns null.
        return getConfService() != null;
    }

    /** A screen of the app is in front. */
    public boolean isAppInFront() {
        Activity top = ActivityTracker.getInstance().getTopActivity();
        // An activity that is already finishing does not count as in front.
        return top != null && !top.isFinishing();
    }

    /** Stops the meeting's service: the meeting runs in this process, so a connected one is left. */
    public void stopConfService() {
        if (isConfProcessRunning()) {
            // Asks the default conference instance to leave only while it is connected.
            ConfInstManager.getInstance().getBaseDefaultConfInst().leaveConf();
        }
    }

    /** Tells the listeners the meeting process stopped. */
    public void notifyConfProcessStopped() {
        // Iterates over a copy, so a listener may remove itself during notification without
        // breaking the loop.
        for (ConfProcessListener listener : new ArrayList<>(confProcessListeners)) {
            listener.onConfProcessStopped();
        }
    }

    /** Leaves the SDK: its screens are closed. */
    public void exit() {
        ActivityTracker tracker = ActivityTracker.getInstance();
        // Walks from the last index down, so if finishing removes entries, the indices still to
        // visit do not shift.
        for (int i = tracker.getActivityCount() - 1; i >= 0; i--) {
            Activity activity = tracker.getActivityAt(i);
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Stops the meeting for the client (it runs in this process: a connected one is left), then tells the callback. */
    public void killConfInPtForWait(ConfKillCallback callback, boolean isDirectLaunch) {
        // The callback runs right after the leave is requested, on the same thread, not once the
        // meeting has ended.
        stopConfService();
        if (callback != null) {
            callback.onConfKilled();
        }
    }
}
