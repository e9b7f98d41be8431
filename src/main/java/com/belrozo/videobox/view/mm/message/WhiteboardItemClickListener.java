/*
 * Callback pair for taps and long presses on a whiteboard file in a chat message; both receive the
 * file, which is marked non-null.
 */
package com.belrozo.videobox.view.mm.message;

import androidx.annotation.NonNull;

import com.belrozo.videobox.view.mm.MMZoomFile;

/**
 * Told when a whiteboard linked in a chat message is tapped or long-pressed.
 */
public interface WhiteboardItemClickListener {
    void onItemClick(@NonNull MMZoomFile file);

    void onItemLongClick(@NonNull MMZoomFile file);
}
