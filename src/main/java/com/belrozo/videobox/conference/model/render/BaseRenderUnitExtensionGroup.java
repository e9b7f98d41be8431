/*
 * Composite layer that holds child layers and passes every RenderLayer call on to them. Children
 * are kept in a TreeSet ordered by the layer comparator, so each call reaches them in that order.
 * A child the comparator ranks equal to one already held is not added. The group's own state is
 * the host unit, which setHostUnit stores and pushes down to the children present at that moment.
 * Size changes flow the other way: a child extension reports to its parent through
 * onChildSizeChange, which here only logs.
 */
package com.belrozo.videobox.conference.model.render;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.TreeSet;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ActiveUserData;
import us.zoom.proguard.RenderOperation;
import us.zoom.proguard.RenderingUnit;
import us.zoom.proguard.UsersStatusInfo;

public abstract class BaseRenderUnitExtensionGroup implements RenderLayer {

    private static final String TAG = "ZmBaseRenderUnitExtensionGroup";

    @NonNull
    protected RenderingUnit mHostUnit;

    /**
     * Iteration follows the comparator's order, not insertion order. When the comparator returns
     * 0, TreeSet.add keeps the existing child and returns false.
     */
    private TreeSet<RenderLayer> mChildrenSet = new TreeSet<RenderLayer>(new RenderLayer.LayerIndexComparator());

    protected void addChild(@NonNull RenderLayer extension){
        // The result of add is ignored, so a rejected child is dropped silently. A child added
        // after setHostUnit gets no host unit until setHostUnit is called again.
        mChildrenSet.add(extension);
    }

    @Override
    public void appendAccText(StringBuilder sb) {
        // Each child appends into the one shared builder in comparator order, so the final text is
        // their pieces joined in that order.
        for(RenderLayer extension : mChildrenSet){
            extension.appendAccText(sb);
        }
    }

    /**
     * Called by a child extension whose observed size changed or was cleared. Subclasses can
     * override it to react, for example by re-laying out siblings.
     */
    protected void onChildSizeChange(RenderLayer child, int oldWidth, int oldHeight, int newWidth, int newHeight) {
        ZMLog.d(TAG, "onChildSizeChange() called with: child = [" + child + "], oldWidth = [" + oldWidth + "], oldHeight = [" + oldHeight + "], newWidth = [" + newWidth + "], newHeight = [" + newHeight + "]");
    }


    @Override
    public void setHostUnit(@NonNull RenderingUnit hostUnit) {
        this.mHostUnit = hostUnit;
        for(RenderLayer extension : mChildrenSet){
            // Only children already in the set receive the unit, so addChild calls belong before
            // this one.
            extension.setHostUnit(this.mHostUnit);
        }
    }

    @Override
    public void onHostUnitSizeChanged(int oldWidth, int oldHeight, int newWidth, int newHeight) {
        for(RenderLayer extension : mChildrenSet){
            extension.onHostUnitSizeChanged(oldWidth, oldHeight, newWidth, newHeight);
        }
    }

    @Override
    public void onHostUnitPositionChanged(int oldLeft, int oldTop, int newLeft, int newTop) {
        for(RenderLayer extension : mChildrenSet){
            extension.onHostUnitPositionChanged(oldLeft, oldTop, newLeft, newTop);
        }
    }

    @Override
    public void doRenderOperations(List<RenderOperation> renderOperations) {
        // Every child receives the same list object, so any change one child makes to it is
        // visible to the children after it.
        for(RenderLayer extension : mChildrenSet){
            extension.doRenderOperations(renderOperations);
        }
    }

    @Override
    public void checkStartExtension() {
        // Start, stop and update requests go to every child; the group adds no condition of its
        // own.
        for(RenderLayer extension : mChildrenSet){
            extension.checkStartExtension();
        }
    }

    @Override
    public void checkStopExtension() {
        for(RenderLayer extension : mChildrenSet){
            extension.checkStopExtension();
        }
    }

    @Override
    public void checkUpdateExtension() {
        for(RenderLayer extension : mChildrenSet){
            extension.checkUpdateExtension();
        }
    }

