/*
 * Declares what the main meeting's conference instance adds on top of IConfInst. It covers the
 * waiting-room (on-hold) list and removing attendees, view-only counts, and video-layout queries
 * and downloads. It also covers the sign-in paths for joining, master-user lookups, and the
 * answers to prompts such as webinar role, video privacy and webinar registration, along with
 * polls and the end-to-end security code. Only signatures are declared here, so every result comes
 * from whichever class implements the interface.
 */
package com.belrozo.videobox.conference.jni.confinst;

import com.belrozo.videobox.confapp.CmmSessionBrandingAppearanceConfig;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.jni.CmmMasterUserList;

import java.util.List;

import org.json.JSONObject;

/**
 * The default (main meeting) conference instance: adds the layout, on-hold list and login calls.
 */
public interface IDefaultConfInst extends IConfInst {
    List<CmmUser> getClientOnHoldUserList();

    /**
     * Attendees are named here by a JID string, while the master-user lookups below take the
     * numeric node ID.
     */
    boolean expelAttendee(String userJid);

    boolean isViewOnlyMeeting();

    int getViewOnlyTelephonyUserCount();

    boolean isImmerseModeOn();

    String getFloatLayoutAsXml();

    String getHostVideoLayoutID();

    int getVideoLayoutCropMode();

    void downloadVideoLayout(String layoutId);

    void authenticateMyIdp();

    void notifyPTStartLogin(String url);

    void confirmChangeWebinarRole(boolean agree);

    void loginToJoinMeeting();

    void loginToJoinMeetingForGuest();

    void continueJoinAsGuest();

    /**
     * ZmBaseConfInst has a method with this same signature, and its body is empty.
     */
    void notifyConfLeaveReason(String reason, boolean leave);

    CmmMasterUserList getMasterUserList();

    CmmUser getMasterUserById(long nodeId);

    /** The user waits in the waiting room (on hold). */
    boolean isUserOnHold(CmmUser user);

    /** Asks for the user's verified identity (IdP). */
    void requestUserIdpInfo(long nodeId);

    /** The user of the config's GUID gets its name tag. */
    boolean setSessionBrandingAppearance(CmmSessionBrandingAppearanceConfig config);

    /** My answer to the join preview: join with my video on, or off. */
    void onUserConfirmVideoPrivacy(boolean withVideo);

    /** The host's upgrade of this free meeting; the billing answer comes as the upgrade command. */
    void upgradeThisFreeMeeting();

    /** Whether my pronouns show to the meeting. */
    void shareMyPronouns(boolean share);

    /** My name and email for the webinar's registration, or that I don't join (cancel). */
    void onUserRegisterWebinar(String email, String screenName, boolean cancel);

    /** The end-to-end encrypted meeting's security code ("" in any other meeting). */
    String getE2EMeetingSecurityCode();

    /** The questions of the meeting's poll with that title, each with its choices. */
    List<JSONObject> getPollQuestions(String poll);

    /** I vote in the poll: the index of the choice I picked for each question. */
    void submitPoll(String poll, List<Integer> answers);
}
