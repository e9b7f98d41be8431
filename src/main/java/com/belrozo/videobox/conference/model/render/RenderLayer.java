/*
 * The contract of a layer drawn over a render unit. The host unit passes on its size and position
 * changes, render operations, accessibility text and meeting events. Every event method has an
 * empty default, so a layer overrides only what it follows. LayerIndexComparator puts layers in
 * ascending layer index.
 */
package com.belrozo.videobox.conference.model.render;

import java.util.Comparator;
import java.util.List;

import us.zoom.proguard.ActiveUserData;
import us.zoom.proguard.RenderOperation;
import us.zoom.proguard.RenderingUnit;
import us.zoom.proguard.UsersStatusInfo;

/**
 * A layer drawn over a render unit (name tag, border, emoji...): it follows its host unit's size and position and
 * the meeting events the unit hands on. Layers of a unit are ordered by layer index.
 */
public interface RenderLayer {
    /**
     * Binds the layer to the unit whose geometry and events it follows afterwards.
     */
    void setHostUnit(RenderingUnit hostUnit);
    int getLayerIndex();
    /**
     * Together with getExtensionHeight, the space the layer reports beyond its host unit.
     */
    int getExtensionWidth();
    int getExtensionHeight();
    /**
     * Both old and new sizes are passed, so a layer can scale or move its content relative to the
     * old size.
     */
    void onHostUnitSizeChanged(int oldWidth, int oldHeight, int newWidth, int newHeight);
    void onHostUnitPositionChanged(int oldLeft, int oldTop, int newLeft, int newTop);
    /**
     * The host hands over its list of RenderOperation, and the layer adds or applies what it
     * needs.
     */
    void doRenderOperations(List<RenderOperation> renderOperations);
    /**
     * Appends to the shared builder, so the unit can build one accessibility text from all its
     * layers in order.
     */
    void appendAccText(StringBuilder sb);
    /**
     * The three check methods let the host start, stop or update the layer's extension.
     */
    void checkStartExtension();
    void checkStopExtension();
    void checkUpdateExtension();

    // the meeting events a layer may follow (each ignored unless the layer takes it)
    default void onBeforeSwitchCamera() {
    }

    /**
     * The events come in two forms, with and without data; a layer overrides the form its host
     * calls.
     */
    default void onAfterSwitchCamera() {
    }

    default void onAudioStatusChanged(UsersStatusInfo usersStatusInfo) {
    }

    default void onAudioStatusChanged() {
    }

    default void onVideoStatusChanged(UsersStatusInfo usersStatusInfo) {
    }

    default void onVideoStatusChanged() {
    }

    default void onNetworkStatusChanged(UsersStatusInfo usersStatusInfo) {
    }

    default void onNetworkStatusChanged() {
    }

    default void onNameChanged(ActiveUserData activeUserData) {
    }

    default void onPictureReady(UsersStatusInfo usersStatusInfo) {
    }

    default void onPictureReady() {
    }

    default void onSkintoneChanged(ActiveUserData activeUserData) {
    }

    default void onAvatarPermissionChanged() {
    }

    default void onActiveVideoChanged() {
    }

    default void onVideoFocusModeWhitelistChanged() {
    }

    default void onAttentionWhitelistChanged() {
    }

    default void onSpotlightStatusChanged() {
    }

    default void onNameTagChanged(ActiveUserData displayNameTagData) {
    }

    default void onNetworkRestrictionModeChanged() {
    }

    default void onWatermarkStatusChanged() {
    }

    /** Orders layers by layer index; two layers with the same index count as one. */
    class LayerIndexComparator implements Comparator<RenderLayer> {
        /**
         * Ascending order, so 3, 1, 2 sort to 1, 2, 3; with a stable List.sort, equal indexes keep
         * their insertion order.
         */
        @Override
        public int compare(RenderLayer a, RenderLayer b) {
            // Integer.compare avoids the overflow that subtraction would give, such as
            // Integer.MIN_VALUE minus 1.
            return Integer.compare(a.getLayerIndex(), b.getLayerIndex());
        }
    }
}
