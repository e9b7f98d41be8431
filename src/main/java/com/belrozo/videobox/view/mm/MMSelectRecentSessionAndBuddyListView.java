/*
 * Keeps three pieces of state. allItems is rebuilt from the messenger's chat sessions by
 * reloadAllItems. shownItems is the subset whose names hold the keyword, rebuilt by refreshList
 * along with a fresh adapter. selectedIds holds the chosen item ids and outlives both rebuilds.
 * The setters configure the picker before onParentStart loads and shows it; messenger updates
 * reload and refresh the same way, while search results only filter again. Row taps go through
 * onRowClicked, which updates selectedIds and tells the listener.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The recent-session picker's list: my chats (groups and contacts) by name, each checked when chosen; a tap
 * chooses or unchooses it and tells the listener. The search keyword keeps the rows whose name holds it;
 * preselected rows start chosen (and stay so when preselection is not to be undone); in folder mode (or when
 * adding to a group) only contacts are listed. No account here has information barriers.
 */
public class MMSelectRecentSessionAndBuddyListView extends ListView {

    /** What the picker's screen hears of the choice. */
    public interface SelectionListener {
        void onSelectionChanged();

        void onItemSelected(boolean isAdd, MMBuddyItem item);

        void onListIdle();

        void onListLoaded();

        void resetListForeground();
    }

    /** Whether an information barrier hides contacts from the list. */
    public interface OnInformationBarriesListener {
        void onInformationBarriesChanged(boolean hasInformationBarrier);
    }

    /**
     * Filled only by reloadAllItems, in the messenger's session order.
     */
    private final List<MMBuddyItem> allItems = new ArrayList<>();
    /**
     * Parallel to the adapter's rows, so a list position indexes this list directly.
     */
    private final List<MMBuddyItem> shownItems = new ArrayList<>();
    /**
     * Kept across reloads and filtering so checks survive both. Rows are matched against it by
     * getItemId.
     */
    private final Set<String> selectedIds = new HashSet<>();
    private SelectionListener listener;
    private OnInformationBarriesListener informationBarriesListener;
    private Fragment parentFragment;
    private String keyword = "";
    /**
     * setmPreselected adds these to selectedIds, and reloadAllItems appends group members on every
     * reload, so the list can hold duplicates; contains still works.
     */
    private List<String> preselected = new ArrayList<>();
    /**
     * True by default, so preselected rows cannot be unchosen unless this is turned off.
     */
    private boolean preselectedDisable = true;
    private boolean containsE2E = true;
    private boolean containsBlock;
    private boolean onlySameOrg;
    private boolean externalUsersCanAddExternalUsers = true;
    private boolean folderMode;
    private boolean containMyNotes;
    private boolean webSearchMode;
    private String groupId = "";
    private String folderId;

    public MMSelectRecentSessionAndBuddyListView(Context context) {
        super(context);
        // Multiple choice mode lets setItemChecked mark several rows at once and makes a tap
        // toggle a row's check.
        setChoiceMode(CHOICE_MODE_MULTIPLE);
        setOnItemClickListener((parent, row, position, id) -> onRowClicked(position));
    }

    public MMSelectRecentSessionAndBuddyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_MULTIPLE);
        setOnItemClickListener((parent, row, position, id) -> onRowClicked(position));
    }

    public void setParentFragment(Fragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setOnInformationBarriesListener(OnInformationBarriesListener listener) {
        this.informationBarriesListener = listener;
    }

    public void setContainsE2E(boolean containsE2E) {
        this.containsE2E = containsE2E;
    }

    public void setContainsBlock(boolean containsBlock) {
        this.containsBlock = containsBlock;
    }

    public void setmPreselected(List<String> preselected) {
        // Null becomes an empty list; a given list is kept as is, not copied. Ids from an earlier
        // call stay in selectedIds.
        this.preselected = preselected == null ? new ArrayList<>() : preselected;
        selectedIds.addAll(this.preselected);
    }

    public void setmPreselectedDisable(boolean preselectedDisable) {
        this.preselectedDisable = preselectedDisable;
    }

    public void setOnlySameOrg(boolean onlySameOrg) {
        this.onlySameOrg = onlySameOrg;
    }

    public void setmIsExternalUsersCanAddExternalUsers(boolean externalUsersCanAddExternalUsers) {
        this.externalUsersCanAddExternalUsers = externalUsersCanAddExternalUsers;
    }

    /** The group being added to: its members are listed as chosen. */
    public void setGroupId(String groupId) {
        this.groupId = groupId == null ? "" : groupId;
    }

    public void setmIsFolderMode(boolean folderMode) {
        this.folderMode = folderMode;
    }

    public void setmFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setmContainMyNotes(boolean containMyNotes) {
        this.containMyNotes = containMyNotes;
    }

    public void setIsWebSearchMode(boolean webSearchMode) {
        this.webSearchMode = webSearchMode;
    }

    /**
     * Reloads before refreshing, so the first show reflects the messenger; onParentResume only
     * refreshes.
     */
    public void onParentStart() {
        reloadAllItems();
        refreshList();
    }

    public void onParentResume() {
        refreshList();
    }

    /** Reads my chats again from the messenger. */
    public void reloadAllItems() {
        // Cleared first, so a missing messenger leaves an empty list rather than stale rows.
        allItems.clear();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger == null) {
            return;
        }
        ZoomGroup group = messenger.getGroupById(groupId);
        // Member jids are added to both selectedIds and preselected, so with preselectedDisable
        // they are locked. They match a row only where the row's item id equals the jid.
        if (group != null) {
            for (ZoomBuddy member : group.getMembers()) {
                selectedIds.add(member.getJid());
                preselected.add(member.getJid());
            }
        }
        for (int i = 0; i < messenger.getChatSessionCount(); i++) {
            ZoomChatSession session = messenger.getSessionAt(i);
            if (session.isGroup()) {
                // Groups are left out in folder mode and when adding to an existing group, so only
                // contacts remain.
                if (!folderMode && group == null) {
                    allItems.add(new MMSelectGroupsListItem(getContext(), session.getSessionGroup()));
                }
            } else if (!messenger.blockUserIsBlocked(session.getSessionId()) || containsBlock) {
                allItems.add(new MMSelectContactsListItem(IMAddrBookItem.fromZoomBuddy(session.getSessionBuddy())));
            }
        }
        if (informationBarriesListener != null) {
            // Reports no barrier after every reload.
            informationBarriesListener.onInformationBarriesChanged(false);
        }
    }

    /** Shows the rows the keyword matches, each checked when chosen. */
    public void refreshList() {
        shownItems.clear();
        // Both sides are lowercased with Locale.ROOT, so matching ignores case the same way in
        // every locale; for example, "an" keeps "Ann" and "Dan".
        String key = keyword.toLowerCase(Locale.ROOT);
        List<String> names = new ArrayList<>();
        for (MMBuddyItem item : allItems) {
            String name = item.getScreenName() == null ? "" : item.getScreenName();
            if (key.isEmpty() || name.toLowerCase(Locale.ROOT).contains(key)) {
                shownItems.add(item);
                names.add(name);
            }
        }
        // A new adapter clears every check, so the loop below applies them again from selectedIds.
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < shownItems.size(); i++) {
            setItemChecked(i, selectedIds.contains(shownItems.get(i).getItemId()));
        }
        if (listener != null) {
            listener.onListLoaded();
        }
    }

    public void filter(String keyword) {
        // Trimmed, so a blank keyword shows every row.
        this.keyword = keyword == null ? "" : keyword.trim();
        refreshList();
    }

    /** Unchooses an item whose span was taken out of the selection field. */
    public void unselectItem(MMSelectContactsListItem item) {
        // Refreshes and notifies only when the id was actually chosen, because remove returns
        // false otherwise.
        if (item != null && selectedIds.remove(item.getItemId())) {
            refreshList();
            if (listener != null) {
                listener.onSelectionChanged();
            }
        }
    }

    private void onRowClicked(int position) {
        MMBuddyItem item = shownItems.get(position);
        boolean locked = preselectedDisable && preselected.contains(item.getItemId());
        // Read before any change: true when the row was not chosen yet.
        boolean isAdd = !selectedIds.contains(item.getItemId());
        // ListView has already toggled the tapped row, so a locked row is checked again, and the
        // listener hears nothing.
        if (locked) {
            setItemChecked(position, true);
            return;
        }
        // The check mark is already toggled by ListView, so only selectedIds needs updating here.
        if (isAdd) {
            selectedIds.add(item.getItemId());
        } else {
            selectedIds.remove(item.getItemId());
        }
        if (listener != null) {
            // onItemSelected comes before onSelectionChanged, so the screen learns which item
            // changed before it reacts to the new total.
            listener.onItemSelected(isAdd, item);
            listener.onSelectionChanged();
        }
    }

    /** A contact's name or presence changed: the list shows it again. */
    public void onBuddyInfoUpdated(String buddyJid) {
        // Any buddy change rebuilds the whole list; buddyJid does not narrow it.
        reloadAllItems();
        refreshList();
    }

    public void onGroupInfoUpdated(String groupId) {
        reloadAllItems();
        refreshList();
    }

    public void onGroupAction(int actionType, GroupAction groupAction, String groupId) {
        reloadAllItems();
        refreshList();
    }

    /** The engine's local search answered: the contacts it found are what the keyword already keeps. */
    public void onLocalSearchResult(String keyword, List<String> matchedBuddies) {
        // Both search callbacks ignore their results and only apply the keyword to the loaded
        // rows.
        filter(keyword);
    }

    /** The chat directory's search answered (no directory here beyond my chats). */
    public void onWebSearchResult(String keyword, int result) {
        filter(keyword);
    }
}
