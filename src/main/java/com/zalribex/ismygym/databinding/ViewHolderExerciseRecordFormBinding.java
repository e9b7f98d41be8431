/*
 * Binds the view_holder_exercise_record_form layout: a send button plus four field views. Each
 * field view is wrapped in a nested binding, three TextFieldBinding and one DateFieldBinding, so
 * callers reach the inner widgets through fieldComment, fieldDate, fieldReps and fieldWeight.
 * inflate builds the tree and delegates to bind. bind finds each field container as a plain View
 * and wraps it right away, before the next lookup.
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

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundButton;

public final class ViewHolderExerciseRecordFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SecondaryBackgroundButton btnSendRecord;

  /**
   * Holds a nested binding rather than a view: the view found under field_comment was passed to
   * TextFieldBinding.bind.
   */
  @NonNull
  public final TextFieldBinding fieldComment;

  @NonNull
  public final DateFieldBinding fieldDate;

  @NonNull
  public final TextFieldBinding fieldReps;

  @NonNull
  public final TextFieldBinding fieldWeight;

  private ViewHolderExerciseRecordFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull SecondaryBackgroundButton btnSendRecord, @NonNull TextFieldBinding fieldComment,
      @NonNull DateFieldBinding fieldDate, @NonNull TextFieldBinding fieldReps,
      @NonNull TextFieldBinding fieldWeight) {
    this.rootView = rootView;
    this.btnSendRecord = btnSendRecord;
    this.fieldComment = fieldComment;
    this.fieldDate = fieldDate;
    this.fieldReps = fieldReps;
    this.fieldWeight = fieldWeight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderExerciseRecordFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderExerciseRecordFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root layout parameters that fit parent.
    // attachToParent true then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_holder_exercise_record_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderExerciseRecordFormBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_send_record;
      SecondaryBackgroundButton btnSendRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnSendRecord == null) {
        break missingId;
      }

      id = R.id.field_comment;
      // Looked up as a plain View because only the nested binding needs its concrete type. A null
      // still breaks out with field_comment as the reported id.
      View fieldComment = ViewBindings.findChildViewById(rootView, id);
      if (fieldComment == null) {
        break missingId;
      }
      // Wrapping happens before field_date is looked up, so any exception from
      // TextFieldBinding.bind surfaces before a later missing field would be reported.
      TextFieldBinding binding_fieldComment = TextFieldBinding.bind(fieldComment);

      id = R.id.field_date;
      View fieldDate = ViewBindings.findChildViewById(rootView, id);
      if (fieldDate == null) {
        break missingId;
      }
      // Unlike the three text fields, the view under field_date is bound with DateFieldBinding.
      DateFieldBinding binding_fieldDate = DateFieldBinding.bind(fieldDate);

      id = R.id.field_reps;
      View fieldReps = ViewBindings.findChildViewById(rootView, id);
      if (fieldReps == null) {
        break missingId;
      }
      TextFieldBinding binding_fieldReps = TextFieldBinding.bind(fieldReps);

      id = R.id.field_weight;
      View fieldWeight = ViewBindings.findChildViewById(rootView, id);
      if (fieldWeight == null) {
        break missingId;
      }
      TextFieldBinding binding_fieldWeight = TextFieldBinding.bind(fieldWeight);

      // Nested bindings, not raw views, go into the constructor, in the order comment, date, reps,
      // weight.
      return new ViewHolderExerciseRecordFormBinding((ConstraintLayout) rootView, btnSendRecord,
          binding_fieldComment, binding_fieldDate, binding_fieldReps, binding_fieldWeight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
