/*
 * Event callbacks with no result. Seven of them repeat in RenderUnitListener, and RenderingUnit
 * extends both, so one implementation answers both.
 */
package us.zoom.proguard;

/** A render unit as the render-view handlers see it: it follows the meeting's events about the user it shows. */
public interface RenderUnitBase {
    void onWatermarkStatusChanged();

    void onActiveVideoChanged();

    void onNetworkRestrictionModeChanged();

    void onNameChanged(ActiveUserData activeUser);

    void onNameTagChanged(ActiveUserData activeUser);

    /**
     * Two overloads: one takes the changed users' UsersStatusInfo and one takes no argument.
     */
    void onNetworkStatusChanged(UsersStatusInfo usersStatusInfo);

    void onNetworkStatusChanged();

    void onSkintoneChanged(ActiveUserData activeUser);

    void onSpotlightStatusChanged();

    void onAttentionWhitelistChanged();

    void onAvatarPermissionChanged();
}
