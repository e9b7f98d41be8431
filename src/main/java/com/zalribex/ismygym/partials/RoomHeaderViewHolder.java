/*
 * Header row holder for a room section that shows a room name string in the textNombreSala view.
 */
package com.zalribex.ismygym.partials;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalribex.ismygym.R;

public class RoomHeaderViewHolder extends RecyclerView.ViewHolder {

    public final TextView textRoomName;

    /**
     * The TextView is looked up once here and kept as a final public field, so bind only sets
     * text.
     */
    public RoomHeaderViewHolder(View v) {
        super(v);
        textRoomName = v.findViewById(R.id.textNombreSala);
    }

    public void bind(String roomName) {
        textRoomName.setText(roomName);
    }
}
