/*
 * Keeps the share state of one conference instance and reports each change in the order the
 * meeting UI expects. Share sources are a list of user ids ordered by latest start, and the shown
 * share is a single id that falls back to the last entry when its sharer stops. Every start,
 * switch or stop goes through the same chain: a share source change command, the instance's share
 * sink, then the user status change. Renderer handles come from a counter shared by all instances,
 * each with its own picture rectangles. Remote control is tied to the sharer shown when it was
 * given.
 */
package com.belrozo.videobox.confapp;

import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.share.ZmBaseShareSink;
import com.belrozo.videobox.conference.jni.share.ZmBoMasterShareSink;
import com.belrozo.videobox.conference.jni.share.ZmDefaultShareSink;
import com.belrozo.videobox.conference.jni.share.ZmGRShareSink;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.module.confinst.ShareUiEventMgr;
import com.belrozo.videobox.conference.state.ConfStateMgr;
import com.belrozo.videobox.conference.state.ConfUiCommandMgr;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.SparseArray;

import com.belrozo.videobox.conference.model.render.GLViewArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import us.zoom.proguard.ActiveUserData;
import us.zoom.proguard.ShareSessionData;
import us.zoom.proguard.UICommand;
import us.zoom.proguard.UICommandInfo;

/**
 * Stand-in for the meeting engine's share session of a conference instance (no native engine here): it keeps the
 * users who share now (share sources, by user id, in the order they started), the share shown (the one started
 * last) and the renderers of the share views (handles with their area and the pictures laid over them); there is
 * no share content, presenter audio or frame to draw. A user starting or stopping a share is a test's own call
 * (onUserStartedShare, onUserStoppedShare), reported as the engine does: to the instance's share sink, as the
 * share active user status and as a share source change.
 */
public class ShareSessionMgr {
    private final int confinstType;
    private final AnnotationSession annotationSession = new AnnotationSession();
    private final List<Long> shareSources = new ArrayList<>();
    /**
     * This counter is static and only changes under the class lock, so renderer handles are unique
     * across conference instances and start at 1.
     */
    private static long lastRenderer;
    /**
     * Each renderer handle maps to its pictures: the layout number to the rectangle last given for
     * it.
     */
    private final Map<Long, SparseArray<Rect>> renderers = new HashMap<>();
    /** The user whose share is shown, 0 for none. */
    private long activeSharer;
    /**
     * The user given control of the screen, 0 for none; this only counts while remoteControlSharer
     * is still the shown sharer.
     */
    private long remoteController;
    /** The sharer who gave control of their screen. */
    private long remoteControlSharer;
    /** What I typed on the shared screen while controlling it: text, "\b" for a backspace, "\n" for a return. */
    private final StringBuilder remoteControlInput = new StringBuilder();
    private ShareSessionData captureObject;
    /** The user status command of a new share active user. */
    private static final int USER_STATUS_SHARE_ACTIVE_USER = 64;

    public ShareSessionMgr(int confinstType) {
        this.confinstType = confinstType;
    }

    public int getConfinstType() {
        return confinstType;
    }

    public AnnotationSession getAnnotationSession() {
        return annotationSession;
    }

    public int getShareSessionType() {
        return 0;
    }

    public int getShareSettingType() {
        return 0;
    }

    /** 0: nobody shares, 2: the share shown is mine, 3: it is another user's. */
    public int getVisibleShareStatus() {
        if (activeSharer == 0) {
            return 0;
        }
        CmmUser myself = myself();
        // With activeSharer 7 and my node id 7 this gives 2; with my node id 9, or with no
        // conference instance to ask, it gives 3.
        return myself != null && myself.getNodeId() == activeSharer ? 2 : 3;
    }

    /** The user whose share is shown, 0 for none. */
    public long getActiveSharer() {
        return activeSharer;
    }

    /** The user starts sharing: the new share is the one shown. */
    public void onUserStartedShare(long userId) {
        // userId boxes to Long, so remove matches by value, not by index. A user who starts again
        // moves to the end, which keeps the list in order of latest start with no duplicates.
        shareSources.remove(userId);
        shareSources.add(userId);
        // The UI gets a source change twice for a new share: once here and once more from
        // showShare.
        notifyShareSourceChanged(userId);
        showShare(userId);
    }

    /** I choose to view the user's share (one of those shared now): it becomes the share shown. */
    public boolean showShare(long userId) {
        // Only a current sharer can be shown; for anyone else nothing changes and nothing is
        // reported.
        if (!shareSources.contains(userId)) {
            return false;
        }
        activeSharer = userId;
        // Listeners see the source change first, then the sink starts receiving, then the user
        // status change names the new shown sharer.
        notifyShareSourceChanged(userId);
        sink().OnStartReceivingShareContent(confinstType, userId);
        ConfStateMgr.getInstance().onUserStatusChanged(confinstType, USER_STATUS_SHARE_ACTIVE_USER, userId, 0, false);
        return true;
    }

