/*
 * Wraps a ListView in a frame. Callers must call initListView before any other method, since the
 * list-backed methods use the list directly. Category calls are accepted and do nothing, and the
 * quick-search flag is only stored and returned.
 */
package us.zoom.uicommon.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list with categories (an index letter and a title) that a quick-search bar can jump between; here the
 * list itself and the quick search on or off (there is no bar to show the categories).
 */
public class QuickSearchListView extends FrameLayout {
    private ListView listView;
    private boolean quickSearchEnabled = true;

    public QuickSearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initListView() {
        // Repeated calls keep the first list instead of stacking another one in the frame.
        if (listView == null) {
            listView = new ListView(getContext());
            // The list fills the whole frame.
            addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** The plain look: no dividers. */
    public void applyDefaultStyle() {
        // Requires initListView to have run.
        listView.setDivider(null);
    }

    public void resetCategories() {
    }

    public void addCategory(char index, String title) {
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * Positions are the list's own, including any headers the ListView has.
     */
    public Object getItemAtPosition(int position) {
        return listView.getItemAtPosition(position);
    }

    public boolean isQuickSearchEnabled() {
        return quickSearchEnabled;
    }

    public void setQuickSearchEnabled(boolean enabled) {
        quickSearchEnabled = enabled;
    }
}
