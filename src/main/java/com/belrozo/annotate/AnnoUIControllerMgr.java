package com.belrozo.annotate;

import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.videobox.confapp.CmmCloudDocumentEventSinkUI;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmBaseConfInst;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the annotation engine's UI controller (no native engine here). It keeps the tool, colour and pen
 * width the toolbar sets and reports them back through the UI controller's event sink, as the engine does (the
 * menu bars' other settings have nothing to draw with here). It keeps the open whiteboard: its title, pages (each loaded, status 1) with what was drawn on each
 * (undo and redo on the current page), the current user (me, its owner) and the collaborators that the meeting's
 * data file gives ("whiteboardCollaborators": id, name, email, role 0 owner .. 4 viewer). Drawing, page, rename
 * and collaborator requests are answered through the event sink; a page is drawn again through the render sink.
 * Moving a whiteboard to the trash drops it; the open one closes and my share of it ends. There is no whiteboard
 * service here: share links and avatars get no answer.
 */
public class AnnoUIControllerMgr {
    private static final int PAGE_STATUS_LOADED = 1;
    private static final int ROLE_OWNER = 0;
    private static final int ROLE_VIEWER = 4;

    private final AnnoUIControllerEventSink eventSink;
    private long uiControllerApi;
    private int annoTool;
    private int color = 0xff252a30;
    private int penWidth = 1;
    private boolean indicatorVisible = true;
    private boolean profileAvatarVisible = true;
    private boolean cloudSaving = true;
    private String docId;
    private String title = "";
    private AnnotationProtos.UserInfoAndPrivilege cdcUser = AnnotationProtos.UserInfoAndPrivilege.getDefaultInstance();
    private final List<AnnotationProtos.AnnoUserInfo> dcsUsers = new ArrayList<>();
    private final List<AnnotationProtos.AnnoWbPageInfo> pages = new ArrayList<>();
    private final Map<Long, List<AnnotationProtos.DrawInfo>> drawings = new HashMap<>();
    private final List<AnnotationProtos.DrawInfo> undone = new ArrayList<>();
    private long currentPageId;
    private long nextPageId = 1;

    public AnnoUIControllerMgr(AnnoUIControllerEventSink eventSink) {
        this.eventSink = eventSink;
    }

    /**
     * The engine opens the whiteboard: a document not open yet starts with one empty page, me as its owner and the
     * meeting's collaborators; the one already open is shown again on its current page.
     */
    public void open(String documentId) {
        if (documentId == null || !documentId.equals(docId)) {
            docId = documentId;
            pages.clear();
            drawings.clear();
            dcsUsers.clear();
            IConfInst confInst = ConfInstManager.getInstance().getDefaultConfInst();
            ConfAppProtos.CloudDocumentItem document = confInst.getCloudDocumentMgr().findCloudDocument(documentId);
            title = document == null ? "" : document.getDocName();
            cdcUser = AnnotationProtos.UserInfoAndPrivilege.newBuilder()
                    .setUserId(confInst.getConfContext().getMyScreenName()).setUserRole(ROLE_OWNER)
                    .setCanChangeTempRole(true).setCanConvertTempTolePermanent(true).setCanGetShareLink(true)
                    .setCanInviteCollaborators(true).setCanViewCollaborators(true).setCanViewShareLinkSetting(true)
                    .build();
            JSONObject meeting = confInst instanceof ZmBaseConfInst ? ((ZmBaseConfInst) confInst).getMeetingData() : null;
            JSONArray collaborators = meeting == null ? null : meeting.optJSONArray("whiteboardCollaborators");
            cloudSaving = meeting == null || meeting.optBoolean("whiteboardCloudSaving", true);
            profileAvatarVisible = meeting == null || meeting.optBoolean("whiteboardAvatars", true);
            for (int i = 0; collaborators != null && i < collaborators.length(); i++) {
                JSONObject user = collaborators.optJSONObject(i);
                dcsUsers.add(AnnotationProtos.AnnoUserInfo.newBuilder().setIndex(i + 1)
                        .setId(user.optString("id")).setName(user.optString("name"))
                        .setEmail(user.optString("email")).setRole(user.optInt("role", 2)).build());
            }
            addPage();
        } else {
            updatePageList();
            gotoPage(currentPageId);
        }
        eventSink.setProfileAvatarVisible(profileAvatarVisible);
        eventSink.onDocTitleUpdated(title);
        eventSink.onCurrentUserUpdate();
    }

    public void setUIControllerApi(long uiControllerApi) {
        this.uiControllerApi = uiControllerApi;
    }

    public int getAnnoTool() {
        return annoTool;
    }

    public void setAnnoTool(int tool) {
        annoTool = tool;
        eventSink.updateCurrentTool(tool);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        eventSink.updateColor(color);
    }

    public void setMultiColor(int color) {
    }

    public void setShapeColor(int color) {
    }

    public void setScribbleColor(int color) {
    }

