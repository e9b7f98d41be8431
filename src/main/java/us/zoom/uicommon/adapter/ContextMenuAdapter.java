/*
 * Turns a list of MenuItemData into RecyclerView rows, inflating the same context-menu layout for
 * every row and filling its menu_text view with the item's label. Each row's click goes to the
 * inherited listener with the holder's adapter position at the moment of the click.
 */
package us.zoom.uicommon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import us.zoom.proguard.MenuItemData;
import us.zoom.uicommon.widget.recyclerview.RecyclerViewHolders;
import us.zoom.videomeetings.R;

public class ContextMenuAdapter<T extends MenuItemData> extends RecyclerViewHolders<T> {
    public ContextMenuAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return super.getItem(position);
    }

    /**
     * The click listener asks the holder for its position when clicked, not when bound, so the
     * reported index stays right after rows are inserted or removed above it.
     */
    private void bindItem(final ViewHolder holder, T item) {
        TextView menuText = holder.itemView.findViewById(R.id.menu_text);
        if (menuText != null) {
            menuText.setText(item.getLabel());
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
    public void onBindViewHolder(ViewHolder holder, int position) {
        // view type 1 is never bound as a menu item
        if (holder.getItemViewType() != 1)
            bindItem(holder, getItem(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_context_menu_item, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Every position reports type 2, so the skip in onBindViewHolder never applies to this
     * adapter's own rows.
     */
    @Override
    public int getItemViewType(int position) {
        return 2;
    }
}