    @Override
    public void onBeforeSwitchCamera() {
        for(RenderLayer extension : mChildrenSet){
            extension.onBeforeSwitchCamera();
        }
    }

    @Override
    public void onAfterSwitchCamera() {
        for(RenderLayer extension : mChildrenSet){
            extension.onAfterSwitchCamera();
        }
    }

    @Override
    public void onAudioStatusChanged(@Nullable UsersStatusInfo usersStatusInfo) {
        // Status info is passed on unchanged, null included. The no-argument overloads are
        // forwarded separately to the matching no-argument method.
        for(RenderLayer extension : mChildrenSet){
            extension.onAudioStatusChanged(usersStatusInfo);
        }
    }

    @Override
    public void onAudioStatusChanged() {
        for(RenderLayer extension : mChildrenSet){
            extension.onAudioStatusChanged();
        }
    }

    @Override
    public void onVideoStatusChanged(@Nullable UsersStatusInfo usersStatusInfo) {
        for(RenderLayer extension : mChildrenSet){
            extension.onVideoStatusChanged(usersStatusInfo);
        }
    }

    @Override
    public void onVideoStatusChanged() {
        for(RenderLayer extension : mChildrenSet){
            extension.onVideoStatusChanged();
        }
    }

    @Override
    public void onNetworkStatusChanged(@Nullable UsersStatusInfo usersStatusInfo) {
        for(RenderLayer extension : mChildrenSet){
            extension.onNetworkStatusChanged(usersStatusInfo);
        }
    }

    @Override
    public void onNetworkStatusChanged() {
        for(RenderLayer extension : mChildrenSet){
            extension.onNetworkStatusChanged();
        }
    }

    @Override
    public void onNameChanged(@Nullable ActiveUserData activeUserData) {
        // User data is handed on as received, with no filtering by user.
        for(RenderLayer extension : mChildrenSet){
            extension.onNameChanged(activeUserData);
        }
    }

    @Override
    public void onPictureReady(UsersStatusInfo usersStatusInfo) {
        // This info parameter has no nullability annotation, unlike the others, but it is
        // forwarded the same way.
        for(RenderLayer extension : mChildrenSet){
            extension.onPictureReady(usersStatusInfo);
        }
    }

    @Override
    public void onPictureReady() {
        for(RenderLayer extension : mChildrenSet){
            extension.onPictureReady();
        }
    }

    @Override
    public void onSkintoneChanged(@Nullable ActiveUserData activeUserData) {
        for(RenderLayer extension : mChildrenSet){
            extension.onSkintoneChanged(activeUserData);
        }
    }

    @Override
    public void onAvatarPermissionChanged() {
        for(RenderLayer extension : mChildrenSet){
            extension.onAvatarPermissionChanged();
        }
    }

    @Override
    public void onActiveVideoChanged() {
        for(RenderLayer extension : mChildrenSet){
            extension.onActiveVideoChanged();
        }
    }

    @Override
    public void onVideoFocusModeWhitelistChanged() {
        for(RenderLayer extension : mChildrenSet){
            extension.onVideoFocusModeWhitelistChanged();
        }
    }

    @Override
    public void onAttentionWhitelistChanged() {
        for(RenderLayer extension : mChildrenSet){
            extension.onAttentionWhitelistChanged();
        }
    }

    @Override
    public void onSpotlightStatusChanged() {
        for(RenderLayer extension : mChildrenSet){
            extension.onSpotlightStatusChanged();
        }
    }

    @Override
    public void onNameTagChanged(@Nullable ActiveUserData displayNameTagData) {
        for(RenderLayer extension : mChildrenSet){
            extension.onNameTagChanged(displayNameTagData);
        }
    }

    @Override
    public void onNetworkRestrictionModeChanged() {
        // Each callback has its own loop here; a RenderLayer callback with no such loop in this
        // class is not passed to the children.
        for(RenderLayer extension : mChildrenSet){
            extension.onNetworkRestrictionModeChanged();
        }
    }

}
