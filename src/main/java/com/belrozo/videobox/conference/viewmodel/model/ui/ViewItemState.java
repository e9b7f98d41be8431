package com.belrozo.videobox.conference.viewmodel.model.ui;

import com.belrozo.videobox.conference.model.data.ZmConfViewMode;

import java.util.ArrayList;
import java.util.List;

/**
 * View type and sort order are fixed at construction. The user id list starts empty, while the
 * label and view mode start as null.
 */
public class ViewItemState {
    private final int viewType;
    private final int sortOrder;
    private List<Long> userIds;
    private String label = null;
    boolean selected = false;
    boolean pinned = false;
    /**
     * Unlike the other flags this one has no initializer, so it starts as false by the language
     * default.
     */
    boolean active;
    boolean hidden = false;
    private ZmConfViewMode viewMode = null;
    private boolean refreshToolbar;
    private boolean userJoined;
    private boolean unencryptedUser;
    private String screenName;
    private boolean showSilentModeTip;
    private boolean showE2eAuthTip;

    public ViewItemState(int viewType, int sortOrder) {
        this.sortOrder = sortOrder;
        this.viewType = viewType;
        userIds = new ArrayList<>();
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Returns the live list, so callers that change it change this state too.
     */
    public List<Long> getUserIds() {
        return userIds;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public ZmConfViewMode getViewMode() {
        return viewMode;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setViewMode(ZmConfViewMode viewMode) {
        this.viewMode = viewMode;
    }

    public ZmConfViewMode getSwitchViewMode() {
        return viewMode;
    }

    public void setRefreshToolbar(boolean refreshToolbar) {
        this.refreshToolbar = refreshToolbar;
    }

    public boolean needRefreshToolbar() {
        return refreshToolbar;
    }

    public int getViewType() {
        return viewType;
    }

    /** For a user event, its type is the view type. */
    public int getType() {
        return viewType;
    }

    /** For a user event, its conference instance type is carried as the sort order. */
    public int getInstType() {
        return sortOrder;
    }

    /**
     * Stores the list as given, and null is not rejected. A later getUserIds then returns that
     * same reference.
     */
    public void setUserIds(List<Long> userIds) {
        this.userIds = userIds;
    }

    /** For a user event's state, the event (made with its conference instance and event type). */
    public int getEventType() {
        return sortOrder;
    }

    /** Users joined in this event (the raise-hand tip of the screen closes). */
    public void setUserJoined(boolean userJoined) {
        this.userJoined = userJoined;
    }

    public boolean isDismissTip() {
        return userJoined;
    }

    public void setHasUnencryptedUser(boolean unencryptedUser) {
        this.unencryptedUser = unencryptedUser;
    }

    public boolean hasUnencryptedUser() {
        return unencryptedUser;
    }

    /** The name of the user who joined or left, shown in the notice; null for none. */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getUserName() {
        return screenName;
    }

    /** A user of the event is in the waiting room (silent mode): the host's waiting-room prompt follows. */
    public void setShowSilentModeTip(boolean showSilentModeTip) {
        this.showSilentModeTip = showSilentModeTip;
    }

    public boolean isShowTip() {
        return showSilentModeTip;
    }

    public void setShowE2eAuthTip(boolean showE2eAuthTip) {
        this.showE2eAuthTip = showE2eAuthTip;
    }
}
