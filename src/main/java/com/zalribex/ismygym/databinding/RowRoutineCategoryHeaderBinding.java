/*
 * Binds the header row of a routine category, a RowRoutineCategoryHeader holding two label
 * TextViews and two text TextViews. inflate builds the tree from the layout and hands it to bind.
 * bind looks up the four children in a fixed order and throws on the first one absent, so a
 * binding it returns has every field set.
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
import com.zalribex.ismygym.partials.RowRoutineCategoryHeader;

public final class RowRoutineCategoryHeaderBinding implements ViewBinding {
  @NonNull
  private final RowRoutineCategoryHeader rootView;

  @NonNull
  public final TextView labelDescripcion;

  @NonNull
  public final TextView labelPautas;

  @NonNull
  public final TextView textDescripcion;

  @NonNull
  public final TextView textPautas;

  private RowRoutineCategoryHeaderBinding(@NonNull RowRoutineCategoryHeader rootView,
      @NonNull TextView labelDescripcion, @NonNull TextView labelPautas,
      @NonNull TextView textDescripcion, @NonNull TextView textPautas) {
    this.rootView = rootView;
    this.labelDescripcion = labelDescripcion;
    this.labelPautas = labelPautas;
    this.textDescripcion = textDescripcion;
    this.textPautas = textPautas;
  }

  @Override
  @NonNull
  public RowRoutineCategoryHeader getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRoutineCategoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRoutineCategoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout._row_routine_category_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRoutineCategoryHeaderBinding bind(@NonNull View rootView) {
    // Each lookup assigns id before searching, so on failure id names exactly the child that was
    // missing, not a later one.
    int id;
    missingId: {
      TextView labelDescripcion = ViewBindings.findChildViewById(rootView, id = R.id.labelDescripcion);
      if (labelDescripcion == null) {
        break missingId;
      }

      TextView labelPautas = ViewBindings.findChildViewById(rootView, id = R.id.labelPautas);
      if (labelPautas == null) {
        break missingId;
      }

      TextView textDescripcion = ViewBindings.findChildViewById(rootView, id = R.id.textDescripcion);
      if (textDescripcion == null) {
        break missingId;
      }

      TextView textPautas = ViewBindings.findChildViewById(rootView, id = R.id.textPautas);
      if (textPautas == null) {
        // For example, if both labels and textDescripcion are found but textPautas is not, control
        // reaches the throw with id equal to R.id.textPautas, and the exception message ends with
        // that resource's full name.
        break missingId;
      }

      // The cast assumes the layout's root element is a RowRoutineCategoryHeader; any other root
      // type throws ClassCastException here.
      return new RowRoutineCategoryHeaderBinding((RowRoutineCategoryHeader) rootView, labelDescripcion,
          labelPautas, textDescripcion, textPautas);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
