/*
 * Inflates or wraps the _row_exercise layout and holds typed references to its root, a
 * RowExercise, and its single TextView child. Callers use either inflate overload or call bind on
 * an existing view; both paths end in bind, which looks up the child, casts the root and fails
 * fast when the child is absent.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.partials.RowExercise;

public final class RowExerciseBinding implements ViewBinding {
  @NonNull
  private final RowExercise rootView;

  @NonNull
  public final TextView textNombreEjercicio;

  private RowExerciseBinding(@NonNull RowExercise rootView,
      @NonNull TextView textNombreEjercicio) {
    this.rootView = rootView;
    this.textNombreEjercicio = textNombreEjercicio;
  }

  @Override
  @NonNull
  public RowExercise getRoot() {
    return rootView;
  }

  @NonNull
  public static RowExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply only layout parameters; attaching happens on the next
    // lines, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout._row_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowExerciseBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its resource name is reported.
    int id;
    missingId: {
      id = R.id.textNombreEjercicio;
      TextView textNombreEjercicio = ViewBindings.findChildViewById(rootView, id);
      if (textNombreEjercicio == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RowExercise; any other root type throws
      // ClassCastException here.
      return new RowExerciseBinding((RowExercise) rootView, textNombreEjercicio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
