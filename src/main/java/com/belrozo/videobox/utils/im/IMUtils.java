/*
 * Static chat helpers that mostly query the engine through PTApp. They use getZoomMessenger for
 * the signed-in user's messenger and getZoomFileContentMgr for files, and treat a null answer as
 * signed out or unavailable. The file checks all find files through getZoomFile, which tries the
 * message's file list by index before the web file id. The remaining helpers are pure: regex
 * checks for call addresses, duration formatting, file-type and colour lookups, plus a sort choice
 * stored in PreferenceUtil.
 */
package com.belrozo.videobox.utils.im;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.WebUrlHelper;
import com.belrozo.videobox.view.mm.MMZoomFile;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.videomeetings.R;

/**
 * Chat helpers shared by the chat screens: what a tapped link is, durations, file kinds and the personal
 * note (the signed-in user's chat with themself).
 */
public class IMUtils {
    /**
     * PreferenceUtil key read by getFileSortType and written by saveFileSortType, stored as a
     * long.
     */
    private static final String FILE_SORT_TYPE = "chat_files_sort_type";
    /**
     * Matches sip: or sips: in any case, then exactly one @ with no spaces on either side;
     * sip:room@host matches, but sip:a@b@c does not.
     */
    private static final Pattern SIP_ADDRESS = Pattern.compile("(?i)^sips?:[^@\\s]+@[^@\\s]+$");
    private static final Pattern H323_ADDRESS =
            Pattern.compile("^(\\d{1,3}\\.){3}\\d{1,3}(##\\d+)?$");
    /**
     * callto: followed by at least one non-space character; the whole trimmed string must match.
     */
    private static final Pattern CALL_LINK = Pattern.compile("(?i)^callto:\\S+$");
    /**
     * Eight avatar background colours, chosen in turn by getClassificationColorRes.
     */
    private static final int[] CLASSIFICATION_COLORS = {R.color.zm_abbr_avatar_bg_1, R.color.zm_abbr_avatar_bg_2,
            R.color.zm_abbr_avatar_bg_3, R.color.zm_abbr_avatar_bg_4, R.color.zm_abbr_avatar_bg_5,
            R.color.zm_abbr_avatar_bg_6, R.color.zm_abbr_avatar_bg_7, R.color.zm_abbr_avatar_bg_8};

    /** Where the emoji package of a version is downloaded from: the chat's web domain (none here: ""). */
    public static String getEmojiPackageUrl(String version) {
        String domain = WebUrlHelper.getWebDomain();
        // An empty domain gives an empty result rather than a relative path; otherwise the version
        // is inserted as given, so version 3 gives the domain followed by /emoji/emojione_3.zip.
        return domain.isEmpty() ? "" : domain + "/emoji/emojione_" + version + ".zip";
    }

