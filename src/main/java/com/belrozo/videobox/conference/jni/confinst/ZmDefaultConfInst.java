/*
 * Serves as the single main-meeting conference instance, which callers reach as an
 * IDefaultConfInst or as a ZmBaseConfInst, and answers from the user list and meeting data kept by
 * the base class. Immersive view rests on two fields: setImmerseMode stores the host's layout id
 * and the on flag, then notifies ImmersiveStatusMgr, and getHostVideoLayoutID, isImmerseModeOn and
 * getFloatLayoutAsXml read them back; releaseConfResource resets both. Layout packages are
 * class-path resources read by readLayoutPackage, which getFloatLayoutAsXml and
 * downloadVideoLayout both use. Poll questions come from the meeting-data JSON, and submitted
 * answers are kept in a map keyed by poll title.
 */
package com.belrozo.videobox.conference.jni.confinst;

import com.belrozo.videobox.confapp.CmmSessionBrandingAppearanceConfig;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.conference.jni.CmmMasterUserList;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.module.ImmersiveStatusMgr;
import com.belrozo.videobox.utils.meeting.MeetingUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import us.zoom.proguard.ConfStatusEvent;
import us.zoom.proguard.DownloadStatusInfo;

/**
 * Stand-in for the meeting engine's default (main meeting) conference instance, type 1 (no native engine
 * here): a plain meeting with no view-only attendees. The host's immersive view is a layout package the engine has
 * (immersive/<layout id>.xml beside it, its layout XML); a test's own setImmerseMode plays the host turning it on.
 */
public class ZmDefaultConfInst extends ZmBaseConfInst implements IDefaultConfInst {
    /**
     * Created eagerly and returned by both getters, so every caller shares one set of layout,
     * immersive and poll state.
     */
    private static final ZmDefaultConfInst instance = new ZmDefaultConfInst();
    /**
     * Empty rather than null when no layout is set, so getHostVideoLayoutID never returns null,
     * and readLayoutPackage returns no package for it.
     */
    private String hostLayoutId = "";
    private boolean immerseModeOn;
    /**
     * Holds the last answers submitted for each poll title; a new submission under the same title
     * replaces the old list.
     */
    private final Map<String, List<Integer>> pollVotes = new HashMap<>();

    private ZmDefaultConfInst() {
        super(1);
    }

    public static IDefaultConfInst getDefaultConfInst() {
        return instance;
    }

    /**
     * Returns the same object as getDefaultConfInst, typed as the base class; ZmGRConfInst reads
     * the main meeting's user list through this getter.
     */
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
    public void releaseConfResource() {
        super.releaseConfResource();
        // Runs after the base release, so the next meeting starts with immersive view off and an
        // empty host layout.
        hostLayoutId = "";
        immerseModeOn = false;
    }

    /** The questions of the meeting's poll with that title (its data's "pollQuestions": "question" and its "choices"). */
    @Override
    public List<JSONObject> getPollQuestions(String poll) {
        List<JSONObject> questions = new ArrayList<>();
        // Missing meeting data, a missing pollQuestions object or no array under this title all
        // give an empty list, never null; an entry that is not a JSON object is added as null,
        // because optJSONObject returns null for it.
        JSONObject polls = getMeetingData() == null ? null : getMeetingData().optJSONObject("pollQuestions");
        JSONArray list = polls == null ? null : polls.optJSONArray(poll);
        for (int i = 0; list != null && i < list.length(); i++) {
            questions.add(list.optJSONObject(i));
        }
        return questions;
    }

    /** My vote in the poll, kept as the meeting's server would: the choice I picked for each question (-1: none). */
    @Override
    public void submitPoll(String poll, List<Integer> answers) {
        // Stores the caller's list object itself, one entry per question in the order
        // getPollQuestions returns them.
        pollVotes.put(poll, answers);
    }

