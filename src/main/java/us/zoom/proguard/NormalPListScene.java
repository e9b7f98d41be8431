/*
 * Builds the participant list from three section adapters joined into one ConcatAdapter.
 * onUserListChanged sorts every matching user into the waiting section or the in-meeting section
 * and loads both, while the single-user handlers and setFilter route later changes to the helper
 * with both adapters. silentModeEnabled, fixed at construction, decides whether waiting users are
 * listed at all. The footer and search-header visibility are derived afterwards from how many rows
 * each section holds.
 */
package us.zoom.proguard;

import android.content.Context;

import androidx.recyclerview.widget.ConcatAdapter;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.plist.adapter.NormalPListAdapter;
import com.belrozo.videobox.plist.adapter.SearchDummyAdapter;
import com.belrozo.videobox.plist.adapter.WaitingListAdapter;
import com.belrozo.videobox.plist.scene.BasePListScene;
import com.belrozo.videobox.plist.scene.ZmPListSceneHelper;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.zoom.module.data.model.DataModelEvent;

/**
 * The participant list of a meeting that is neither a webinar nor end-to-end encrypted: the search row, the
 * users in the waiting room (when the host may admit them), then the users in the meeting.
 */
public class NormalPListScene extends BasePListScene {
    private final SearchDummyAdapter headerAdapter;
    private final NormalPListAdapter userAdapter;
    private final WaitingListAdapter silentUserAdapter;

    public NormalPListScene(Context context) {
        headerAdapter = new SearchDummyAdapter(context);
        userAdapter = new NormalPListAdapter(context);
        userAdapter.setInMeeting(true);
        silentUserAdapter = new WaitingListAdapter();
        // isWebinarMode comes from the base scene and is read once here, so a later change to it
        // does not change whether waiting users are listed.
        silentModeEnabled = ZmPListSceneHelper.isSilentModeSupported(isWebinarMode);
    }

    @Override
    public void attachAdapters(ConcatAdapter listAdapter) {
        // The helper receives the user, waiting and header adapters and places them in the shared
        // list adapter; the scene keeps the list adapter for later use.
        ZmPListSceneHelper.addAdapters(listAdapter, userAdapter, silentUserAdapter, headerAdapter);
        this.listAdapter = listAdapter;
    }

    @Override
    public void onUserListChanged(CmmUserList userList, String screenName) {
        // Users carrying an important tag are grouped by a numeric key, the rest by a string key,
        // before the helper loads both groups into the user adapter.
        HashMap<Long, ArrayList<PListUserItem>> impTagMap = new HashMap<>();
        HashMap<String, List<PListUserItem>> normalItemMap = new HashMap<>();
        ArrayList<PListSilentUserItem> silentList = new ArrayList<>();
        for (int i = 0; i < userList.getUserCount(); i++) {
            CmmUser user = userList.getUserAt(i);
            // Null entries and users whose screen name does not contain the search text are
            // skipped, so a refresh only ever loads filtered rows.
            if (user == null || !user.containsKeyInScreenName(screenName)) {
                continue;
            }
            // A user in the waiting room never reaches the in-meeting section; if silent mode is
            // off, such a user is dropped entirely.
            if (user.inSilentMode()) {
                if (silentModeEnabled) {
                    silentList.add(new PListSilentUserItem(user));
                }
            } else if (!user.isViewOnlyUserCanTalk()) {
                PListUserItem item = new PListUserItem(user);
                // Rows start unselected on every refresh.
                item.setSelected(false);
                if (item.hasImpTag()) {
                    MeetingUserUtils.addImpTagItem(item, impTagMap);
                } else {
                    MeetingUserUtils.addNormalItem(1, item, user, normalItemMap,
                            ConfInstManager.getInstance().getConfStatusByType(1));
                }
            }
        }
        // The waiting adapter is only appended to when there is something to add; an empty refresh
        // leaves its rows unchanged.
        if (!silentList.isEmpty()) {
            silentUserAdapter.appendUsers(silentList);
        }
        ZmPListSceneHelper.loadUserItems(normalItemMap, impTagMap, userAdapter, screenName);
    }

    @Override
    public boolean handleUserChange(CmmUser user, int itemAction) {
        // The helper decides between the two adapters using silentModeEnabled, so a waiting user
        // is not shown when silent mode is off.
        return ZmPListSceneHelper.shouldShowUser(user, itemAction, userAdapter, silentUserAdapter, silentModeEnabled);
    }

    @Override
    public boolean handleUserEvent(int action, CmmUser user, int itemAction) {
        // The action code is not used; every user event is handled as a plain user change.
        return handleUserChange(user, itemAction);
    }

    @Override
    public void updateVisibility() {
        // The footer shows only when both sections have rows. For example, 2 waiting users and 0
        // in-meeting users give no footer.
        userAdapter.setFooterShown(silentUserAdapter.getDataSize() > 0 && userAdapter.getDataSize() > 0);
    }

    @Override
    public void setFilter(String screenName) {
        ZmPListSceneHelper.applyFilter(screenName, userAdapter, silentUserAdapter);
    }

    /** A user who left: the row goes from whichever section holds it. */
    @Override
    public boolean isItemVisible(CmmUser user, long itemId) {
        // The waiting-section removal is stored first, and isUserItemVisible is evaluated before
        // the ||, so both removals always run even when the first one already succeeded.
        boolean removed = silentUserAdapter.removeItemById(itemId);
        return isUserItemVisible(itemId) || removed;
    }

    @Override
    public boolean isUserItemVisible(long userId) {
        // Despite the name, this removes the user's row from the in-meeting section and returns
        // whether a row was removed.
        return userAdapter.removeUser(userId);
    }

    @Override
    public boolean isSilentUserVisible(CmmUser user, int itemAction) {
        // The checks run in order, so the waiting adapter is queried only for a user in silent
        // mode while silent mode is enabled.
        return user.inSilentMode() && silentModeEnabled && silentUserAdapter.isUserVisible(user, itemAction);
    }

    @Override
    public void refreshUserAdapter() {
        ZmPListSceneHelper.refreshAdapter(userAdapter);
    }

    @Override
    public void onModelChanged(DataModelEvent dataModelEvent) {
    }

    @Override
    public void updateHeader(boolean needDummy) {
        // The dummy search row shows only when the caller asks for it and the in-meeting section
        // has enough visible rows.
        headerAdapter.setDummyVisible(needDummy && userAdapter.hasEnoughVisibleItems());
    }
}
