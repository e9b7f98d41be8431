/*
 * Binds the view_holder_exercise_main_title layout: a SecondaryGradientLinearLayout header and a
 * labelName text view under a ConstraintLayout root. The inflate overloads build the views and
 * pass the root to bind. bind resolves the header first and labelName second, then stores them in
 * final public fields.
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
import com.zalribex.ismygym.custom.colored.SecondaryGradientLinearLayout;

public final class ViewHolderExerciseMainTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SecondaryGradientLinearLayout header;

  @NonNull
  public final TextView labelName;

  private ViewHolderExerciseMainTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull SecondaryGradientLinearLayout header, @NonNull TextView labelName) {
    this.rootView = rootView;
    this.header = header;
    this.labelName = labelName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderExerciseMainTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderExerciseMainTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false gives the root parent-derived layout parameters
    // without adding it. When attachToParent is true the root is added explicitly, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.view_holder_exercise_main_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderExerciseMainTitleBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.header;
      SecondaryGradientLinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.label_name;
      TextView labelName = ViewBindings.findChildViewById(rootView, id);
      if (labelName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a ConstraintLayout.
      return new ViewHolderExerciseMainTitleBinding((ConstraintLayout) rootView, header, labelName);
    }
    // Worked case: header is found but label_name is absent, so id still holds R.id.label_name and
    // the message ends with that resource name in package:id/label_name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
