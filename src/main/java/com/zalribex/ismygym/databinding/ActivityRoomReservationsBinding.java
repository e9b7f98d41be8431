/*
 * Wraps the activity_room_reservations layout, whose root is a MainGradientLinearLayout, and holds
 * a direct reference to its one required child, the ZSViewPager viewPagerReservas. Callers reach
 * an instance in one of two ways: through either inflate method, both of which end in bind, or by
 * calling bind on a view they already have. bind looks the pager up once and stores it, so callers
 * read the field instead of searching the tree again.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.MainGradientLinearLayout;
import com.zalribex.zs.custom.ZSViewPager;

public final class ActivityRoomReservationsBinding implements ViewBinding {
  @NonNull
  private final MainGradientLinearLayout rootView;

  @NonNull
  public final ZSViewPager viewPagerReservas;

  private ActivityRoomReservationsBinding(@NonNull MainGradientLinearLayout rootView,
      @NonNull ZSViewPager viewPagerReservas) {
    this.rootView = rootView;
    this.viewPagerReservas = viewPagerReservas;
  }

  @Override
  @NonNull
  public MainGradientLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomReservationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomReservationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false, so parent only supplies layout
    // parameters, and attaching is done by hand below; passing true with a null parent therefore
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_room_reservations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomReservationsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID held in id.
    int id;
    missingId: {
      id = R.id.viewPagerReservas;
      ZSViewPager viewPagerReservas = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerReservas == null) {
        break missingId;
      }

      return new ActivityRoomReservationsBinding((MainGradientLinearLayout) rootView,
          viewPagerReservas);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
