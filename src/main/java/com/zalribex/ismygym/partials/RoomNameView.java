/*
 * Room-name row holder that fills textNombreSala from a RoomDto's full room name.
 */
package com.zalribex.ismygym.partials;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.RoomDto;

public class RoomNameView extends RecyclerView.ViewHolder {

    private TextView roomNameTextView;

    public RoomNameView(View v) {
        super(v);

        // itemView is the superclass field holding the view passed to the constructor.
        roomNameTextView = itemView.findViewById(R.id.textNombreSala);
    }

    public void bind(RoomDto room) {
        // Requires a non-null room, because the name is read from it directly.
        roomNameTextView.setText(room.getFullRoomName());
    }
}
