/*
 * Binds the view_holder_exercise_record_header layout: a SecondaryLightLinearLayout header, a
 * general label, and date, reps, rm and weight labels on a ConstraintLayout root. inflate creates
 * the tree and delegates to bind. bind resolves all six children in field order and builds the
 * holder only when every one exists; otherwise it throws, naming the first id not found.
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
import com.zalribex.ismygym.custom.colored.SecondaryLightLinearLayout;

public final class ViewHolderExerciseRecordHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as SecondaryLightLinearLayout, so the header view in the layout must be that class or a
   * subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final SecondaryLightLinearLayout header;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView labelDate;

  @NonNull
  public final TextView labelReps;

  @NonNull
  public final TextView labelRm;

  @NonNull
  public final TextView labelWeight;

  private ViewHolderExerciseRecordHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull SecondaryLightLinearLayout header, @NonNull TextView label,
      @NonNull TextView labelDate, @NonNull TextView labelReps, @NonNull TextView labelRm,
      @NonNull TextView labelWeight) {
    this.rootView = rootView;
    this.header = header;
    this.label = label;
    this.labelDate = labelDate;
    this.labelReps = labelReps;
    this.labelRm = labelRm;
    this.labelWeight = labelWeight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderExerciseRecordHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without layout parameters from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderExerciseRecordHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation rather than by the inflater, so a true flag with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.view_holder_exercise_record_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderExerciseRecordHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The six lookups run in the order header, label, label_date, label_reps, label_rm,
      // label_weight. id is updated before each one, so the break leaves it pointing at the
      // failing view.
      id = R.id.header;
      SecondaryLightLinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.label_date;
      TextView labelDate = ViewBindings.findChildViewById(rootView, id);
      if (labelDate == null) {
        break missingId;
      }

      id = R.id.label_reps;
      TextView labelReps = ViewBindings.findChildViewById(rootView, id);
      if (labelReps == null) {
        break missingId;
      }

      id = R.id.label_rm;
      TextView labelRm = ViewBindings.findChildViewById(rootView, id);
      if (labelRm == null) {
        break missingId;
      }

      id = R.id.label_weight;
      TextView labelWeight = ViewBindings.findChildViewById(rootView, id);
      if (labelWeight == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ConstraintLayout; any other type
      // throws ClassCastException here.
      return new ViewHolderExerciseRecordHeaderBinding((ConstraintLayout) rootView, header, label,
          labelDate, labelReps, labelRm, labelWeight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
