/*
 * One method, so a lambda can serve as the callback; a status comes with every result.
 */
package us.zoom.proguard;

import com.belrozo.videobox.listener.CallbackResult;

/** Receives the value of an asynchronous chat lookup and whether it succeeded. */
public interface ResultCallback<T> {
    void onResult(T result, CallbackResult status);
}