    /**
     * The user stops sharing (the control of the screen they gave ends); if it was shown, the share started last before
     * it is shown, if any. The share active user is reported either way.
     */
    public void onUserStoppedShare(long userId) {
        // A user who is not sharing causes no reports at all.
        if (!shareSources.remove(userId)) {
            return;
        }
        // Control given by this sharer ends with their share, before the sink hears that the
        // source closed.
        if (remoteControlSharer == userId) {
            remoteControlSharer = 0;
            remoteController = 0;
            ShareUiEventMgr.getInstance().dispatchLostRemoteControlPrivilege(confinstType, userId);
        }
        sink().OnShareSourceClosed(confinstType, userId);
        // Another share stays shown, but its sharer is reported again so listeners see the list
        // change.
        if (activeSharer != userId) {
            notifyShareSourceChanged(activeSharer);
            ConfStateMgr.getInstance().onUserStatusChanged(confinstType, USER_STATUS_SHARE_ACTIVE_USER, activeSharer, 0, false);
            return;
        }
        // The shown share falls back to the latest remaining start. Sources [5, 7, 9] with 9 shown
        // and 9 stopping leave [5, 7] and show 7; if 5 stops instead, 9 stays shown.
        activeSharer = shareSources.isEmpty() ? 0 : shareSources.get(shareSources.size() - 1);
        notifyShareSourceChanged(activeSharer);
        // With no sharer left, the sink is not told to receive, but the status change still goes
        // out with user 0.
        if (activeSharer != 0) {
            sink().OnStartReceivingShareContent(confinstType, activeSharer);
        }
        ConfStateMgr.getInstance().onUserStatusChanged(confinstType, USER_STATUS_SHARE_ACTIVE_USER, activeSharer, 0, false);
    }

    /**
     * The users who share, or the share shown, changed: reported to the meeting UI with the user's share source (a new
     * one, or the one shown), before it shows.
     */
    private void notifyShareSourceChanged(long userId) {
        ConfUiCommandMgr.getInstance().dispatch(new UICommand<>(new UICommandInfo(confinstType, ZmConfUICmdType.SHARE_SOURCE_CHANGE),
                new ActiveUserData(confinstType, userId)));
    }

    /** I start sharing (my share session's content): reported as any user's start. */
    public boolean startShare() {
        CmmUser myself = myself();
        if (myself == null) {
            return false;
        }
        onUserStartedShare(myself.getNodeId());
        return true;
    }

    /** I stop sharing; a whiteboard I share stops with it. */
    public void stopShare() {
        CmmUser myself = myself();
        if (myself != null) {
            onUserStoppedShare(myself.getNodeId());
            ConfInstManager.getInstance().getDefaultConfInst().getCloudDocumentMgr().stopAllCloudWhiteboard();
        }
    }

    private CmmUser myself() {
        IConfInst confInst = ConfInstManager.getInstance().getConfInst(confinstType);
        return confInst == null ? null : confInst.getMyself();
    }

    private ZmBaseShareSink sink() {
        // Type 2 reports to ZmBoMasterShareSink, type 4 to ZmGRShareSink, and every other type to
        // ZmDefaultShareSink.
        if (confinstType == 2) {
            return ZmBoMasterShareSink.getInstance();
        }
        return confinstType == 4 ? ZmGRShareSink.getInstance() : ZmDefaultShareSink.getInstance();
    }

    /** My share's capture: the session data the engine captures from when I share. */
    public boolean setCaptureObject(ShareSessionData captureObject) {
        this.captureObject = captureObject;
        // Passing null clears the capture and returns false.
        return captureObject != null;
    }

    /** Whether attendees may not annotate what I share: no attendee annotates here. */
    public void DisableAttendeeAnnotationForMySharedContent(boolean disable) {
    }

    public long getPureComputerAudioSharingUserID() {
        return 0;
    }

    public boolean isViewingPureComputerAudio() {
        return false;
    }

    public boolean presenterIsSharingAudio() {
        return false;
    }

    public boolean needPromptSaveAnnotationInBOWhenRecvShareFromMasterRoom() {
        return false;
    }

    public boolean stopViewShareContent(long renderInfo, boolean clearRender) {
        return false;
    }

    public void clearRenderer(long renderInfo) {
    }

    public void setRendererBackgroudColor(long renderInfo, int color) {
    }

    public void glViewSizeChanged(long renderInfo, int width, int height) {
    }

    public List<Long> getShareSources() {
        return new ArrayList<>(shareSources);
    }

