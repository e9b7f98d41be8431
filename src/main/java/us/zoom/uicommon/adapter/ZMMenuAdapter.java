/*
 * Keeps items in insertion order and redraws after every add. Each row is a padded TextView
 * holding the label, plus a newline and the sub-label when showSubLabel is on and the item has
 * one.
 */
package us.zoom.uicommon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import us.zoom.uicommon.model.MenuItem;

/**
 * The entries of a menu shown in a list dialog: each entry's label (with its sub-label under it when
 * showSubLabel).
 */
public class ZMMenuAdapter<T extends MenuItem> extends BaseAdapter {
    private final Context context;
    private final boolean showSubLabel;
    private final List<T> items = new ArrayList<>();

    public ZMMenuAdapter(Context context, boolean showSubLabel) {
        this.context = context;
        this.showSubLabel = showSubLabel;
    }

    public void addItem(@NonNull T menuItem) {
        items.add(menuItem);
        notifyDataSetChanged();
    }

    public void addAll(@NonNull List<T> menuItems) {
        items.addAll(menuItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 12 dp turned into pixels by the screen density and truncated, e.g. 36 px at density 3.0
        // and 18 px at 1.5, applied on all four sides.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        T item = getItem(position);
        String subLabel = item.getSubLabel();
        // A null sub-label leaves the label alone even with showSubLabel on, so no "null" line
        // appears.
        view.setText(showSubLabel && subLabel != null ? item.getLabel() + "\n" + subLabel : item.getLabel());
        return view;
    }
}
