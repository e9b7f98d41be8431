/*
 * Static routines that read conference state from ConfInstManager and act on a scene's section
 * adapters. In the E2E scene they follow one pattern: addAdapters fixes the section order once,
 * and loadUserItems fills the present section after the scene has sorted users into maps.
 * shouldShowUser and applyFilter pass a single user or a search term to both the silent and
 * present sections, and refreshAdapter re-sorts and redraws. isSilentModeSupported decides whether
 * scenes keep a separate silent section, and getE2eIdCount reads the device id map the E2E scene
 * rebuilds.
 */
package com.belrozo.videobox.plist.scene;

import androidx.recyclerview.widget.ConcatAdapter;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.jni.CmmMasterUserList;
import com.belrozo.videobox.conference.jni.confinst.IConfStatus;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfInst;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.plist.adapter.NormalPListAdapter;
import com.belrozo.videobox.plist.adapter.SearchDummyAdapter;
import com.belrozo.videobox.plist.adapter.WaitingListAdapter;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.zoom.proguard.PListSilentUserItem;
import us.zoom.proguard.PListUserItem;
import us.zoom.videomeetings.R;

public class ZmPListSceneHelper {

    public enum StatusPListItem {
        MySelf,
        Host,
        ComputerAudio,
        RaisedHands,
        Cohost,
        Interpreter,
        UnmuteAudio,
        Others
    }

    /**
     * isMaster picks the master-conference checks over the meeting checks. Either silent-mode
     * support or waiting-list-on-entry support is enough, but only for a user with host privilege.
     * For example, silent mode supported without host privilege gives false, and a missing context
     * also gives false.
     */
    public static boolean isSilentModeSupported(boolean isMaster) {
        CmmConfContext context = ConfInstManager.getInstance().getDefaultConfInst().getConfContext();
        if (context == null) {
            return false;
        }
        boolean supportSilentMode;
        boolean supportPutInWaitingList;
        if (isMaster) {
            supportSilentMode = context.isMasterConfSupportSilentMode();
            supportPutInWaitingList = context.isMasterConfSupportPutUserinWaitingListUponEntry();
        } else {
            supportSilentMode = context.isMeetingSupportSilentMode();
            supportPutInWaitingList = context.supportPutUserinWaitingListUponEntryFeature();
        }
        return (supportSilentMode || supportPutInWaitingList) && ConfHelper.hasHostPrivilege();
    }

    /**
     * Returns null when there is no default conference context; otherwise the type-1 instance's
     * list, which callers still null-check.
     */
    public static CmmUserList getConfUserList() {
        ConfInstManager confInstManager = ConfInstManager.getInstance();
        if (confInstManager.getDefaultConfContext() == null) {
            return null;
        }
        return confInstManager.getConfInstByType(1).getUserList();
    }

    /**
     * A ConcatAdapter shows children in the order added, so the header comes first, then silent
     * users, then present users. Null adapters are skipped without leaving a gap.
     */
    public static void addAdapters(ConcatAdapter listAdapter,
            NormalPListAdapter userAdapter,
            WaitingListAdapter silentUserAdapter,
            SearchDummyAdapter headerAdapter) {
        if (headerAdapter != null) {
            listAdapter.addAdapter(headerAdapter);
        }
        if (silentUserAdapter != null) {
            listAdapter.addAdapter(silentUserAdapter);
        }
        if (userAdapter != null) {
            listAdapter.addAdapter(userAdapter);
        }
    }

    public static void applyFilter(String screenNameFilter, 
            NormalPListAdapter userAdapter,
            WaitingListAdapter silentUserAdapter) {
        if (silentUserAdapter != null) {
            silentUserAdapter.filter(screenNameFilter);
        }
        if (userAdapter != null) {
            userAdapter.filter(screenNameFilter);
        }
    }

