package com.belrozo.annotate;

import com.belrozo.annotate.protos.AnnotationProtos;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the annotation engine's UI controller (no native engine here): keeps the tool settings the
 * toolbar sets (tool, colors, widths, line and shape styles, cursor indicator) and the whiteboard's users
 * and pages as the engine last reported them. Requests to the whiteboard service (share, share link,
 * rename, delete, user list, avatars, export) and page changes have no service here and get no answer.
 */
public class AnnoUIControllerMgr {
    private long uiControllerApi;
    private int annoTool;
    private int color;
    private int multiColor;
    private int shapeColor;
    private int scribbleColor;
    private int penWidth;
    private int scribbleThickness;
    private int lineThickness;
    private int lineDash;
    private int lineHeadStart;
    private int lineHeadEnd;
    private int shapeTransparency;
    private boolean indicatorVisible = true;
    private final List<AnnotationProtos.AnnoUserInfo> dcsUsers = new ArrayList<>();
    private final List<AnnotationProtos.AnnoWbPageInfo> pages = new ArrayList<>();

    public void setUIControllerApi(long uiControllerApi) {
        this.uiControllerApi = uiControllerApi;
    }

    public void setAnnoTool(int tool) {
        annoTool = tool;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setMultiColor(int color) {
        multiColor = color;
    }

    public void setShapeColor(int color) {
        shapeColor = color;
    }

    public void setScribbleColor(int color) {
        scribbleColor = color;
    }

    public void setPenWidth(int width) {
        penWidth = width;
    }

    public void setScribbleThickness(int thickness) {
        scribbleThickness = thickness;
    }

    public void setLineThickness(int thickness) {
        lineThickness = thickness;
    }

    public void setLineDash(int lineType) {
        lineDash = lineType;
    }

    public void setLineHeadStart(int head) {
        lineHeadStart = head;
    }

    public void setLineHeadEnd(int head) {
        lineHeadEnd = head;
    }

    public void setShapeTransparency(int transparency) {
        shapeTransparency = transparency;
    }

    public boolean isIndicatorVisible() {
        return indicatorVisible;
    }

    public void setIndicatorVisibility(boolean visible) {
        indicatorVisible = visible;
    }

    public boolean isProfileAvatarVisible() {
        return true;
    }

    /** Whiteboards are saved to the cloud as they change. */
    public boolean getCloudSavingSetting() {
        return true;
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
        return AnnotationProtos.UserInfoAndPrivilege.getDefaultInstance();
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

    public void undo() {
    }

    public void redo() {
    }

    public void group() {
    }

    public void unGroup() {
    }

    public void makePermanent() {
    }

    public void export(int type) {
    }

    public void asyncRequestSharing(List<AnnotationProtos.CloudWBUser> users) {
    }

    public void asyncRequestShareLink(int scope, int role) {
    }

    public void gotoPage(long pageId) {
    }

    public void addPage() {
    }

    public void deletePage(long pageId) {
    }

    public void renameWhiteboard(String name) {
    }

    public void asyncRequestDeleteWhiteboard(String docId) {
    }

    public void asyncRequestDASUserList() {
    }

    public void asyncRequestDASUserRemove(List<AnnotationProtos.CloudWBUser> users) {
    }

    public void asyncRequestChangingDASUserRole(List<AnnotationProtos.CloudWBUser> users) {
    }

    public void asyncRequestUserAvatar(String userId, String url) {
    }
}
