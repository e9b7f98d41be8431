/*
 * Links engine callbacks to a ShareRawDataListener. onStartSend wraps the session handle in a new
 * ShareRawDataSender and hands that sender to the listener. onStopSend detaches the sender from
 * its session before telling the listener.
 */
package us.zoom.internal.event;

import java.util.concurrent.atomic.AtomicLong;

import us.zoom.internal.rawdata.ShareRawDataSender;
import us.zoom.sdk.ZoomSDKShareSender;

/**
 * Receiver of the meeting engine's share raw-data events for one registered external share source; the
 * engine knows it by its handle and calls it directly: when the meeting starts taking frames it gets a
 * sender for the share session, and when it stops, the stop.
 */
public class RTCShareRawDataEventHandler {
    public interface ShareRawDataListener {
        void onStartSend(ZoomSDKShareSender sender);

        void onStopSend();
    }

    /**
     * Shared counter: the first handle is 1 and each later one is one higher, so no two handlers
     * get the same handle.
     */
    private static final AtomicLong nextHandle = new AtomicLong(1);

    private final long nativeHandle = nextHandle.getAndIncrement();
    private final ShareRawDataListener listener;
    private ShareRawDataSender sender;

    public RTCShareRawDataEventHandler(ShareRawDataListener listener) {
        this.listener = listener;
    }

    public long getNativeHandle() {
        return nativeHandle;
    }

    public void onStartSend(long sessionHandle) {
        sender = new ShareRawDataSender(sessionHandle);
        listener.onStartSend(sender);
    }

    public void onStopSend() {
        // A stop without a prior start still reaches the listener; only the sender cleanup is
        // skipped.
        if (sender != null) {
            sender.clearSession();
            sender = null;
        }
        listener.onStopSend();
    }
}