    /**
     * The host turns the immersive view on with a layout package (null: off); the engine tells the meeting as its
     * server does: the host's layout (command 85), the immersive mode (status 190), the layout to load (command 86).
     */
    public void setImmerseMode(@Nullable String layoutId) {
        // Both fields are set before any notification, so listeners that query isImmerseModeOn or
        // getHostVideoLayoutID during it already see the new values; a null id turns the view off
        // and sets the layout to empty.
        immerseModeOn = layoutId != null;
        hostLayoutId = layoutId == null ? "" : layoutId;
        ImmersiveStatusMgr.getInstance().onConfCmd(getConfinstType(), 85);
        // Status 190 carries 1 when the view is on and 0 when it is off; setImmerseMode(null), for
        // example, sends 0 between the two commands.
        ImmersiveStatusMgr.getInstance().onConfStatusChanged(getConfinstType(), new ConfStatusEvent(190, immerseModeOn ? 1 : 0));
        ImmersiveStatusMgr.getInstance().onConfCmd(getConfinstType(), 86);
    }

    @Override
    public boolean isImmerseModeOn() {
        return immerseModeOn;
    }

    @Override
    public String getFloatLayoutAsXml() {
        // Gives the empty string instead of null when no layout is set or no package exists for
        // it.
        String xml = readLayoutPackage(hostLayoutId);
        return xml == null ? "" : xml;
    }

    /** The layout XML of the package the engine has under this id, null when it has none. */
    @Nullable
    public static String readLayoutPackage(String layoutId) {
        // Looks up immersive/<id>.xml relative to this class's package on the class path;
        // try-with-resources closes the stream on every exit, including the early return.
        try (InputStream in = ZmDefaultConfInst.class.getResourceAsStream("immersive/" + layoutId + ".xml")) {
            // An empty id returns null even if immersive/.xml exists, so a cleared host layout
            // never loads a package.
            if (in == null || layoutId.isEmpty()) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read reports end of stream with -1.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decodes the whole package as UTF-8; a read failure returns null, the same result as
            // a missing package.
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public String getHostVideoLayoutID() {
        return hostLayoutId;
    }

    @Override
    public int getVideoLayoutCropMode() {
        return 0;
    }

    /** The package is fetched from the engine's own (no download server): done, or failed when it has none, later. */
    @Override
    public void downloadVideoLayout(String layoutId) {
        // The package is looked up on the calling thread and marked downloaded in the conference
        // context before the status is posted, so a listener that reacts to the status already
        // finds it marked.
        boolean found = readLayoutPackage(layoutId) != null;
        if (found) {
            getConfContext().setImmersePackageDownloaded(layoutId);
        }
        // Posted to the main looper, so listeners always hear it on the main thread and never from
        // inside this call; a found package reports status 0 with progress 100, a missing one
        // status 4 with progress 0.
        new Handler(Looper.getMainLooper()).post(() -> ImmersiveStatusMgr.getInstance().onDownloadStatusChanged(
                getConfinstType(), new DownloadStatusInfo(layoutId, found ? 0 : 4, found ? 100 : 0)));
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

    /**
     * Joining with video starts my camera; without, it stays off; the meeting screen is told my video's status.
     * The join's preview is done.
     */
    @Override
    public void onUserConfirmVideoPrivacy(boolean withVideo) {
        // Cleared for both choices, before the camera is started or stopped.
        videoPreviewNeeded = false;
        if (withVideo) {
            getVideoObj().startMyVideo(0);
        } else {
            getVideoObj().stopMyVideo(0);
        }
        // The refresh comes after the camera change, so the screen reads my node's new video
        // state.
        MeetingUtils.refreshUserVideoStatus(getMyself().getNodeId());
    }

    @Override
    public CmmMasterUserList getMasterUserList() {
        // Wraps the current user list in a new CmmMasterUserList on every call; the master list
        // and the main list are the same users.
        return new CmmMasterUserList(getUserList());
    }

    @Override
    public CmmUser getMasterUserById(long nodeId) {
        // Master users are looked up in the same list, so a node id resolves to the same CmmUser
        // that getUserById returns.
        return getUserById(nodeId);
    }

    @Override
    public boolean isUserOnHold(CmmUser user) {
        // A null user is never on hold.
        return user != null && user.inSilentMode();
    }

    /** No user of the stand-in meetings shares a verified identity, so there is none to ask for. */
    @Override
    public void requestUserIdpInfo(long nodeId) {
    }

    /** The user of the config's GUID gets its name tag; false when no user has that GUID. */
    @Override
    public boolean setSessionBrandingAppearance(CmmSessionBrandingAppearanceConfig config) {
        // Scans the users in list order and applies the config only to the first match; users with
        // an empty GUID are skipped, so a config with an empty GUID matches nobody.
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
