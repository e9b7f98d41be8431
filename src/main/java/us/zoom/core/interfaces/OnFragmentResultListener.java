/*
 * Single-method callback; the result may be null, so implementations must check it before reading
 * the Bundle.
 */
package us.zoom.core.interfaces;

import android.os.Bundle;

import androidx.annotation.Nullable;

/** Receives a result that a screen opened from it hands back (on tablets, where screens are dialogs). */
public interface OnFragmentResultListener {
    void onFragmentResult(@Nullable Bundle result);
}