    /** Whether I send a share now. */
    public boolean isSharingOut() {
        CmmUser myself = myself();
        return myself != null && shareSources.contains(myself.getNodeId());
    }

    /**
     * The size, area and unit arguments are not kept; only an empty picture map is registered
     * under the new handle.
     */
    public long nativeCreateRendererInfo(boolean isKeyUnit, int groupIndex, int viewWidth, int viewHeight, GLViewArea area, int unitIndex) {
        synchronized (ShareSessionMgr.class) {
            lastRenderer++;
            renderers.put(lastRenderer, new SparseArray<>());
            return lastRenderer;
        }
    }

    public boolean nativePrepareRenderer(long renderInfo) {
        return renderers.containsKey(renderInfo);
    }

    public boolean nativeDestroyRenderer(long renderInfo) {
        // This only checks that the handle exists; the picture map stays until
        // nativeDestroyRendererInfo removes it.
        return renderers.containsKey(renderInfo);
    }

    public boolean nativeDestroyRendererInfo(long renderInfo) {
        return renderers.remove(renderInfo) != null;
    }

    public boolean nativeBringToTop(long renderInfo) {
        return renderers.containsKey(renderInfo);
    }

    public boolean nativeInsertUnder(long renderInfo, int unitIndex) {
        return renderers.containsKey(renderInfo);
    }

    public void nativeUpdateRendererInfo(long renderInfo, int viewWidth, int viewHeight, GLViewArea area) {
    }

    public void destAreaChanged(long renderInfo, int left, int top, int right, int bottom) {
    }

    public long addPic(long renderInfo, int layout, Bitmap bitmap, int alpha, int zOrder, int left, int top, int right, int bottom, int picType) {
        SparseArray<Rect> pictures = renderers.get(renderInfo);
        if (pictures == null) {
            return 0;
        }
        pictures.put(layout, new Rect(left, top, right, bottom));
        // The picture handle encodes renderer and layout: renderer 3 with layout 2 gives 3 * 100 +
        // 2 + 1 = 303, and 0 means an unknown renderer. Adding to a layout that already has a
        // picture replaces its rectangle.
        return renderInfo * 100 + layout + 1;
    }

    public long movePic2(long renderInfo, int layout, int left, int top, int right, int bottom) {
        SparseArray<Rect> pictures = renderers.get(renderInfo);
        // A move needs an existing picture on that layout and returns the same handle addPic gave.
        if (pictures == null || pictures.get(layout) == null) {
            return 0;
        }
        pictures.put(layout, new Rect(left, top, right, bottom));
        return renderInfo * 100 + layout + 1;
    }

    public boolean removePic(long renderInfo, int layout, int picType) {
        SparseArray<Rect> pictures = renderers.get(renderInfo);
        if (pictures == null || pictures.get(layout) == null) {
            return false;
        }
        pictures.remove(layout);
        return true;
    }

    /** The sharer of the share shown gives control of their screen to the user (a test's own call plays the sharer). */
    public void giveRemoteControl(long userId) {
        remoteController = userId;
        // Control is bound to the share shown at this moment. If another share is shown later,
        // isRemoteController turns false until this one is shown again.
        remoteControlSharer = activeSharer;
        ShareUiEventMgr.getInstance().dispatchGotRemoteControlPrivilege(confinstType, activeSharer);
    }

    /** The user may control the share shown now: its sharer gave them control. */
    public boolean isRemoteController(int confInstType, long userId) {
        // The confInstType argument is ignored. User 0 never counts, so a caller with no node id
        // is never the controller.
        return userId != 0 && remoteController == userId && remoteControlSharer == activeSharer;
    }

    /** The user asks the sharer for control of the shared screen (no sharer answers here). */
    public boolean grabRemoteControl(int confInstType, long userId) {
        return activeSharer != 0;
    }

    /** My control of the shared screen starts on the share shown by the render. */
    public boolean startRemoteControl(long renderInfo) {
        return isRemoteController(confinstType, myNodeId());
    }

    private long myNodeId() {
        IConfInst confInst = ConfInstManager.getInstance().getConfInst(confinstType);
        CmmUser myself = confInst == null ? null : confInst.getMyself();
        return myself == null ? 0 : myself.getNodeId();
    }

    /** A key typed on the shared screen I control: 0 backspace, 1 return. */
    public void remoteControlKeyInput(int key) {
        // Key 0 appends a backspace; every other key value appends a return.
        remoteControlInput.append(key == 0 ? "\b" : "\n");
    }

    public void remoteControlCharInput(String text) {
        remoteControlInput.append(text);
    }

    public String getRemoteControlInput() {
        return remoteControlInput.toString();
    }
}
