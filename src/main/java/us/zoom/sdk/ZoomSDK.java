/*
 * A lazily created process-wide singleton holds the initialized flag and the current
 * MeetingService. On success, initialize starts the application layer, sets up the meeting UI's
 * status manager on the first success only, and replaces the meeting service. The listener always
 * hears the result through a main-looper post, so on the main thread it fires after initialize has
 * returned.
 */
package us.zoom.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.module.ConfUIStatusMgr;

/**
 * Entry point of the meeting SDK for the host app: initialize it once, then join meetings through
 * {@link #getMeetingService()}.
 * Stand-in for the SDK's native engine start-up: there is no sign-in server here, so initialize checks that the
 * parameters carry credentials (a JWT token, or an app key and secret) and a domain, and does not verify them
 * remotely. The result arrives on the main thread, as the engine's would.
 */
public class ZoomSDK {
    private static final int INIT_SUCCESS = 0;
    private static final int INIT_INVALID_ARGUMENTS = 1;

    private static ZoomSDK instance;

    private boolean initialized;
    private MeetingService meetingService;

    private ZoomSDK() {
    }

    public static synchronized ZoomSDK getInstance() {
        if (instance == null) {
            instance = new ZoomSDK();
        }
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void initialize(Context context, final ZoomSDKInitializeListener listener, ZoomSDKInitParams params) {
        boolean hasToken = params != null && !TextUtils.isEmpty(params.jwtToken);
        boolean hasKey = params != null && !TextUtils.isEmpty(params.appKey) && !TextUtils.isEmpty(params.appSecret);
        final int result;
        // Order matters: when params is null neither credential check passes, so the condition is
        // already true before params.domain is read.
        if (context == null || (!hasToken && !hasKey) || TextUtils.isEmpty(params.domain)) {
            result = INIT_INVALID_ARGUMENTS;
        } else {
            result = INIT_SUCCESS;
            VideoBoxApplication.initialize(context.getApplicationContext(), false, 0);
            // A repeat successful initialize skips this, while the application initialize and a
            // new MeetingService run every time, leaving behind the listeners added to the
            // previous service.
            if (!initialized) {
                // the meeting UI's event handling (engine events to the screens), receivers and notification channel
                ConfUIStatusMgr.getInstance().init(context.getApplicationContext());
            }
            meetingService = new MeetingService(context.getApplicationContext());
            // A later failed initialize leaves this true and keeps the earlier service.
            initialized = true;
        }
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The result code fills both arguments: 0 on success, 1 on invalid arguments.
                    listener.onZoomSDKInitializeResult(result, result);
                }
            });
        }
    }

    /**
     * The meeting service, or null while the SDK is not initialized.
     */
    public MeetingService getMeetingService() {
        return meetingService;
    }
}