    /** Chat links can be made and followed while the user's chat is signed in. */
    public static boolean isDeepLinkEnabled() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        // Needs both a messenger and its deep-link manager; if either is null, links count as off.
        return zoomMessenger != null && zoomMessenger.getDeepLinkManager() != null;
    }

    /** A message's file: the one at its index in the message, else the one with its web id. */
    public static MMZoomFile getZoomFile(MMFileContentMgr fileContentMgr, String sessionId, String messageId,
                                         long fileIndex, String webFileId) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        ZoomChatSession session = zoomMessenger == null ? null : zoomMessenger.getSessionById(sessionId);
        ZoomMessage message = session == null ? null : session.getMessageById(messageId);
        // fileIndex is checked against the list size before the cast to int, so a negative or
        // too-large index falls through to the web id lookup, as does a missing messenger, session
        // or message.
        if (message != null && fileIndex >= 0 && fileIndex < message.getAllMMZoomFiles().size()) {
            return message.getAllMMZoomFiles().get((int) fileIndex);
        }
        // fileContentMgr must not be null here, and every caller in this class checks it first; a
        // null file means the web id is unknown.
        ZoomFile file = fileContentMgr.getFileWithWebFileID(webFileId);
        // Wraps the engine file in an MMZoomFile so it takes the same checks as entries from the
        // message list.
        return file == null ? null : MMZoomFile.initWithZoomFile(file);
    }

    /** A message's file can be shared on: it is uploaded and the chat server still has it (available). */
    public static boolean isFileReady(FragmentActivity activity, String sessionId, String messageId, long fileIndex,
                                      String webFileId, boolean available) {
        MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        // The result needs all three: the caller's availability flag, a file that is found, and
        // one that is not still pending.
        MMZoomFile file = fileContentMgr == null ? null
                : getZoomFile(fileContentMgr, sessionId, messageId, fileIndex, webFileId);
        return available && file != null && !file.isPending();
    }

    /** Whether some file of a message is not downloaded yet and may be (no file is restricted here). */
    public static boolean canDownloadFiles(FragmentActivity activity, String sessionId, String messageId,
                                           String messageXMPPId, List<ZoomMessage.FileID> fileIds) {
        MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        // fileIds must not be null; an empty list returns false, and the loop stops at the first
        // file that is found, not yet downloaded and not restricted.
        for (ZoomMessage.FileID fileId : fileIds) {
            MMZoomFile file = fileContentMgr == null ? null
                    : getZoomFile(fileContentMgr, sessionId, messageId, fileId.fileIndex, fileId.fileWebID);
            // A file that cannot be found is skipped rather than ending the check.
            if (file != null && !file.isFileDownloaded()
                    && !isFileRestricted(sessionId, messageId, fileId.fileIndex, fileId.fileWebID)) {
                return true;
            }
        }
        return false;
    }

    /** Whether every file of a message has its downloaded copy, which saving copies. */
    public static boolean canSaveFiles(String sessionId, String messageId, List<ZoomMessage.FileID> fileIds) {
        MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        // A null or empty id list means there is nothing to save, so the answer is false.
        if (fileContentMgr == null || fileIds == null || fileIds.isEmpty()) {
            return false;
        }
        for (ZoomMessage.FileID fileId : fileIds) {
            MMZoomFile file = getZoomFile(fileContentMgr, sessionId, messageId, fileId.fileIndex, fileId.fileWebID);
            // One missing or undownloaded file makes the whole message unsaveable.
            if (file == null || !file.isFileDownloaded()) {
                return false;
            }
        }
        return true;
    }

    /** Whether every file of a message may be sent on: found, uploaded and not restricted. */
    public static boolean canSendFiles(String sessionId, String messageId, List<ZoomMessage.FileID> fileIds) {
        MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        // fileIds must not be null; an empty list returns false.
        if (fileContentMgr == null || fileIds.isEmpty()) {
            return false;
        }
        for (ZoomMessage.FileID fileId : fileIds) {
            MMZoomFile file = getZoomFile(fileContentMgr, sessionId, messageId, fileId.fileIndex, fileId.fileWebID);
            // A pending file is still on its way to the server, so the message cannot be sent on
            // yet.
            if (file == null || file.isPending()
                    || isFileRestricted(sessionId, messageId, fileId.fileIndex, fileId.fileWebID)) {
                return false;
            }
        }
        return true;
    }

    /** Whether the account's file policy keeps a message's file from being moved on: no policy here. */
    public static boolean isFileRestricted(String sessionId, String messageId, long fileIndex, String webFileId) {
        // Always false, so the restriction tests in the download and send checks never exclude a
        // file.
        return false;
    }

    /** The manager a fragment's dialogs go to, or null when it can't take one (not added, or state saved). */
    @Nullable
    public static FragmentManager getSafeFragmentManager(Fragment fragment) {
        // isAdded is checked first because getParentFragmentManager throws when the fragment has
        // no manager; isStateSaved is checked because committing a transaction after the state is
        // saved throws IllegalStateException.
        if (fragment == null || !fragment.isAdded() || fragment.getParentFragmentManager().isStateSaved()) {
            return null;
        }
        return fragment.getParentFragmentManager();
    }

    /** The chat screens' error for the engine's answer to making a group: the engine here answers with them. */
    public static int convertMakeGroupError(int error) {
        return error;
    }

    /** The chat screens' error for the engine's answer to adding members: the engine here answers with them. */
    public static int convertAddBuddyError(int error) {
        return error;
    }

    /** Whether a chat id is the signed-in user's. */
    public static boolean isMyself(String jid) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        ZoomBuddy myself = zoomMessenger == null ? null : zoomMessenger.getMyself();
        // A null jid or no signed-in user gives false.
        return myself != null && myself.getJid().equals(jid);
    }

    /** A room system's call address (sip:room@host). */
    public static boolean isValidZoomRoomCall(String url) {
        // Trimming first means whitespace around the address is ignored.
        return url != null && SIP_ADDRESS.matcher(url.trim()).matches();
    }

    /** An H.323 room address: an IPv4 address, optionally with ##meeting number. */
    public static boolean isValidH323ServerHelper(String url) {
        return url != null && H323_ADDRESS.matcher(url.trim()).matches();
    }

    public static boolean isValidCallLink(String url) {
        // Trimmed first; null gives false.
        return url != null && CALL_LINK.matcher(url.trim()).matches();
    }

    /** A voice clip's length in seconds as it is read: 5'' or 1'05''. */
    public static String formatAudioLength(long seconds) {
        // Under a minute only seconds are shown, so 5 gives 5''; negative values also take this
        // branch.
        if (seconds < 60) {
            return seconds + "''";
        }
        // Minutes are not capped and seconds are zero-padded: 65 gives 1'05'', and 3600 gives
        // 60'00''.
        return String.format(Locale.US, "%d'%02d''", seconds / 60, seconds % 60);
    }

    /** A recording time in seconds as a clock: 00:05. */
    public static String formatDuration(long seconds) {
        // There is no hour field, so minutes can pass two digits: 125 gives 02:05, and 6000 gives
        // 100:00.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Picture file types: 1 picture, 4 GIF, 5 PNG. */
    public static boolean isImageFile(int fileType) {
        return fileType == 1 || fileType == 4 || fileType == 5;
    }

    /** The personal note is there for a signed-in user. */
    public static boolean isPersonalNoteEnabled() {
        return PTApp.getInstance().getZoomMessenger() != null;
    }

    /** The personal note is the signed-in user's chat with themself. */
    public static boolean isPersonalNoteJid(String jid) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        ZoomBuddy myself = zoomMessenger == null ? null : zoomMessenger.getMyself();
        // A null jid or no signed-in user gives false.
        return myself != null && jid != null && jid.equals(myself.getJid());
    }

    /** The colour of a classification level's tag, by the level's colour index. */
    public static int getClassificationColorRes(int colorIndex) {
        // floorMod keeps the index within 0 to 7 for any int, negatives included: 9 gives 1, and
        // -1 gives 7.
        return CLASSIFICATION_COLORS[Math.floorMod(colorIndex, CLASSIFICATION_COLORS.length)];
    }

    /** Opens a link of a chat in the browser; nothing for an empty one. */
    public static void openUrl(@Nullable Context context, @Nullable String url) {
        // A null or empty url is ignored; anything else is handed over unchanged, with no scheme
        // added.
        if (context != null && url != null && !url.isEmpty()) {
            UIUtils.openUrl(context, url);
        }
    }

    /** Whether a chat file may be opened here: it must be one the signed-in user's chats hold. */
    public static boolean checkCanOpenFile(@Nullable Activity activity, @Nullable String webFileId) {
        MMFileContentMgr mgr = PTApp.getInstance().getZoomFileContentMgr();
        if (activity == null || mgr == null || webFileId == null) {
            return false;
        }
        // The file object only proves that the id is known, so it is released right after the
        // lookup; the result then rests on the null test and the transfer switch.
        ZoomFile file = mgr.getFileWithWebFileID(webFileId);
        mgr.destroyFileObject(file);
        return file != null && !PTApp.getInstance().isFileTransferDisabled();
    }

    /** The chat files' sort the user chose last (2 relevance, 3 name, 6 newest; 0 none yet). */
    public static int getFileSortType() {
        // Stored as a long and narrowed to int; reads 0 until saveFileSortType is first called.
        return (int) PreferenceUtil.readLongValue(FILE_SORT_TYPE, 0);
    }

    public static void saveFileSortType(int sortType) {
        PreferenceUtil.saveLongValue(FILE_SORT_TYPE, sortType);
    }

    /** A voice message's recorded time (seconds) as it is read: 5'' or 1'05''. */
    public static String getVoiceRecordTime(long seconds) {
        // Negative times are clamped to 0, giving 0''.
        return formatAudioLength(Math.max(0, seconds));
    }

    /** Whether I may post in the group: the messenger's groups have no announcers-only mode, so every member may. */
    public static boolean isAnnouncer(String groupId) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        // True for any group the messenger can find by id; no role is looked up.
        return zoomMessenger != null && zoomMessenger.getGroupById(groupId) != null;
    }

    /** Whether the group is limited to a meeting's chat: the messenger's groups are plain chats. */
    public static boolean isMioLimitChat(String groupId) {
        // Always false, for every group id.
        return false;
    }

    /** Pending contacts (people invited by e-mail) are shown to a signed-in user. */
    public static boolean isPendingContactEnabled() {
        return PTApp.getInstance().getZoomMessenger() != null;
    }

    /** Reactions to messages: for a signed-in user. */
    public static boolean isReactionEnable() {
        // Same rule as isPendingContactEnabled and isReplyEnable: the feature is on whenever a
        // messenger is present.
        return PTApp.getInstance().getZoomMessenger() != null;
    }

    /** Replies in threads: for a signed-in user. */
    public static boolean isReplyEnable() {
        return PTApp.getInstance().getZoomMessenger() != null;
    }

    /** Whether the contact is a room system: the contacts of the messenger are people. */
    public static boolean isZoomRoom(String jid) {
        // Always false, so no contact is treated as a room system.
        return false;
    }
}
