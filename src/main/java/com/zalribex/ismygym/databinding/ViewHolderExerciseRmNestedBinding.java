/*
 * Binds the view_holder_exercise_rm_nested layout, a key and value pair of text views on a
 * ConstraintLayout root. inflate creates the views and passes the root to bind. bind requires
 * label_key then label_value and returns a holder with both as final fields, or throws naming the
 * first one missing.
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

public final class ViewHolderExerciseRmNestedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView labelKey;

  @NonNull
  public final TextView labelValue;

  private ViewHolderExerciseRmNestedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView labelKey, @NonNull TextView labelValue) {
    this.rootView = rootView;
    this.labelKey = labelKey;
    this.labelValue = labelValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation with no parent, so the root gets no layout parameters from a container.
   */
  @NonNull
  public static ViewHolderExerciseRmNestedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderExerciseRmNestedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false, so the addView below, run only for attachToParent true, is the one
    // place the root joins parent.
    View root = inflater.inflate(R.layout.view_holder_exercise_rm_nested, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderExerciseRmNestedBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.label_key;
      TextView labelKey = ViewBindings.findChildViewById(rootView, id);
      if (labelKey == null) {
        break missingId;
      }

      id = R.id.label_value;
      // If label_key existed but this lookup fails, id was reassigned to label_value just above,
      // so that is the id reported.
      TextView labelValue = ViewBindings.findChildViewById(rootView, id);
      if (labelValue == null) {
        break missingId;
      }

      return new ViewHolderExerciseRmNestedBinding((ConstraintLayout) rootView, labelKey,
          labelValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
