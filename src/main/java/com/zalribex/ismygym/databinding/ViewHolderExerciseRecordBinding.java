/*
 * Binds the view_holder_exercise_record layout, exposing date, reps, rm and weight labels, a
 * separator, and a remove button inside its own ConstraintLayout container. inflate creates the
 * view tree and passes its root to bind. bind resolves seven children in declaration order and
 * returns a holder whose public fields are final, so callers can keep it and update the views
 * without repeated lookups.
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
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundCircleImageButton;

public final class ViewHolderExerciseRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SecondaryBackgroundCircleImageButton btnRemoveRecord;

  @NonNull
  public final TextView labelDate;

  @NonNull
  public final TextView labelReps;

  @NonNull
  public final TextView labelRm;

  @NonNull
  public final TextView labelWeight;

  @NonNull
  public final View separator;

  /**
   * This field is typed ConstraintLayout, so the view with id view_btn_remove must be that class,
   * or assigning the lookup result in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout viewBtnRemove;

  private ViewHolderExerciseRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull SecondaryBackgroundCircleImageButton btnRemoveRecord, @NonNull TextView labelDate,
      @NonNull TextView labelReps, @NonNull TextView labelRm, @NonNull TextView labelWeight,
      @NonNull View separator, @NonNull ConstraintLayout viewBtnRemove) {
    this.rootView = rootView;
    this.btnRemoveRecord = btnRemoveRecord;
    this.labelDate = labelDate;
    this.labelReps = labelReps;
    this.labelRm = labelRm;
    this.labelWeight = labelWeight;
    this.separator = separator;
    this.viewBtnRemove = viewBtnRemove;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderExerciseRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderExerciseRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout parameters but never attached by the
    // inflater. addView below attaches it only when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_holder_exercise_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderExerciseRecordBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The seven lookups run in declared order, and the first null stops the rest. If both
      // label_reps and label_rm are missing, the error names label_reps.
      id = R.id.btn_remove_record;
      SecondaryBackgroundCircleImageButton btnRemoveRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveRecord == null) {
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

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.view_btn_remove;
      // findChildViewById searches only below the root, so this must be a nested ConstraintLayout,
      // not the root itself.
      ConstraintLayout viewBtnRemove = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnRemove == null) {
        break missingId;
      }

      return new ViewHolderExerciseRecordBinding((ConstraintLayout) rootView, btnRemoveRecord,
          labelDate, labelReps, labelRm, labelWeight, separator, viewBtnRemove);
    }
    // getResourceName turns the integer id back into its package:type/name form for the message.
    // The exception thrown is a NullPointerException, not a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
