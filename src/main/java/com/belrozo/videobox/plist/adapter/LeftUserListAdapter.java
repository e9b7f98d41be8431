/*
 * Backs a participant-list section for users who have left the meeting; it starts collapsed and is
 * sorted by screen name, ignoring case. Items arrive through addUniqueItems and updateUser and
 * leave through removeUser or updateUser with show set to false. Each change refreshes the display
 * state, whose title is fixed once and whose visibility depends only on whether items remain. Rows
 * show the name, an avatar unless the conference disallows avatars, and a times-left label taken
 * from the item's E2E id once that count reaches 4. The header actions do nothing, and
 * isUserVisible always returns false.
 */
package com.belrozo.videobox.plist.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.plist.scene.ZmPListSceneHelper;
import com.belrozo.videobox.view.AvatarView;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.PListItem;
import us.zoom.proguard.PListDisplayState;
import us.zoom.proguard.PListLeftUserItem;
import us.zoom.videomeetings.R;

/** 容纳在PList中显示的离开会议的用户的list */
public class LeftUserListAdapter extends ZmBasePListRecyclerAdapter {

    @Override public ZmBasePListRecyclerAdapter.PListViewHolder createNormalViewHolder(ViewGroup parent, int viewType) {
        return new LeftUserViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_plist_left_user_item, parent, false));
    }

    /**
     * Skips items already present according to equals/contains, then re-sorts the whole list
     * before updating the header. The RecyclerView itself is not notified.
     */
    public void addUniqueItems(List<PListLeftUserItem> list) {
        for (PListLeftUserItem item : list) {
            if (!items.contains(item)) {
                items.add(item);
            }
        }
        sortItems();
        onDataChanged();
    }

    /**
     * Removes every entry that isSameUser matches, not just the first, and skips null entries.
     * Removing through the iterator avoids a ConcurrentModificationException. onDataChanged runs
     * even when nothing matched.
     */
    public void removeUser(CmmUser user) {
        Iterator<PListItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            PListItem item = iterator.next();
            if (item == null || !item.isSameUser(user)) {
                continue;
            }
            iterator.remove();
        }
        onDataChanged();
    }

    @Override public void onMoreClicked() {
    }

    @Override public void onViewAttendeesClicked() {
    }

    /**
     * The title is set once from the left-meeting label, and no count is shown. The section starts
     * collapsed, and later calls change only its visibility.
     */
    @Override public void onDataChanged() {
        if (displayState == null) {
            displayState = new PListDisplayState();
            if (StringUtils.isEmptyOrNull(displayState.getTitle())) {
                String leftLabel = VideoBoxApplication.getNonNullInstance()
                    .getString(R.string.zm_e2e_plist_left_meeting_label_171869);
                displayState.setTitle(leftLabel);
            }
            displayState.setExpanded(false);
        }
        displayState.setVisible(items.size() > 0);
    }

    public void sortItems() {
        Collections.sort(items, new Comparator<PListItem>() {
            @Override public int compare(PListItem x, PListItem y) {
                // Orders rows by screen name ignoring case; for example, "alice" sorts before
                // "Bob".
                return x.getScreenName().compareToIgnoreCase(y.getScreenName());
            }
        });
    }

    /**
     * With show true, the user's item is replaced or appended; with show false, it is removed. The
     * method returns false only when hiding a user that is not listed. After a change, the header
     * state is recomputed and the list is re-sorted. The order of those two steps does not matter
     * here, because the header state depends only on the size.
     */
    public boolean updateUser(CmmUser user, boolean show) {
        PListLeftUserItem item = new PListLeftUserItem(user);
        int position = indexOfItemId(user.getNodeId());
        boolean updated = true;
        if (position >= 0) {
            // refresh the whole item
            if (show) {
                items.set(position, item);
            } else {
                items.remove(position);
            }
        } else {
            if (show) {
                items.add(item);
            } else {
                updated = false;
            }
        }
        if (updated) {
            onDataChanged();
            sortItems();
        }
        return updated;
    }

    @Override public boolean isUserVisible(CmmUser user, int type) {
        return false;
    }

    public class LeftUserViewHolder extends PListViewHolder {
        private TextView screenNameView;
        private AvatarView avatarView;
        private TextView leftCountView;

        public LeftUserViewHolder(View view) {
            super(view);
            screenNameView = view.findViewById(R.id.txtScreenName);
            avatarView = view.findViewById(R.id.avatarView);
            leftCountView = view.findViewById(R.id.txtLeftCount);
        }

        public void bind(final int position) {
            if (items.size() < position || items.size() == 0) {
                return;
            }
            PListItem itemObj = items.get(position);
            if (!(itemObj instanceof PListLeftUserItem)) {
                return;
            }
            final PListLeftUserItem item = (PListLeftUserItem) itemObj;
            screenNameView.setText(item.getScreenName());
            AvatarView.AvatarParamsBuilder paramsBuilder = new AvatarView.AvatarParamsBuilder();
            paramsBuilder.setName(item.getScreenName(), item.getScreenName());
            CmmConfStatus confStatusObj = ConfInstManager.getInstance().getDefaultConfInst()
                .getConfStatusObj();
            // A status object that disallows avatars forces an empty path. Otherwise a path is set
            // only when the item has a non-empty one, so the builder keeps just the name.
            if (confStatusObj != null && !confStatusObj.isAvatarAllowed()) {
                paramsBuilder.setPath("");
            } else {
                if (!StringUtils.isEmptyOrNull(item.getAvatarPath())) {
                    paramsBuilder.setPath(item.getAvatarPath());
                }
            }
            avatarView.show(paramsBuilder);
            // The label appears only from 4 upward: a count of 3 hides it, while 4 shows the
            // plural string formatted with 4.
            int count = ZmPListSceneHelper.getE2eIdCount(item.getE2eId());
            if (count >= 4) {
                String countStr = VideoBoxApplication.getNonNullInstance().getResources()
                    .getQuantityString(R.plurals.zm_e2e_plist_left_times_171869, count, count);
                leftCountView.setText(countStr);
                leftCountView.setVisibility(View.VISIBLE);
            } else {
                leftCountView.setVisibility(View.GONE);
            }
        }
    }

    @Override public void bindViewHolder(PListViewHolder holder, int position) {
        // Only LeftUserViewHolder instances are bound by this method.
        if (holder instanceof LeftUserViewHolder) {
            ((LeftUserViewHolder) holder).bind(position);
        }
    }
}
