/*
 * Binds the chart marker layout, a ConstraintLayout holding a date label and a value label, to two
 * typed fields. Both inflate overloads end in bind, which finds the two labels by ID in order and
 * throws a NullPointerException naming the first one that is absent.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;

public final class ViewChartMarkerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView labelDate;

  @NonNull
  public final TextView labelValue;

  private ViewChartMarkerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView labelDate, @NonNull TextView labelValue) {
    this.rootView = rootView;
    this.labelDate = labelDate;
    this.labelValue = labelValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChartMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent leaves the marker without a container's layout parameters and
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChartMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is done through addView, so bind
    // always receives the marker root, not the parent.
    View root = inflater.inflate(R.layout.view_chart_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChartMarkerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups use the layout's underscore IDs label_date and label_value, while the fields
      // carry camel-case names.
      id = R.id.label_date;
      TextView labelDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelDate == null) {
        break missingId;
      }

      id = R.id.label_value;
      TextView labelValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelValue == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ViewChartMarkerBinding((ConstraintLayout) rootView, labelDate, labelValue);
    }
    // If label_date is found but label_value is not, id still holds R.id.label_value when the
    // block is left, so that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
