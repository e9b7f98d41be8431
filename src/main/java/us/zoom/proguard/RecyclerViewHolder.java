/*
 * A concrete type for the lists to create; it adds no fields or methods, and its constructor only
 * hands itemView to BaseViewHolder.
 */
package us.zoom.proguard;

import android.view.View;

import androidx.annotation.NonNull;

import us.zoom.uicommon.widget.recyclerview.BaseViewHolder;

/**
 * The row holder of the whiteboard-share and dashboard lists (a BaseViewHolder).
 */
public class RecyclerViewHolder extends BaseViewHolder {

    public RecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
