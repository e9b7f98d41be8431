/*
 * Meeting events reach one view through these methods. Status events carry a conference instance
 * and user ids, name, tag and skin-tone events carry the active user, and the rest carry nothing
 * beyond the camera switch's before/after flag.
 */
package us.zoom.proguard;

/** The meeting's events a one-user video view follows, handed on to its render unit. */
public interface UserVideoCallback {
    void sinkActiveVideoChanged();

    void sinkWatermarkStatus();

    void sinkNetworkRestrictionChanged();

    void sinkPictureReady(UsersStatusInfo usersStatusInfo);

    void sinkUserNameChanged(ActiveUserData activeUserData);

    void sinkUserNameTagChanged(ActiveUserData activeUserData);

    void sinkSwitchCamera(boolean isBefore);

    void sinkSkintoneChanged(ActiveUserData activeUserData);

    void sinkMyAudioTypeChanged();

    void sinkAvatarPermissionChanged();

    void onUserVideoStatusChanged(UsersStatusInfo status);

    void onUserVideoQualityChanged(UsersStatusInfo status);

    void onUserAudioStatus(UsersStatusInfo status);

    void updateAspectMode();

    void onSpotlightStatusChanged();

    void onVideoFocusModeWhitelistChanged();
}
