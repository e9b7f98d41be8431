/*
 * Wraps the view_holder_exercise_subexercise layout so callers reach its arrow image, name and
 * reps labels and separator through typed fields. Either inflate overload builds the view tree and
 * passes it to bind. bind looks up each child by ID and returns a filled instance, or throws an
 * exception naming the first ID it could not find.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;

/**
 * The constructor is private, so instances come only from bind, and every public field is non-null
 * once an object exists.
 */
public final class ViewHolderExerciseSubexerciseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final TextView labelName;

  @NonNull
  public final TextView labelReps;

  @NonNull
  public final View separator;

  private ViewHolderExerciseSubexerciseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageArrow, @NonNull TextView labelName, @NonNull TextView labelReps,
      @NonNull View separator) {
    this.rootView = rootView;
    this.imageArrow = imageArrow;
    this.labelName = labelName;
    this.labelReps = labelReps;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderExerciseSubexerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderExerciseSubexerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout parameters from it, but attaching is left to
    // the flag below; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.view_holder_exercise_subexercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderExerciseSubexerciseBinding bind(@NonNull View rootView) {
    int id;
    // The IDs are checked in field order, and id holds the last one tried. If both label_name and
    // separator were absent, the message would name only label_name.
    missingId: {
      id = R.id.image_arrow;
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.label_name;
      TextView labelName = ViewBindings.findChildViewById(rootView, id);
      if (labelName == null) {
        break missingId;
      }

      id = R.id.label_reps;
      TextView labelReps = ViewBindings.findChildViewById(rootView, id);
      if (labelReps == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new ViewHolderExerciseSubexerciseBinding((ConstraintLayout) rootView, imageArrow,
          labelName, labelReps, separator);
    }
    // getResourceName turns the int ID into its full name, such as
    // com.zalribex.ismygym:id/separator, so the error says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
