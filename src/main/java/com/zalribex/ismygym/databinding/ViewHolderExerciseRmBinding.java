/*
 * Binds the view_holder_exercise_rm layout, exposing a RecyclerView named recyclerviewRm and a
 * separator under a ConstraintLayout root. inflate builds the views and calls bind. bind looks up
 * the list first and the separator second, so a layout missing both reports recyclerview_rm.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;

public final class ViewHolderExerciseRmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nothing in this binding sets an adapter or layout manager on this list.
   */
  @NonNull
  public final RecyclerView recyclerviewRm;

  @NonNull
  public final View separator;

  private ViewHolderExerciseRmBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerviewRm, @NonNull View separator) {
    this.rootView = rootView;
    this.recyclerviewRm = recyclerviewRm;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderExerciseRmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderExerciseRmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout parameters during inflation. addView attaches the root
    // afterwards when requested, and needs parent non-null.
    View root = inflater.inflate(R.layout.view_holder_exercise_rm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderExerciseRmBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.recyclerview_rm;
      RecyclerView recyclerviewRm = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewRm == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null; the root is cast to ConstraintLayout.
      return new ViewHolderExerciseRmBinding((ConstraintLayout) rootView, recyclerviewRm, separator);
    }
    // id holds whichever lookup failed, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
