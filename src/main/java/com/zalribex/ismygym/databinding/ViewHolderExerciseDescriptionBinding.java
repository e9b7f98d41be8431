/*
 * Binds the exercise description row, a ConstraintLayout whose one required child is the
 * label_description text view. The inflate overloads lead into bind, which finds that label and
 * builds the binding, or throws a NullPointerException naming its ID.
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

public final class ViewHolderExerciseDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView labelDescription;

  private ViewHolderExerciseDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView labelDescription) {
    this.rootView = rootView;
    this.labelDescription = labelDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderExerciseDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is left unattached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderExerciseDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; addView does the attaching when asked, so bind
    // receives the row root.
    View root = inflater.inflate(R.layout.view_holder_exercise_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderExerciseDescriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.label_description;
      // The lookup uses the underscore ID label_description for the camel-case field
      // labelDescription.
      TextView labelDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelDescription == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ViewHolderExerciseDescriptionBinding((ConstraintLayout) rootView, labelDescription);
    }
    // label_description is the only ID the error path can report, given in its full
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
