/*
 * Its callbacks fall into single-user events carrying ActiveUserData, multi-user events carrying
 * UsersStatusInfo, argument-less meeting and layout events, and refresh. Every method returns
 * void, so a listener cannot consume or veto an event.
 */
package us.zoom.proguard;

/**
 * What a thumbnail render view hears of the meeting (user, users and meeting events of its conference instance)
 * and hands on to the handler that renders it.
 */
public interface ThumbnailRenderListener {
    void onUserVideoChanged(ActiveUserData activeUserData);

    void onUserInfoChanged(ActiveUserData activeUserData);

    void onUserDataChanged(ActiveUserData activeUserData);

    void onSwitchCamera(boolean isBefore);

    void onSpotlightStatusChanged();

    void onVideoFocusModeWhitelistChanged();

    void onConfStatusChanged();

    void onUserStatusUpdated();

    void onLayoutChanged();

    void onPtCommonEvent();

    void onUsersInfoChanged(UsersStatusInfo usersStatusInfo);

    void onUsersVideoChanged(UsersStatusInfo usersStatusInfo);

    void onUsersAudioChanged(UsersStatusInfo usersStatusInfo);

    void onUsersDataChanged(UsersStatusInfo usersStatusInfo);

    void onUsersLeft(UsersStatusInfo usersStatusInfo);

    void onRenderDataChanged();

    void refresh();
}
