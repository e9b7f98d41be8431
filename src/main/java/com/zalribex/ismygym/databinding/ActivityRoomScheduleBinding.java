/*
 * Holds the activity_room_schedule layout, rooted in a plain LinearLayout, together with its
 * required ZSViewPager viewPagerHorarios. Both inflate paths end in bind, which fetches the pager
 * once and casts the root; a root of any other type gives a ClassCastException.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.zs.custom.ZSViewPager;

public final class ActivityRoomScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ZSViewPager viewPagerHorarios;

  private ActivityRoomScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull ZSViewPager viewPagerHorarios) {
    this.rootView = rootView;
    this.viewPagerHorarios = viewPagerHorarios;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container supplies layout parameters for the inflated root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_room_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomScheduleBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID held in id.
    int id;
    missingId: {
      id = R.id.viewPagerHorarios;
      ZSViewPager viewPagerHorarios = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerHorarios == null) {
        break missingId;
      }

      return new ActivityRoomScheduleBinding((LinearLayout) rootView, viewPagerHorarios);
    }
    // getResourceName turns the numeric ID into a readable name of the form
    // package:id/viewPagerHorarios, so the message names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
