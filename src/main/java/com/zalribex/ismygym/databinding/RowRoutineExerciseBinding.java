/*
 * Binds an exercise row rooted at a RowRoutineExercise, exposing a plain separator View and two
 * TextViews. inflate creates the tree from the layout, then bind resolves separator,
 * textNombreEjercicio and textSeriesEjercicio in that order. A missing child stops the lookup and
 * raises a NullPointerException naming it.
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
import com.zalribex.ismygym.partials.RowRoutineExercise;

public final class RowRoutineExerciseBinding implements ViewBinding {
  @NonNull
  private final RowRoutineExercise rootView;

  /**
   * Typed only as View, so the lookup accepts whatever view class the layout uses for this id.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView textNombreEjercicio;

  @NonNull
  public final TextView textSeriesEjercicio;

  private RowRoutineExerciseBinding(@NonNull RowRoutineExercise rootView,
      @NonNull View separator, @NonNull TextView textNombreEjercicio,
      @NonNull TextView textSeriesEjercicio) {
    this.rootView = rootView;
    this.separator = separator;
    this.textNombreEjercicio = textNombreEjercicio;
    this.textSeriesEjercicio = textSeriesEjercicio;
  }

  @Override
  @NonNull
  public RowRoutineExercise getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRoutineExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRoutineExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout._row_routine_exercise, parent, false);
    // Adding the view here, rather than letting the inflater attach it, keeps the value handed to
    // bind as the row itself and not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRoutineExerciseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      View separator = ViewBindings.findChildViewById(rootView, id = R.id.separator);
      if (separator == null) {
        break missingId;
      }

      TextView textNombreEjercicio = ViewBindings.findChildViewById(rootView, id = R.id.textNombreEjercicio);
      if (textNombreEjercicio == null) {
        // A worked case: separator is found but textNombreEjercicio is not, so this break fires
        // with id set to R.id.textNombreEjercicio, and textSeriesEjercicio is never searched.
        break missingId;
      }

      TextView textSeriesEjercicio = ViewBindings.findChildViewById(rootView, id = R.id.textSeriesEjercicio);
      if (textSeriesEjercicio == null) {
        break missingId;
      }

      return new RowRoutineExerciseBinding((RowRoutineExercise) rootView, separator,
          textNombreEjercicio, textSeriesEjercicio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
