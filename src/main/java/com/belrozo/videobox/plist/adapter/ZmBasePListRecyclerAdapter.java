/*
 * Maps a section's rows and its PListHeaderInfo state onto adapter positions: an optional header
 * at 0, then the rows while expanded, then an optional footer divider. This class builds the
 * header and footer holders; subclasses build the normal rows, which are bound through bindHolder.
 * Every change to items ends in onDataChanged, where subclasses update the header's count and
 * state. A tap on the header flips expansion and redraws the whole section.
 */
package com.belrozo.videobox.plist.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.CmmUser;

import java.util.ArrayList;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.PListHeaderInfo;
import us.zoom.proguard.PListItem;

/**
 * One section of the participant list (in the meeting, waiting, left...): a header with the section's
 * title and count (tapping it folds or unfolds an expandable section), the section's rows and an optional
 * footer. Subclasses make and bind the rows and keep the header state in {@link #onDataChanged()}.
 */
public abstract class ZmBasePListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only the ordinals serve as view types; getItemViewType in this class returns only header,
     * footer or normal item.
     */
    public enum plistViewType {
        VIEW_TYPE_HEADER,
        VIEW_TYPE_FOOTER,
        VIEW_TYPE_NORMAL_ITEM,
        VIEW_TYPE_MULTIUSER_ITEM
    }

    /**
     * Rows in display order; subclasses fill the list, and filter and removeItemById remove from
     * it in place.
     */
    protected ArrayList<PListItem> items = new ArrayList<>();
    /**
     * Null means no header, no footer, and rows always expanded.
     */
    protected PListHeaderInfo displayState;

    public abstract PListViewHolder createNormalViewHolder(ViewGroup parent, int viewType);

    public abstract void onMoreClicked();

    public abstract void onViewAttendeesClicked();

    public abstract void onDataChanged();

    /** Adds, updates or removes the user's row after an event (1: the user left); true when the rows changed. */
    public abstract boolean isUserVisible(CmmUser user, int userEvent);

    public void bindViewHolder(PListViewHolder holder, int position) {
    }

    public void bindHolder(PListViewHolder holder, int position) {
        bindViewHolder(holder, position);
    }

    public int getDataSize() {
        return items.size();
    }

    public void clearItems() {
        items.clear();
        onDataChanged();
    }

    /**
     * Linear search by node id; null entries are skipped and -1 means not found.
     */
    protected int indexOfItemId(long id) {
        for (int i = 0; i < items.size(); i++) {
            PListItem item = items.get(i);
            if (item != null && item.getNodeId() == id) {
                return i;
            }
        }
        return -1;
    }

    public boolean removeItemById(long id) {
        int index = indexOfItemId(id);
        if (index < 0) {
            return false;
        }
        // Removes only the first row with that id; onDataChanged runs only when something was
        // removed.
        items.remove(index);
        onDataChanged();
        return true;
    }

    public boolean containsUser(CmmUser user) {
        return user != null && indexOfItemId(user.getNodeId()) >= 0;
    }

    /** Keeps the rows whose name has the search text. */
    public void filter(String text) {
        // Null or empty text leaves the rows untouched and skips onDataChanged; removed rows stay
        // gone until a subclass fills items again.
        if (StringUtils.isEmptyOrNull(text)) {
            return;
        }
        // Going backwards, removing index i does not shift the rows still to be checked.
        for (int i = items.size() - 1; i >= 0; i--) {
            PListItem item = items.get(i);
            if (item != null && !item.matchesFilter(text)) {
                items.remove(i);
            }
        }
        onDataChanged();
    }

    private boolean hasHeader() {
        return displayState != null && displayState.isShowHeader();
    }

    private boolean isExpanded() {
        return displayState == null || displayState.isExpanded();
    }

    @Override
    public int getItemCount() {
        // A folded section shows only its header. Example: 5 rows with header and footer gives 7
        // when expanded and 1 when folded.
        int count = isExpanded() ? getDataSize() : 0;
        if (hasHeader()) {
            count++;
        }
        // The footer shows only while the section is expanded.
        if (displayState != null && displayState.isShowFooter() && isExpanded()) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader()) {
            if (position == 0) {
                return plistViewType.VIEW_TYPE_HEADER.ordinal();
            }
            // Shifts the position so it counts rows: with a header, position 1 is row 0.
            position--;
        }
        // Any position past the last row is the footer.
        return position >= getDataSize() ? plistViewType.VIEW_TYPE_FOOTER.ordinal()
                : plistViewType.VIEW_TYPE_NORMAL_ITEM.ordinal();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == plistViewType.VIEW_TYPE_HEADER.ordinal()) {
            TextView title = new TextView(parent.getContext());
            title.setTextAppearance(android.R.style.TextAppearance_Medium);
            // 12dp converted to pixels with the screen density: at density 2.0 the padding is
            // 24px.
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            title.setPadding(pad, pad, pad, pad);
            return new HeaderViewHolder(title);
        }
        if (viewType == plistViewType.VIEW_TYPE_FOOTER.ordinal()) {
            View divider = new View(parent.getContext());
            divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) parent.getResources().getDisplayMetrics().density));
            return new PListViewHolder(divider);
        }
        return createNormalViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind();
            return;
        }
        // Removes the header offset; the size check keeps the footer holder from being bound as a
        // row.
        int dataPosition = hasHeader() ? position - 1 : position;
        if (holder instanceof PListViewHolder && dataPosition < getDataSize()) {
            bindHolder((PListViewHolder) holder, dataPosition);
        }
    }

    public static class PListViewHolder extends RecyclerView.ViewHolder {
        public PListViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /** The section's title; tapping an expandable section folds or unfolds its rows. */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(TextView view) {
            super(view);
        }

        void bind() {
            TextView title = (TextView) itemView;
            // displayState is set here, because a header holder exists only when hasHeader found
            // displayState set.
            title.setText(displayState.getTitle());
            itemView.setOnClickListener(v -> {
                // An expandable section toggles both ways; a section that is not expandable can
                // only be unfolded, never folded.
                if (displayState.isExpandable() || !displayState.isExpanded()) {
                    displayState.setExpanded(!displayState.isExpanded());
                    // Redraws the whole section because the row count changes with expansion.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
