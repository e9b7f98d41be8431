/*
 * Binds the items that a subclass supplies through getItemData to rows inflated from one item
 * layout. The data is read again on every bind, so the subclass owns the list and must call the
 * notify methods after changing it. Each bind sets the spoken text, selection, enabled state,
 * image or icon and name, download progress and delete button, and wires both taps to the one
 * listener set on the adapter. getItemCount is left to the subclass.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import us.zoom.videomeetings.R;

/**
 * The grid of a video-effects picker: each item shows its image, or its icon and name for the
 * buttons (none, add, blur), a progress bar while downloading and, when selected and removable, a
 * delete button. Taps go to the listener.
 */
public abstract class ZmAbsVideoEffectRecyclerAdapter extends RecyclerView.Adapter<ZmAbsVideoEffectRecyclerAdapter.ItemViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(ZmAbsVideoEffectItem item);

        void onItemRemove(ZmAbsVideoEffectItem item);
    }

    /**
     * Read when a tap happens, not when the row is bound, so a listener set or cleared later
     * applies to rows already shown. When it is null, taps do nothing.
     */
    private OnItemClickListener listener;

    protected abstract List<? extends ZmAbsVideoEffectItem> getItemData();

    protected abstract String getTag();

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_view_video_effect_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        List<? extends ZmAbsVideoEffectItem> data = getItemData();
        // Guards against a position beyond the current data, as when the list shrank before the
        // layout caught up; such a row keeps its old content.
        if (position < 0 || position >= data.size()) {
            return;
        }
        final ZmAbsVideoEffectItem item = data.get(position);
        // Must come first, because the item sets its spoken text for this position and the next
        // line reads it.
        item.configureAccText(position);
        holder.itemView.setContentDescription(item.getAccText());
        holder.itemView.setSelected(item.isSelected());
        holder.itemView.setEnabled(item.isEnabled());
        // The lambda captures this item, so a recycled row sends taps to the item it was last
        // bound to.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
        String path = item.getDisplayImagePath();
        // The buttons (none, add, blur) show their icon with their name on it, the others their image.
        boolean button = item.isAddBtn() || item.isNoneBtn() || path.isEmpty();
        if (holder.name != null) {
            holder.name.setVisibility(button ? View.VISIBLE : View.GONE);
            holder.name.setText(item.getName());
        }
        if (holder.image != null) {
            if (button) {
                holder.image.setImageResource(item.getDrawableRes());
            } else {
                // An image item loads its picture from its path, parsed as a URI.
                holder.image.setImageURI(Uri.parse(path));
            }
            holder.image.setSelected(item.isSelected());
            // A downloading item is drawn at half opacity, and its progress bar is shown below.
            holder.image.setAlpha(item.isDownloading() ? 0.5f : 1.0f);
        }
        if (holder.progressBar != null) {
            holder.progressBar.setVisibility(item.isDownloading() ? View.VISIBLE : View.GONE);
        }
        if (holder.btnDelete != null) {
            // Delete is shown only for the selected item that can be removed. Its click listener
            // is set either way, since a GONE view receives no taps.
            holder.btnDelete.setVisibility(item.isSelected() && item.canRemove() ? View.VISIBLE : View.GONE);
            holder.btnDelete.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemRemove(item);
                }
            });
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final ImageView btnDelete;
        final ProgressBar progressBar;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // Any of these is null when the layout lacks the id, which is why every bind step
            // checks them.
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            btnDelete = itemView.findViewById(R.id.btnDelete);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }
}
