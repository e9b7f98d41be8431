/*
 * Inflates the activity_cuota_list layout and binds its single RelativeLayout, wrapperList, under
 * a MainGradientLinearLayout root. bind needs just one lookup; if wrapperList is absent, it throws
 * a NullPointerException naming that id.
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

@SuppressWarnings("all")
public final class ActivityCuotaListBinding implements ViewBinding {
  @NonNull
  private final MainGradientLinearLayout rootView;

  /**
   * The one child view this binding exposes; the rest of the layout is reachable only through
   * getRoot.
   */
  @NonNull
  public final RelativeLayout wrapperList;

  private ActivityCuotaListBinding(@NonNull MainGradientLinearLayout rootView,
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
  public static ActivityCuotaListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCuotaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cuota_list, parent, false);
    // Attaching happens before bind, so if wrapperList is missing the root stays in parent when
    // the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCuotaListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.wrapperList;
      RelativeLayout wrapperList = ViewBindings.findChildViewById(rootView, id);
      if (wrapperList == null) {
        break missingId;
      }

      // Fails with ClassCastException if the inflated root is not a MainGradientLinearLayout.
      return new ActivityCuotaListBinding((MainGradientLinearLayout) rootView, wrapperList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
