/*
 * Holds a typed reference to the single room-name text view in the _row_room layout. Inflating
 * passes the new root to bind, which finds that view by id. bind builds the holder only when the
 * view exists, otherwise it throws naming the id. The root must be a RowRoom.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.partials.RowRoom;

public final class RowRoomBinding implements ViewBinding {
  @NonNull
  private final RowRoom rootView;

  @NonNull
  public final TextView textNombreSala;

  /**
   * Private, so bind is the only creator, and it passes a text view already found.
   */
  private RowRoomBinding(@NonNull RowRoom rootView, @NonNull TextView textNombreSala) {
    this.rootView = rootView;
    this.textNombreSala = textNombreSala;
  }

  /**
   * Returns the root typed as RowRoom, so callers avoid a cast.
   */
  @Override
  @NonNull
  public RowRoom getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent shapes the root's layout params without adopting it. The explicit attach below
    // runs only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout._row_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRoomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With one lookup, a break can only mean textNombreSala is missing, so id names it.
    missingId: {
      id = R.id.textNombreSala;
      TextView textNombreSala = ViewBindings.findChildViewById(rootView, id);
      if (textNombreSala == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RowRoom.
      return new RowRoomBinding((RowRoom) rootView, textNombreSala);
    }
    // Turns the missing id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
