/*
 * Closes any number of resources in the order given, skipping null entries and a null array.
 */
package us.zoom.libtools.utils;

import java.io.Closeable;
import java.io.IOException;

import us.zoom.core.helper.ZMLog;

/**
 * Closing of streams and readers: each non-null one is closed, a failure is logged and the others
 * are still closed.
 */
public class StreamUtils {
    private static final String TAG = "StreamUtils";

    public static void closeAll(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (IOException e) {
                // The exception is logged with its stack trace, and the loop moves on to the next
                // resource.
                ZMLog.w(TAG, e, "close failed");
            }
        }
    }
}
