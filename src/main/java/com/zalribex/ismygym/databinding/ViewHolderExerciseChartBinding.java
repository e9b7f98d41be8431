/*
 * Binds the exercise chart row, a ConstraintLayout holding one LineChart from the MPAndroidChart
 * library. The inflate overloads lead into bind, which finds the chart by ID and builds the
 * binding, or throws a NullPointerException naming the chart's ID when it is absent.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.zalribex.ismygym.R;

public final class ViewHolderExerciseChartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LineChart chart;

  private ViewHolderExerciseChartBinding(@NonNull ConstraintLayout rootView,
      @NonNull LineChart chart) {
    this.rootView = rootView;
    this.chart = chart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderExerciseChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row is created unattached and without a container's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderExerciseChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is left to addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_holder_exercise_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderExerciseChartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chart;
      // The view with ID chart must be a LineChart; any other view type makes this cast throw
      // ClassCastException.
      LineChart chart = (LineChart) ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ViewHolderExerciseChartBinding((ConstraintLayout) rootView, chart);
    }
    // As chart is the only lookup, it is the only ID this message can name, in its full
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
