/*
 * Mutable state behind one participant-list section header, filled by the scene and read by the
 * header view. Every flag starts false except expanded. titleRes is reachable through two accessor
 * pairs, and showHeader through setShowHeader and setVisible.
 */
package us.zoom.proguard;

/**
 * The header of a participant-list section: its title (from a string resource with the count), an action
 * text, and which of its parts show. A collapsed section shows its header only.
 */
public class PListHeaderInfo {
    private String title;
    /**
     * Shared by getTitleRes/setTitleRes and getTitleResId/setTitleResId, so setting it through
     * either pair changes what both pairs return.
     */
    private int titleRes;
    private String actionText;
    /**
     * Starts false, so a header stays hidden until the scene turns it on.
     */
    private boolean showHeader;
    private boolean showFooter;
    private boolean expandable;
    /**
     * Starts true, so a new section shows its rows until it is collapsed.
     */
    private boolean expanded = true;
    private boolean showGRAction;
    private boolean actionVisible;
    private boolean moreVisible;
    private boolean viewAttendeesVisible;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    /**
     * Same field as getTitleRes.
     */
    public int getTitleResId() {
        return titleRes;
    }

    /**
     * Writes the same field as setTitleRes; the last write through either pair wins.
     */
    public void setTitleResId(int titleResId) {
        this.titleRes = titleResId;
    }

    public String getActionText() {
        return actionText;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    /** The section's header shows (the same as setShowHeader). */
    public void setVisible(boolean visible) {
        this.showHeader = visible;
    }

    public boolean isShowFooter() {
        return showFooter;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public boolean isExpandable() {
        return expandable;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isShowGRAction() {
        return showGRAction;
    }

    public void setShowGRAction(boolean showGRAction) {
        this.showGRAction = showGRAction;
    }

    public boolean isActionVisible() {
        return actionVisible;
    }

    public void setActionVisible(boolean actionVisible) {
        this.actionVisible = actionVisible;
    }

    public boolean isMoreVisible() {
        return moreVisible;
    }

    public void setMoreVisible(boolean moreVisible) {
        this.moreVisible = moreVisible;
    }

    public boolean isViewAttendeesVisible() {
        return viewAttendeesVisible;
    }

    public void setViewAttendeesVisible(boolean viewAttendeesVisible) {
        this.viewAttendeesVisible = viewAttendeesVisible;
    }
}
