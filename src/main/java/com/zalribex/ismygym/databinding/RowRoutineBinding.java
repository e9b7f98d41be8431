/*
 * Holds a typed reference to the routine-name text view in the _row_routine layout. The inflate
 * overloads create the layout and pass its root to bind. bind finds that single child by id and
 * builds the holder only when it exists, otherwise it throws naming the id. The root must be a
 * RowRoutine.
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
import com.zalribex.ismygym.partials.RowRoutine;

public final class RowRoutineBinding implements ViewBinding {
  @NonNull
  private final RowRoutine rootView;

  @NonNull
  public final TextView textNombreRutina;

  /**
   * Private, so bind alone constructs instances, once the text view has been found.
   */
  private RowRoutineBinding(@NonNull RowRoutine rootView, @NonNull TextView textNombreRutina) {
    this.rootView = rootView;
    this.textNombreRutina = textNombreRutina;
  }

  /**
   * Returns the root typed as RowRoutine, so callers skip a cast.
   */
  @Override
  @NonNull
  public RowRoutine getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRoutineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRoutineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides matching layout params at this step. Attaching follows separately
    // when requested, and a non-null parent is then required.
    View root = inflater.inflate(R.layout._row_routine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRoutineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only one view is looked up, so a break always means textNombreRutina is missing, and id
    // names it.
    missingId: {
      id = R.id.textNombreRutina;
      TextView textNombreRutina = ViewBindings.findChildViewById(rootView, id);
      if (textNombreRutina == null) {
        break missingId;
      }

      // Throws ClassCastException when the root view is not a RowRoutine.
      return new RowRoutineBinding((RowRoutine) rootView, textNombreRutina);
    }
    // Builds the exception message from the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
