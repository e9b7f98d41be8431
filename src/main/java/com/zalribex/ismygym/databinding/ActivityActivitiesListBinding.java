/*
 * Gives typed access to the activity_activities_list layout, whose root must be a
 * MainGradientLinearLayout, and to its wrapperList RelativeLayout. inflate produces the view tree,
 * and bind checks for the required child before building the holder.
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

public final class ActivityActivitiesListBinding implements ViewBinding {
  @NonNull
  private final MainGradientLinearLayout rootView;

  @NonNull
  public final RelativeLayout wrapperList;

  private ActivityActivitiesListBinding(@NonNull MainGradientLinearLayout rootView,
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
  public static ActivityActivitiesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivitiesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent's layout params without attaching; a true attachToParent with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_activities_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivitiesListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Breaking out of this block skips construction and falls through to the error path with id
    // still set to the missing view.
    missingId: {
      id = R.id.wrapperList;
      RelativeLayout wrapperList = ViewBindings.findChildViewById(rootView, id);
      if (wrapperList == null) {
        break missingId;
      }

      return new ActivityActivitiesListBinding((MainGradientLinearLayout) rootView, wrapperList);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing child gives a
    // message ending in id/wrapperList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
