/*
 * Holds a typed reference to the one label inside the _row_room_separator layout. The inflate
 * overloads build the layout and hand the root to bind. bind finds that label by id and builds the
 * holder only when it exists, throwing with the id's name otherwise. The root view must be a
 * RowRoomSeparator.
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
import com.zalribex.ismygym.partials.RowRoomSeparator;

public final class RowRoomSeparatorBinding implements ViewBinding {
  @NonNull
  private final RowRoomSeparator rootView;

  @NonNull
  public final TextView labelHacerReserva;

  /**
   * Private, so instances exist only through bind, after the label was found.
   */
  private RowRoomSeparatorBinding(@NonNull RowRoomSeparator rootView,
      @NonNull TextView labelHacerReserva) {
    this.rootView = rootView;
    this.labelHacerReserva = labelHacerReserva;
  }

  /**
   * Returns the root as a RowRoomSeparator, so no cast is needed by callers.
   */
  @Override
  @NonNull
  public RowRoomSeparator getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRoomSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRoomSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root layout params for that container.
    // Attaching is left to the addView below, which requires a non-null parent when requested.
    View root = inflater.inflate(R.layout._row_room_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRoomSeparatorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There is a single lookup, so a break means labelHacerReserva is absent and id already names
    // it.
    missingId: {
      id = R.id.labelHacerReserva;
      TextView labelHacerReserva = ViewBindings.findChildViewById(rootView, id);
      if (labelHacerReserva == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RowRoomSeparator.
      return new RowRoomSeparatorBinding((RowRoomSeparator) rootView, labelHacerReserva);
    }
    // Converts the missing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
