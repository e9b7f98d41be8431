/*
 * The static accessors expose the attached instance: getInstance and getContext return the same
 * object under different types, and getAppContext returns the context it wraps. All three give
 * null until attach has run.
 */
package us.zoom.libtools;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Nullable;

/**
 * The SDK's application object. The SDK lives inside a host app whose own Application is another
 * class, so this one is created by the SDK and attached to the host's application context
 * (attach); from then on it gives the SDK its context.
 */
public class ZmBaseApplication extends Application {
    private static ZmBaseApplication instance;

    /** Binds this application object to the host's application context. */
    protected void attach(Context context) {
        // Prefers the application context, so a passed-in Activity is not held for the life of the
        // process; falls back to the given context when that is null.
        Context base = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // ContextWrapper accepts a base context only once, so a second attach on the same object
        // throws IllegalStateException.
        attachBaseContext(base);
        // Set after the base is attached, so getAppContext never sees an instance without a base
        // context.
        instance = this;
    }

    @Nullable
    public static ZmBaseApplication getInstance() {
        return instance;
    }

    /** The host's application context, or null before the SDK is set up. */
    @Nullable
    public static Context getAppContext() {
        return instance == null ? null : instance.getBaseContext();
    }

    @Nullable
    public static Context getContext() {
        return instance;
    }
}
