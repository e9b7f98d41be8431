/*
 * Binds the view_schedule_room_name layout, whose root is a SecondaryGradientLinearLayout holding
 * the room-name TextView. Both inflate overloads go through bind. bind finds the text view or
 * throws a NullPointerException naming the missing ID. The same root object fills both getRoot and
 * the wrapperNombreSala field.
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
import com.zalribex.ismygym.custom.colored.SecondaryGradientLinearLayout;

public final class ViewScheduleRoomNameBinding implements ViewBinding {
  @NonNull
  private final SecondaryGradientLinearLayout rootView;

  @NonNull
  public final TextView textNombreSala;

  /**
   * This is the root itself, exposed as a second public name beside getRoot.
   */
  @NonNull
  public final SecondaryGradientLinearLayout wrapperNombreSala;

  private ViewScheduleRoomNameBinding(@NonNull SecondaryGradientLinearLayout rootView,
      @NonNull TextView textNombreSala,
      @NonNull SecondaryGradientLinearLayout wrapperNombreSala) {
    this.rootView = rootView;
    this.textNombreSala = textNombreSala;
    this.wrapperNombreSala = wrapperNombreSala;
  }

  @Override
  @NonNull
  public SecondaryGradientLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScheduleRoomNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScheduleRoomNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done afterwards so that bind receives
    // the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.view_schedule_room_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScheduleRoomNameBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    // Only textNombreSala is searched for, so it is the only ID the error below can report.
    missingId: {
      id = R.id.textNombreSala;
      TextView textNombreSala = ViewBindings.findChildViewById(rootView, id);
      if (textNombreSala == null) {
        break missingId;
      }

      // Taken by cast, since the wrapper is the root. A root of another type throws
      // ClassCastException here rather than the missing-view error.
      SecondaryGradientLinearLayout wrapperNombreSala = (SecondaryGradientLinearLayout) rootView;

      return new ViewScheduleRoomNameBinding((SecondaryGradientLinearLayout) rootView,
          textNombreSala, wrapperNombreSala);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
