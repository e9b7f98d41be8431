/*
 * Binds the activity_routine_week_detail layout: a MainGradientLinearLayout root holding the
 * TextView textNombreRutina and the RelativeLayout wrapperList. Both inflate overloads funnel into
 * bind. bind looks up the text first and the list container second, and builds the object only
 * when both exist.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.MainGradientLinearLayout;

public final class ActivityRoutineWeekDetailBinding implements ViewBinding {
  @NonNull
  private final MainGradientLinearLayout rootView;

  @NonNull
  public final TextView textNombreRutina;

  @NonNull
  public final RelativeLayout wrapperList;

  /**
   * Private, so every instance has passed the null checks in bind.
   */
  private ActivityRoutineWeekDetailBinding(@NonNull MainGradientLinearLayout rootView,
      @NonNull TextView textNombreRutina, @NonNull RelativeLayout wrapperList) {
    this.rootView = rootView;
    this.textNombreRutina = textNombreRutina;
    this.wrapperList = wrapperList;
  }

  @Override
  @NonNull
  public MainGradientLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoutineWeekDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching; the root then gets no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoutineWeekDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_routine_week_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoutineWeekDetailBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID held in id.
    int id;
    missingId: {
      id = R.id.textNombreRutina;
      TextView textNombreRutina = ViewBindings.findChildViewById(rootView, id);
      if (textNombreRutina == null) {
        break missingId;
      }

      // Checked after textNombreRutina, so if both views are absent the error names
      // textNombreRutina, never wrapperList.
      id = R.id.wrapperList;
      RelativeLayout wrapperList = ViewBindings.findChildViewById(rootView, id);
      if (wrapperList == null) {
        break missingId;
      }

      return new ActivityRoutineWeekDetailBinding((MainGradientLinearLayout) rootView,
          textNombreRutina, wrapperList);
    }
    // A failed lookup is reported as a NullPointerException carrying the resource name, for
    // example one ending in id/wrapperList when only the container is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