    public int getPenWidth() {
        return penWidth;
    }

    public void setPenWidth(int width) {
        penWidth = width;
        eventSink.updatePenWidth(width);
    }

    public void setScribbleThickness(int thickness) {
    }

    public void setLineThickness(int thickness) {
    }

    public void setLineDash(int lineType) {
    }

    public void setLineHeadStart(int head) {
    }

    public void setLineHeadEnd(int head) {
    }

    public void setShapeTransparency(int transparency) {
    }

    public boolean isIndicatorVisible() {
        return indicatorVisible;
    }

    public void setIndicatorVisibility(boolean visible) {
        indicatorVisible = visible;
    }

    public boolean isProfileAvatarVisible() {
        return profileAvatarVisible;
    }

    /** Whiteboards are saved to the cloud as they change. */
    public boolean getCloudSavingSetting() {
        return cloudSaving;
    }

    public AnnotationProtos.AnnoUserInfo getDCSUser(int userIndex) {
        for (AnnotationProtos.AnnoUserInfo user : dcsUsers) {
            if (user.getIndex() == userIndex) {
                return user;
            }
        }
        return null;
    }

    public List<AnnotationProtos.AnnoUserInfo> getDCSUserAll(boolean requestAvatarPath) {
        return new ArrayList<>(dcsUsers);
    }

    /** Gives every user of the whiteboard the role; 0 when done. */
    public int setDCSUserRoleAll(int role) {
        for (int i = 0; i < dcsUsers.size(); i++) {
            dcsUsers.set(i, dcsUsers.get(i).toBuilder().setRole(role).build());
        }
        return 0;
    }

    public AnnotationProtos.UserInfoAndPrivilege getCDCUser() {
        return cdcUser;
    }

    public List<AnnotationProtos.AnnoWbPageInfo> getPageInfoList() {
        return new ArrayList<>(pages);
    }

    public int getWbPageStatus(long pageId) {
        for (AnnotationProtos.AnnoWbPageInfo page : pages) {
            if (page.getPageId() == pageId) {
                return page.getPageStatus();
            }
        }
        return 0;
    }

    public void getPageSnapshot(int pageIndex) {
    }

    /** What the user drew goes on the current page; it can be undone, and what was undone can no longer be redone. */
    public void draw(AnnotationProtos.DrawInfo drawInfo) {
        List<AnnotationProtos.DrawInfo> page = drawings.get(currentPageId);
        if (page == null) {
            return;
        }
        page.add(drawInfo);
        undone.clear();
        ZmAnnotationMgr.getInstance().getRenderEventSink().receiveDrawInfoList(
                AnnotationProtos.DrawInfoList.newBuilder().addDrawInfo(drawInfo).build().toByteArray());
        eventSink.updateUndoRedoStatus(true, false);
    }

    public void undo() {
        List<AnnotationProtos.DrawInfo> page = drawings.get(currentPageId);
        if (page == null || page.isEmpty()) {
            return;
        }
        undone.add(page.remove(page.size() - 1));
        drawPage();
    }

    public void redo() {
        List<AnnotationProtos.DrawInfo> page = drawings.get(currentPageId);
        if (page == null || undone.isEmpty()) {
            return;
        }
        page.add(undone.remove(undone.size() - 1));
        drawPage();
    }

    /** The render sink draws the current page again from what it holds. */
    private void drawPage() {
        List<AnnotationProtos.DrawInfo> page = drawings.get(currentPageId);
        AnnoRenderEventSink renderSink = ZmAnnotationMgr.getInstance().getRenderEventSink();
        renderSink.clear((int) currentPageId, 0);
        renderSink.receiveDrawInfoList(AnnotationProtos.DrawInfoList.newBuilder().addAllDrawInfo(page).build().toByteArray());
        renderSink.endDraw();
        eventSink.updateUndoRedoStatus(!page.isEmpty(), !undone.isEmpty());
    }

    public void group() {
    }

    public void unGroup() {
    }

    public void makePermanent() {
    }

    /** The current page is drawn into the page cache and reported exported, as the engine exports a page. */
    public void export(int type) {
        AnnoRenderEventSink renderSink = ZmAnnotationMgr.getInstance().getRenderEventSink();
        renderSink.updateCacheBitmapBegin(currentPageId, 1f, 0, 0);
        renderSink.receiveDrawInfoList(AnnotationProtos.DrawInfoList.newBuilder().addAllDrawInfo(drawings.get(currentPageId)).build().toByteArray());
        renderSink.updateCacheBitmap(true, true);
    }

    /** The users are invited to the whiteboard (as viewers unless they have a role). */
    public void asyncRequestSharing(List<AnnotationProtos.CloudWBUser> users) {
        for (AnnotationProtos.CloudWBUser user : users) {
            dcsUsers.add(AnnotationProtos.AnnoUserInfo.newBuilder().setIndex(nextUserIndex())
                    .setId(user.getId()).setName(user.getName()).setRole(user.hasRole() ? user.getRole() : ROLE_VIEWER).build());
        }
        eventSink.onAsyncRespondSharing(0);
    }

