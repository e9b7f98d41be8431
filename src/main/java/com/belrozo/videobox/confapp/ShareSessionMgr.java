package com.belrozo.videobox.confapp;

import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.SparseArray;

import com.belrozo.videobox.conference.model.render.GLViewArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

/**
 * Stand-in for the meeting engine's share session of a conference instance (no native engine here): it keeps the
 * users who share now (share sources, by user id, in the order they started) and the renderers of the share
 * views (handles with their area and the pictures laid over them); there is no share content, presenter audio or
 * frame to draw.
 */
public class ShareSessionMgr {
    private final int confinstType;
    private final AnnotationSession annotationSession = new AnnotationSession();
    private final List<Long> shareSources = new ArrayList<>();
    private static long lastRenderer;
    private final Map<Long, SparseArray<Rect>> renderers = new HashMap<>();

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

    public int getVisibleShareStatus() {
        return 0;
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
        IConfInst confInst = ConfInstManager.getInstance().getConfInst(confinstType);
        CmmUser myself = confInst == null ? null : confInst.getMyself();
        return myself != null && shareSources.contains(myself.getNodeId());
    }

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
        return renderInfo * 100 + layout + 1;
    }

    public long movePic2(long renderInfo, int layout, int left, int top, int right, int bottom) {
        SparseArray<Rect> pictures = renderers.get(renderInfo);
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
}
