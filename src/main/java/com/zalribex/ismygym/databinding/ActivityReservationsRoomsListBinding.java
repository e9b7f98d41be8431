/*
 * Binds the activity_reservations_rooms_list layout: a MainGradientLinearLayout root with one
 * required RelativeLayout, wrapperList. bind is the single place views are resolved, and both
 * inflate overloads go through it. It throws naming wrapperList when no descendant has that id.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.MainGradientLinearLayout;

public final class ActivityReservationsRoomsListBinding implements ViewBinding {
  @NonNull
  private final MainGradientLinearLayout rootView;

  /**
   * Non-null after construction, because bind throws instead of passing a missing view.
   */
  @NonNull
  public final RelativeLayout wrapperList;

  private ActivityReservationsRoomsListBinding(@NonNull MainGradientLinearLayout rootView,
      @NonNull RelativeLayout wrapperList) {
    this.rootView = rootView;
    this.wrapperList = wrapperList;
  }

  @Override
  @NonNull
  public MainGradientLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReservationsRoomsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReservationsRoomsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes inflate return this layout's root. The explicit addView below
    // attaches it only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_reservations_rooms_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReservationsRoomsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.wrapperList;
      RelativeLayout wrapperList = ViewBindings.findChildViewById(rootView, id);
      if (wrapperList == null) {
        break missingId;
      }

      // The cast assumes the layout root is a MainGradientLinearLayout and throws
      // ClassCastException otherwise.
      return new ActivityReservationsRoomsListBinding((MainGradientLinearLayout) rootView,
          wrapperList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
