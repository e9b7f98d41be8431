/*
 * Binds the _row_activity layout, whose RowActivity root holds a thumbnail image and a name text
 * view. inflate creates the views and passes the root to bind, which finds the image first and
 * then the text by id. The first one missing ends the search with a NullPointerException naming
 * its id; when both exist the root is cast to RowActivity and wrapped with them.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.partials.RowActivity;

public final class RowActivityBinding implements ViewBinding {
  /**
   * Typed as RowActivity, so the layout root must be of that class for bind to succeed.
   */
  @NonNull
  private final RowActivity rootView;

  @NonNull
  public final ImageView imageThumbnailActividad;

  @NonNull
  public final TextView textNombreActividad;

  private RowActivityBinding(@NonNull RowActivity rootView,
      @NonNull ImageView imageThumbnailActividad, @NonNull TextView textNombreActividad) {
    this.rootView = rootView;
    this.imageThumbnailActividad = imageThumbnailActividad;
    this.textNombreActividad = textNombreActividad;
  }

  @Override
  @NonNull
  public RowActivity getRoot() {
    return rootView;
  }

  @NonNull
  public static RowActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the RowActivity root, not the parent; with
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout._row_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // If imageThumbnailActividad is missing, id stays at that id and textNombreActividad is never
    // looked up.
    missingId: {
      id = R.id.imageThumbnailActividad;
      ImageView imageThumbnailActividad = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnailActividad == null) {
        break missingId;
      }

      id = R.id.textNombreActividad;
      TextView textNombreActividad = ViewBindings.findChildViewById(rootView, id);
      if (textNombreActividad == null) {
        break missingId;
      }

      // The RowActivity cast comes last and throws ClassCastException for any other root class.
      return new RowActivityBinding((RowActivity) rootView, imageThumbnailActividad,
          textNombreActividad);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
