/*
 * Holds the views of the routine-category row, whose root is a RowRoutineCategory with a single
 * TextView. The inflate overloads build the view tree and pass it to bind. bind resolves the child
 * by id and fails with the resource name of any child it cannot find.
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
import com.zalribex.ismygym.partials.RowRoutineCategory;

public final class RowRoutineCategoryBinding implements ViewBinding {
  @NonNull
  private final RowRoutineCategory rootView;

  @NonNull
  public final TextView textNombreCategoriaRutina;

  private RowRoutineCategoryBinding(@NonNull RowRoutineCategory rootView,
      @NonNull TextView textNombreCategoriaRutina) {
    this.rootView = rootView;
    this.textNombreCategoriaRutina = textNombreCategoriaRutina;
  }

  @Override
  @NonNull
  public RowRoutineCategory getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRoutineCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRoutineCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can apply its layout parameters; attaching is left
    // to the addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout._row_routine_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRoutineCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      TextView textNombreCategoriaRutina = ViewBindings.findChildViewById(rootView, id = R.id.textNombreCategoriaRutina);
      if (textNombreCategoriaRutina == null) {
        // Leaving the labeled block skips the constructor, and id still holds
        // R.id.textNombreCategoriaRutina, so the message names that resource.
        break missingId;
      }

      return new RowRoutineCategoryBinding((RowRoutineCategory) rootView, textNombreCategoriaRutina);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
