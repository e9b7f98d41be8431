/*
 * Camera, audio, video and picture callbacks plus two setters. Seven callbacks share their
 * signatures with RenderUnitBase, so a class implementing both writes each of those once.
 */
package us.zoom.proguard;

/**
 * A render unit as a scrollable gallery's proxy reaches it: the meeting events it follows about the user it shows.
 * Every rendering unit is one (RenderingUnit extends it).
 */
public interface RenderUnitListener {
    void onActiveVideoChanged();

    void onAfterSwitchCamera();

    void onBeforeSwitchCamera();

    void onAudioStatusChanged();

    /**
     * The status callbacks come in pairs, with and without a UsersStatusInfo, and an
     * implementation must provide both.
     */
    void onAudioStatusChanged(UsersStatusInfo usersStatusInfo);

    void onAvatarPermissionChanged();

    void onNameChanged(ActiveUserData activeUser);

    void onNameTagChanged(ActiveUserData activeUser);

    void onPictureReady();

    void onPictureReady(UsersStatusInfo usersStatusInfo);

    void onSkintoneChanged(ActiveUserData activeUser);

    void onSpotlightStatusChanged();

    void onVideoFocusModeWhitelistChanged();

    void onVideoStatusChanged();

    void onVideoStatusChanged(UsersStatusInfo usersStatusInfo);

    void onWatermarkStatusChanged();

    /**
     * Returns a boolean, unlike the void callbacks around it.
     */
    boolean setAspectMode(int aspectMode);

    void startOrStopExtensions(boolean running);
}