    private long nextUserIndex() {
        long index = 0;
        for (AnnotationProtos.AnnoUserInfo user : dcsUsers) {
            index = Math.max(index, user.getIndex());
        }
        return index + 1;
    }

    public void asyncRequestShareLink(int scope, int role) {
    }

    public void gotoPage(long pageId) {
        if (getWbPageStatus(pageId) == 0) {
            return;
        }
        if (pageId != currentPageId) {
            undone.clear();
        }
        currentPageId = pageId;
        drawPage();
        eventSink.updateCurrentPage(pageId);
    }

    /** A new empty page after the others, which becomes the current one. */
    public void addPage() {
        long pageId = nextPageId++;
        pages.add(AnnotationProtos.AnnoWbPageInfo.newBuilder().setPageId(pageId).setPageStatus(PAGE_STATUS_LOADED).build());
        drawings.put(pageId, new ArrayList<>());
        updatePageList();
        gotoPage(pageId);
    }

    /** The last page stays; deleting the current page goes to the first of the others. */
    public void deletePage(long pageId) {
        if (pages.size() <= 1 || getWbPageStatus(pageId) == 0) {
            return;
        }
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).getPageId() == pageId) {
                pages.remove(i);
                break;
            }
        }
        drawings.remove(pageId);
        updatePageList();
        if (pageId == currentPageId) {
            gotoPage(pages.get(0).getPageId());
        }
    }

    private void updatePageList() {
        long[] pageIds = new long[pages.size()];
        for (int i = 0; i < pages.size(); i++) {
            pageIds[i] = pages.get(i).getPageId();
        }
        eventSink.updatePageList(pageIds);
    }

    public void renameWhiteboard(String name) {
        title = ConfInstManager.getInstance().getDefaultConfInst().getCloudDocumentMgr().renameDocument(docId, name);
        eventSink.onDocTitleUpdated(title);
    }

    /**
     * The whiteboard the request names (its id, or the open one's name, as its top bar asks) goes to the trash: the
     * meeting holds it no more; the open one closes, and my share of it ends as Stop my share ends it. A request
     * for no whiteboard the meeting holds is answered as failed (1), and nothing is dropped. The deleted notice
     * carries the name the meeting held for the dropped whiteboard.
     */
    public void asyncRequestDeleteWhiteboard(String docId) {
        boolean open = this.docId != null && (docId.equals(this.docId) || docId.equals(title));
        String deleted = open ? this.docId : docId;
        IConfInst confInst = ConfInstManager.getInstance().getDefaultConfInst();
        ConfAppProtos.CloudDocumentItem document = confInst.getCloudDocumentMgr().findCloudDocument(deleted);
        if (document == null) {
            eventSink.onAsyncRespondDeleteWhiteboard(1);
            return;
        }
        if (open) {
            this.docId = null;
            pages.clear();
            drawings.clear();
        }
        eventSink.onAsyncRespondDeleteWhiteboard(0);
        if (deleted.equals(confInst.getCloudDocumentMgr().getActiveDocID())) {
            confInst.getShareObj().stopShare();
        }
        confInst.getCloudDocumentMgr().dropDocument(deleted);
        CmmCloudDocumentEventSinkUI.getInstance().notifyDocumentDeleted(document.getDocName());
    }

    public void asyncRequestDASUserList() {
        eventSink.onAsyncRespondDASUserList(AnnotationProtos.DASUserListResponse.newBuilder()
                .setRspCode(0).addAllAnnoUserInfoList(dcsUsers).setAccountName("").build().toByteArray());
    }

    public void asyncRequestDASUserRemove(List<AnnotationProtos.CloudWBUser> users) {
        for (AnnotationProtos.CloudWBUser user : users) {
            for (int i = dcsUsers.size() - 1; i >= 0; i--) {
                if (dcsUsers.get(i).getId().equals(user.getId())) {
                    dcsUsers.remove(i);
                }
            }
        }
        eventSink.onAsyncRespondDASUserRemove(0);
    }

    /** Each user gets the role the request gives them. */
    public void asyncRequestChangingDASUserRole(List<AnnotationProtos.CloudWBUser> users) {
        for (AnnotationProtos.CloudWBUser user : users) {
            for (int i = 0; i < dcsUsers.size(); i++) {
                if (dcsUsers.get(i).getId().equals(user.getId())) {
                    dcsUsers.set(i, dcsUsers.get(i).toBuilder().setRole(user.getRole()).build());
                }
            }
        }
        eventSink.onAsyncRespondChangingDASUserRole(AnnotationProtos.ChangeDASUserRoleResponse.newBuilder()
                .setRspCode(0).addAllUser(users).build().toByteArray());
    }

    public void asyncRequestUserAvatar(String userId, String url) {
    }
}
