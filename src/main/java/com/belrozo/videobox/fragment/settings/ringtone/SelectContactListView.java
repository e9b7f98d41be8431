/*
 * Builds a one-line-per-row list of the messenger's contacts, skipping excluded ids and keeping
 * those whose lowercased name or e-mail contains the lowercased search text. Every setter and
 * callback ends in reloadAllItems, which rebuilds both the shown list and the adapter from
 * scratch. So the positions passed to getItemAt always index the same list the adapter was built
 * from.
 */
package com.belrozo.videobox.fragment.settings.ringtone;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The signed-in user's chat contacts to pick one from, by name, less the excluded ones, filtered by
 * the search text.
 */
public class SelectContactListView extends ListView {
    /**
     * Contacts in adapter order: row i of the list is shown.get(i).
     */
    private final List<IMAddrBookItem> shown = new ArrayList<>();
    /**
     * setExcludeBuddyJids stores the caller's list itself rather than a copy; a null argument
     * becomes an empty list.
     */
    private List<String> excludeBuddyJids = new ArrayList<>();
    /**
     * Always trimmed and lowercased; empty means every contact that is not excluded is shown.
     */
    private String filter = "";

    public SelectContactListView(Context context) {
        this(context, null);
    }

    public SelectContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExcludeBuddyJids(@Nullable ArrayList<String> jids) {
        excludeBuddyJids = jids == null ? new ArrayList<>() : jids;
        reloadAllItems();
    }

    /** Shows the contacts whose name or e-mail contains the text. */
    public void filter(String text) {
        // Example: " Ann " becomes "ann", which matches screen name "Joanna" or e-mail "ANN@x"
        // once those are lowercased too. Locale.ROOT makes lowercasing the same whatever the
        // device language.
        filter = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        reloadAllItems();
    }

    public boolean hasResults() {
        return !shown.isEmpty();
    }

    public void reloadAllItems() {
        shown.clear();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        // A null messenger leaves the list empty; getBuddyCount is asked again on each pass.
        for (int i = 0; messenger != null && i < messenger.getBuddyCount(); i++) {
            IMAddrBookItem item = IMAddrBookItem.fromZoomBuddy(messenger.getBuddyAt(i));
            if (item == null || excludeBuddyJids.contains(item.getJid())) {
                continue;
            }
            // A null name or e-mail counts as empty, so contains never sees null.
            String name = item.getScreenName() == null ? "" : item.getScreenName().toLowerCase(Locale.ROOT);
            String email = item.getAccountEmail() == null ? "" : item.getAccountEmail().toLowerCase(Locale.ROOT);
            if (filter.isEmpty() || name.contains(filter) || email.contains(filter)) {
                shown.add(item);
            }
        }
        List<String> names = new ArrayList<>();
        for (IMAddrBookItem item : shown) {
            names.add(item.getScreenName() == null ? "" : item.getScreenName());
        }
        // A new adapter on each reload; rows show the screen name, or a blank when it is missing.
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
    }

    @Nullable
    public Object getItemAt(int position) {
        // Out-of-range positions return null instead of throwing.
        return position >= 0 && position < shown.size() ? shown.get(position) : null;
    }

    /** Contacts changed their names or details. */
    public void onBuddyInfoUpdate(List<String> updatedJids, List<String> removedJids) {
        // Both lists are ignored and the whole list is rebuilt.
        reloadAllItems();
    }

    public void refreshBuddyList() {
        reloadAllItems();
    }

    /** The screen came back: contacts may have changed meanwhile. */
    public void onParentResume() {
        reloadAllItems();
    }
}
