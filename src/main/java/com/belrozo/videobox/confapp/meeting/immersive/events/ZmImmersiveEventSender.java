/*
 * Turns immersive-view changes into UI commands for the meeting screen. Every public sender except
 * the lock pair builds the same command through send. The command is a UICommandInfo of the
 * caller's refreshType and one ZmConfUICmdType, with Boolean.TRUE as payload, handed to the
 * conference state manager's UI command dispatcher. The gallery lock works differently: it only
 * flips one static flag for the whole process, which isGalleryViewLocked reads back, and
 * dispatches nothing.
 */
package com.belrozo.videobox.confapp.meeting.immersive.events;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.state.ConfStateMgr;

import us.zoom.proguard.UICommand;
import us.zoom.proguard.UICommandInfo;

/**
 * Tells the meeting screen of a conference instance (refreshType) what the immersive view does now, as UI commands.
 */
public class ZmImmersiveEventSender {
    /**
     * One flag shared by every conference instance; false until lockImmersiveGalleryView runs.
     */
    private static boolean galleryViewLocked;

    private static void send(int refreshType, ZmConfUICmdType type) {
        // The payload is always Boolean.TRUE, so the command type alone tells the receiver what
        // happened.
        ConfStateMgr.getInstance().getUICmdDispatcher().dispatch(new UICommand<>(new UICommandInfo(refreshType, type), Boolean.TRUE));
    }

    public static void enableImmersiveMode(int refreshType, boolean byHost) {
        send(refreshType, ZmConfUICmdType.IMMERSE_MODE_ENABLE);
    }

    public static void disableImmersiveMode(int refreshType, boolean byHost) {
        send(refreshType, ZmConfUICmdType.IMMERSE_MODE_DISABLE);
    }

    public static void updateImmersiveMode(int refreshType) {
        send(refreshType, ZmConfUICmdType.IMMERSE_MODE_UPDATE);
    }

    public static void reloadImmersiveMode(int refreshType) {
        send(refreshType, ZmConfUICmdType.IMMERSE_MODE_UPDATE_RELOAD);
    }

    public static void notifyCropModeChange(int refreshType) {
        send(refreshType, ZmConfUICmdType.IMMERSE_MODE_CROP_CHANGED);
    }

    public static void showDownloadBar(int refreshType) {
        send(refreshType, ZmConfUICmdType.IMMERSE_MODE_SHOW_DOWNLOAD_BAR);
    }

    public static void hideDownloadBar(int refreshType) {
        send(refreshType, ZmConfUICmdType.IMMERSE_MODE_HIDE_DOWNLOAD_BAR);
    }

    public static void showDownloadFailedTip(int refreshType) {
        send(refreshType, ZmConfUICmdType.IMMERSE_TIP_DOWNLOAD_FAILED);
    }

    public static void showVersionIncompatibleTip(int refreshType) {
        send(refreshType, ZmConfUICmdType.IMMERSE_TIP_VERSION_INCOMPATIBLE);
    }

    /** While locked, the immersive gallery view keeps its page. */
    public static void lockImmersiveGalleryView(int refreshType) {
        // Sets the flag only; no UI command is dispatched here.
        galleryViewLocked = true;
    }

    public static void unlockImmersiveGalleryView(int refreshType) {
        galleryViewLocked = false;
    }

    public static boolean isGalleryViewLocked() {
        return galleryViewLocked;
    }
}
