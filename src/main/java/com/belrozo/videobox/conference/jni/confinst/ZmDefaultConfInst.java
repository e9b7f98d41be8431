package com.belrozo.videobox.conference.jni.confinst;

import com.belrozo.videobox.confapp.CmmSessionBrandingAppearanceConfig;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.conference.jni.CmmMasterUserList;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the meeting engine's default (main meeting) conference instance, type 1 (no native engine
 * here): a plain meeting with no view-only attendees, immersive mode or custom video layout.
 */
public class ZmDefaultConfInst extends ZmBaseConfInst implements IDefaultConfInst {
    private static final ZmDefaultConfInst instance = new ZmDefaultConfInst();
    private String videoLayoutId = "";

    private ZmDefaultConfInst() {
        super(1);
    }

    public static IDefaultConfInst getDefaultConfInst() {
        return instance;
    }

    public static ZmBaseConfInst getBaseDefaultConfInst() {
        return instance;
    }

    @Override
    public List<CmmUser> getClientOnHoldUserList() {
        List<CmmUser> onHold = new ArrayList<>();
        CmmUserList users = getUserList();
        for (int i = 0; i < users.getUserCount(); i++) {
            CmmUser user = users.getUserAt(i);
            if (user.inSilentMode() && user != getMyself()) {
                onHold.add(user);
            }
        }
        return onHold;
    }

    /** No webinar attendees (known by their JID) are in the stand-in meeting, so none is expelled. */
    @Override
    public boolean expelAttendee(String userJid) {
        return false;
    }

    @Override
    public boolean isViewOnlyMeeting() {
        return false;
    }

    @Override
    public int getViewOnlyTelephonyUserCount() {
        return 0;
    }

    @Override
    public boolean isImmerseModeOn() {
        return false;
    }

    @Override
    public String getFloatLayoutAsXml() {
        return "";
    }

    @Override
    public String getHostVideoLayoutID() {
        return videoLayoutId;
    }

    @Override
    public int getVideoLayoutCropMode() {
        return 0;
    }

    @Override
    public void downloadVideoLayout(String layoutId) {
        videoLayoutId = layoutId == null ? "" : layoutId;
    }

    @Override
    public void authenticateMyIdp() {
    }

    @Override
    public void notifyPTStartLogin(String url) {
    }

    /** The stand-in meeting is no webinar: there is no role change to confirm. */
    @Override
    public void confirmChangeWebinarRole(boolean agree) {
    }

    /** No sign-in server: signing in to join starts nothing. */
    @Override
    public void loginToJoinMeeting() {
    }

    @Override
    public void loginToJoinMeetingForGuest() {
    }

    /** The stand-in meeting lets guests in: the join goes on. */
    @Override
    public void continueJoinAsGuest() {
    }

    /** Joining with video starts my camera; without, it stays off. */
    @Override
    public void onUserConfirmVideoPrivacy(boolean withVideo) {
        if (withVideo) {
            getVideoObj().startMyVideo(0);
        } else {
            getVideoObj().stopMyVideo(0);
        }
    }

    @Override
    public CmmMasterUserList getMasterUserList() {
        return new CmmMasterUserList(getUserList());
    }

    @Override
    public CmmUser getMasterUserById(long nodeId) {
        return getUserById(nodeId);
    }

    @Override
    public boolean isUserOnHold(CmmUser user) {
        return user != null && user.inSilentMode();
    }

    /** No user of the stand-in meetings shares a verified identity, so there is none to ask for. */
    @Override
    public void requestUserIdpInfo(long nodeId) {
    }

    /** The user of the config's GUID gets its name tag; false when no user has that GUID. */
    @Override
    public boolean setSessionBrandingAppearance(CmmSessionBrandingAppearanceConfig config) {
        for (int i = 0; i < getUserList().getUserCount(); i++) {
            CmmUser user = getUserList().getUserAt(i);
            if (!user.getUserGUID().isEmpty() && user.getUserGUID().equals(config.getUserGuid())) {
                config.applyTo(user);
                return true;
            }
        }
        return false;
    }
}
