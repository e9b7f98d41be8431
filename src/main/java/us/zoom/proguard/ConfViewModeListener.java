/*
 * A single callback whose argument, the new mode, the annotation marks as never null.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.data.ZmConfViewMode;

/** Told when the meeting screen switches its view mode (meeting, waiting, silent, present room...). */
public interface ConfViewModeListener {
    void onConfViewModeChanged(@NonNull ZmConfViewMode newViewMode);
}
