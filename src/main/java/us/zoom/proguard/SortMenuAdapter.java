/*
 * Extends the generic context-menu adapter so that a selected sort item's row gets a check mark
 * and a matching content description. addAll appends the items and refreshes the whole list.
 */
package us.zoom.proguard;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import us.zoom.uicommon.adapter.ContextMenuAdapter;
import us.zoom.videomeetings.R;

/**
 * The rows of a sort menu: each choice's label, the current one checked (and said so to screen readers).
 */
public class SortMenuAdapter<T extends SortMenuItem> extends ContextMenuAdapter<T> {
    public SortMenuAdapter(Context context) {
        super(context);
    }

    public void addAll(@NonNull List<T> items) {
        mData.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        T item = getItem(position);
        TextView menuText = holder.itemView.findViewById(R.id.menu_text);
        // Only the selected row is rewritten: label "Name" becomes "✓ Name" and is read as "Name,
        // " plus the selected description. Other rows keep what the base binding set.
        if (item != null && menuText != null && item.isSelected()) {
            menuText.setText("✓ " + item.getLabel());
            menuText.setContentDescription(item.getLabel() + ", " + item.getSelectedDescription());
        }
    }
}
