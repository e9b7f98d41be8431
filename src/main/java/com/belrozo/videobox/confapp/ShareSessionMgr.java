package com.belrozo.videobox.confapp;

import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the meeting engine's share session of a conference instance (no native engine here): it keeps the
 * users who share now (share sources, by user id, in the order they started); there is no share content,
 * presenter audio or renderer to draw.
 */
public class ShareSessionMgr {
    private final int confinstType;
    private final AnnotationSession annotationSession = new AnnotationSession();
    private final List<Long> shareSources = new ArrayList<>();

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
}
