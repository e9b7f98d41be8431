/*
 * Callback with one no-argument method, onClose, for close notifications.
 */
package com.zalribex.ismygym.interfaces;

public interface AvatarDialogClosedListener {

    void onClose();
}