    /**
     * Adds nothing unless the normal map has items or a remote admin exists. It splits normal
     * items into paired users and view-only users, optionally appends synthetic admin rows to the
     * paired list, and then loads paired rows, waiting rows and tagged groups into the adapter.
     */
    public static void loadUserItems(
            HashMap<String, List<PListUserItem>> normalItemMap,
            HashMap<Long, ArrayList<PListUserItem>> impTagMap,
            NormalPListAdapter userAdapter,
            String screenNameFilter) {
        ConfInstManager confInstManager = ConfInstManager.getInstance();
        IDefaultConfStatus defaultConfStatus = confInstManager.getDefaultConfStatus();
        IConfStatus confStatus = confInstManager.getConfStatusByType(1);
        boolean showRemoteAdmin = false;
        // The remote admin counts only when both status objects are available.
        if (defaultConfStatus != null && confStatus != null) {
            showRemoteAdmin = defaultConfStatus.isRemoteAdminExisting();
        }

        IDefaultConfContext context = ConfInstManager.getInstance().getDefaultConfContext();
        // A missing context counts as no MMR virtual-user support, which leaves the assistant
        // admin row still possible.
        boolean supportMMR = context != null ? context.isMMRSupportSubscribeVirtualUser() : false;
        if (!normalItemMap.isEmpty() || showRemoteAdmin) {
            if (userAdapter != null) {
                ArrayList<PListUserItem> pairUsers = new ArrayList<>();
                ArrayList<PListUserItem> viewOnlyList = new ArrayList<>();
                MeetingUserUtils.splitNormalItems(normalItemMap, pairUsers, viewOnlyList);
                // The remote admin row has no user and type 1. It is added only when there are no
                // view-only items, outside webinars, and when its label matches the search term.
                if (showRemoteAdmin && viewOnlyList.isEmpty()
                        && !ConfHelper.isWebinar()) {
                    //添加远程操作用户
                    VideoBoxApplication videoBoxApplication = VideoBoxApplication.getNonNullInstance();
                    PListUserItem item = new PListUserItem(null);
                    item.setType(1);
                    item.setName(videoBoxApplication.getResources().getString(R.string.zm_remote_admin_label_218048));
                    if (item.matchesFilter(screenNameFilter)) {
                        pairUsers.add(item);
                    }
                }
                // The assistant admin row (type 2, no user) needs no MMR virtual-user support, an
                // existing assistant admin, no view-only items and a non-webinar meeting. Unlike
                // the remote admin row, it is added without checking the search term.
                if (!supportMMR && (confStatus != null && defaultConfStatus != null
                        && defaultConfStatus.isAssistantAdminExisting()) && viewOnlyList.isEmpty()
                        && !ConfHelper.isWebinar()) {
                    //添加AssistAdmin用户
                    PListUserItem item = new PListUserItem(null);
                    item.setType(2);
                    item.setName(VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_assistant_admin_name_255811));
                    pairUsers.add(item);
                }

                userAdapter.addItems(pairUsers);
                userAdapter.addWaitingItems(viewOnlyList);

                if (impTagMap != null) {
                    userAdapter.addMultiUserItems(impTagMap);
                }
            }
        }
    }

    /**
     * True if either section accepts the user. The silent section is asked when silent mode is
     * supported (it drops a user who left silent mode). The normal section is asked only for users where
     * isViewOnlyUserCanTalk is false. Both can be asked for the same user.
     */
    public static boolean shouldShowUser(CmmUser user, int itemAction, 
            NormalPListAdapter userAdapter,
            WaitingListAdapter silentUserAdapter,
            boolean silentModeSupported) {
        boolean hit = false;
        if (silentModeSupported && (silentUserAdapter != null)) {
            hit = silentUserAdapter.isUserVisible(user, itemAction);
        }
        if (!user.isViewOnlyUserCanTalk() && userAdapter != null) {
            boolean visible = userAdapter.isUserVisible(user, itemAction);
            hit = hit || visible;
        }
        return hit;
    }

    public static void refreshAdapter(NormalPListAdapter userAdapter) {
        if (userAdapter != null) {
            // Sorting comes before the notify so the redraw shows the new order.
            userAdapter.sortItems();
            userAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Gives 0 outside E2E meetings or when no context exists; otherwise the count recorded for
     * deviceId in the E2E id map.
     */
    public static int getE2eIdCount(String deviceId) {
        int count = 0;
        IDefaultConfContext context = ConfInstManager.getInstance().getDefaultConfContext();
        boolean isE2eMeeting = context != null ? context.isE2EEncMeeting() : false;
        if (isE2eMeeting) {
            count = ConfDataHelper.getInstance().getCountFromE2EIdMap(deviceId);
        }
        return count;
    }

    /**
     * Looks up each guid in the master user list and appends only the users still in silent mode.
     * It returns true only when something was appended, and false for an empty input, a missing
     * master list, or no silent users.
     */
    public static boolean addSilentUsers(List<String> silentList, WaitingListAdapter silentUserAdapter) {
        IDefaultConfInst confInst = ConfInstManager.getInstance().getDefaultConfInst();
        ArrayList<PListSilentUserItem> silentUsers = new ArrayList<>();
        CmmMasterUserList masterUserList = confInst.getMasterUserList();
        if (masterUserList == null) {
            return false;
        }
        for (String node : silentList) {
            CmmUser user = masterUserList.getUserByGuid(node);
            if (user == null) {
                continue;
            }
            boolean isSilent = user.inSilentMode();
            if (isSilent) {
                PListSilentUserItem item = new PListSilentUserItem(user);
                silentUsers.add(item);
            }
        }
        if (!silentUsers.isEmpty()) {
            // The adapter is dereferenced only here, so a null adapter is tolerated only when no
            // silent user is found.
            silentUserAdapter.appendUsers(silentUsers);
            return true;
        }
        return false;
    }
}
