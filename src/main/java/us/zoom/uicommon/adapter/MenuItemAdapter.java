/*
 * Binds MenuItem rows into a RecyclerView, each with a label, an optional icon, an optional
 * sub-label and a shared enabled state. Callers can find, replace, add or remove items by action
 * code. getActionPosition does the lookup for updateAction and removeItems, so both act on the
 * first item with a matching action. When setEnableStableIds is on, getItemId uses each item's
 * hashCode. Clicks pass the holder's current adapter position to the inherited listener.
 */
package us.zoom.uicommon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.uicommon.model.MenuItem;
import us.zoom.uicommon.widget.recyclerview.RecyclerViewHolders;
import us.zoom.videomeetings.R;

public class MenuItemAdapter<T extends MenuItem> extends RecyclerViewHolders<T> {
    private boolean mEnableStableIds = false;

    public MenuItemAdapter(Context context) {
        super(context);
    }

    /**
     * Override this function to customize how a menu item is bound to its view holder.
     */
    protected void bind(ViewHolder holder, T item) {
        if (holder != null && item != null)
            bindMenuItem(holder, item);
    }

    /**
     * Linear scan that stops at the first match; with actions [5, 7, 7], action 7 gives 1 and
     * action 9 gives -1.
     */
    public int getActionPosition(int action) {
        int posAction = -1;
        int count = getData().size();
        for (int i = 0; i < count; i++) {
            T menuItem = getItem(i);
            if (menuItem != null && menuItem.getAction() == action) {
                posAction = i;
                break;
            }
        }
        return posAction;
    }

    /**
     * Range-checked read that gives null for negative or past-end positions instead of throwing.
     */
    public Object getDataAtPosition(int position) {
        if (position >= 0 && position < getData().size()) {
            return getData().get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The int hashCode is widened to long; positions with no item fall back to the default id.
        if (mEnableStableIds) {
            Object item = getDataAtPosition(position);
            if (item == null) {
                return super.getItemId(position);
            }
            if (item instanceof MenuItem) {
                return ((MenuItem) item).hashCode();
            }
        }
        return super.getItemId(position);
    }

    /**
     * Each lookup runs on the list left by the earlier removals, and an action that is not present
     * yields index -1 for remove.
     */
    public void removeItems(int[] actions) {
        for (int id : actions) {
            int index = getActionPosition(id);
            super.remove(index);
        }
    }


    private void bindMenuItem(final ViewHolder holder, T item) {
        //Set data to the view holder
        TextView menuText = holder.itemView.findViewById(R.id.menu_text);
        ImageView menuIcon = holder.itemView.findViewById(R.id.menu_icon);
        TextView menuDesc = holder.itemView.findViewById(R.id.menu_desc);

        if (menuText != null) {
            menuText.setText(item.getLabel());
            // A color of 0 means none was set, so the layout's own text color is kept.
            if(item.getTextColor() != 0) {
                menuText.setTextColor(item.getTextColor());
            }
            menuText.setEnabled(!item.isDisable());
        }

        if (menuIcon != null) {
            if (item.isShowIcon()) {
                // An icon resource of -1 means no resource id, so the drawable is tried next; if
                // neither is set, the image view is left as it was.
                if (item.getIconRes() != -1)
                    menuIcon.setImageResource(item.getIconRes());
                else if (item.getIcon() != null)
                    menuIcon.setImageDrawable(item.getIcon());
                menuIcon.setEnabled(!item.isDisable());
                menuIcon.setVisibility(View.VISIBLE);
            } else
                menuIcon.setVisibility(View.GONE);
        }

        if (menuDesc != null) {
            // The description view is shown only for a non-empty sub-label and is otherwise
            // removed from layout with GONE.
            if (!StringUtils.isEmptyOrNull(item.getSubLabel())) {
                menuDesc.setText(item.getSubLabel());
                menuDesc.setEnabled(!item.isDisable());
                menuDesc.setVisibility(View.VISIBLE);
            } else {
                menuDesc.setVisibility(View.GONE);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public void setData(List<T> data) {
        super.setData(data);
    }

    /**
     * Replaces the first item with this action in place, or appends the item when none matches.
     */
    public void updateAction(int actionID, T item) {
        int posAction = getActionPosition(actionID);
        if (posAction != -1)
            super.update(posAction, item);
        else
            super.add(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bind(holder, getItem(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        // getItemViewType always returns 0, so this branch always inflates; any other type would
        // pass a null view to the holder.
        if (viewType == 0) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_context_menu_item, parent, false);
        }
        return new ViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    /**
     * Only changes what getItemId returns.
     */
    public void setEnableStableIds(boolean enableStableIds) {
        this.mEnableStableIds = enableStableIds;
    }
}
