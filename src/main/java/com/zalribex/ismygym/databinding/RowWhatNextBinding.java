/*
 * Binds a row rooted at a RowWhatNext with two TextViews, textHoraActividad and
 * textNombreActividad. inflate builds the tree and calls bind. bind looks up textHoraActividad
 * before textNombreActividad and throws a NullPointerException naming whichever is missing first;
 * success yields a binding with both fields set.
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
import com.zalribex.ismygym.partials.RowWhatNext;

public final class RowWhatNextBinding implements ViewBinding {
  @NonNull
  private final RowWhatNext rootView;

  @NonNull
  public final TextView textHoraActividad;

  @NonNull
  public final TextView textNombreActividad;

  private RowWhatNextBinding(@NonNull RowWhatNext rootView, @NonNull TextView textHoraActividad,
      @NonNull TextView textNombreActividad) {
    this.rootView = rootView;
    this.textHoraActividad = textHoraActividad;
    this.textNombreActividad = textNombreActividad;
  }

  @Override
  @NonNull
  public RowWhatNext getRoot() {
    return rootView;
  }

  @NonNull
  public static RowWhatNextBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, producing a detached row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowWhatNextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout._row_what_next, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind works the same whether or not the root was attached just above.
    return bind(root);
  }

  @NonNull
  public static RowWhatNextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The assignment inside the call records this id before searching, so a failure here reports
      // R.id.textHoraActividad even if textNombreActividad is also missing.
      TextView textHoraActividad = ViewBindings.findChildViewById(rootView, id = R.id.textHoraActividad);
      if (textHoraActividad == null) {
        break missingId;
      }

      TextView textNombreActividad = ViewBindings.findChildViewById(rootView, id = R.id.textNombreActividad);
      if (textNombreActividad == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RowWhatNext; otherwise ClassCastException is
      // raised after both lookups succeed.
      return new RowWhatNextBinding((RowWhatNext) rootView, textHoraActividad, textNombreActividad);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
