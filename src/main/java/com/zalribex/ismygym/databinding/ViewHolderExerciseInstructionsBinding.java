/*
 * Wraps the view_holder_exercise_instructions layout so callers reach its two text views, label
 * and labelHeader, as typed fields instead of looking them up by id. Either inflate overload
 * creates the layout and hands the root to bind. bind finds both children, casts the root to
 * ConstraintLayout and builds a holder with final fields. bind can also be called directly on a
 * view inflated elsewhere.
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

public final class ViewHolderExerciseInstructionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView labelHeader;

  private ViewHolderExerciseInstructionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView label, @NonNull TextView labelHeader) {
    this.rootView = rootView;
    this.label = label;
    this.labelHeader = labelHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given layout parameters from a
   * container.
   */
  @NonNull
  public static ViewHolderExerciseInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderExerciseInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The parent is still passed so the root gets layout parameters
    // suited to it, and attaching is done by hand below. attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.view_holder_exercise_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderExerciseInstructionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.label_header;
      TextView labelHeader = ViewBindings.findChildViewById(rootView, id);
      if (labelHeader == null) {
        break missingId;
      }

      return new ViewHolderExerciseInstructionsBinding((ConstraintLayout) rootView, label,
          labelHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
