/*
 * Holds typed references to the nine child views of the _row_pass layout, so a pass row can be
 * filled without repeated id lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind resolves every child by id before it builds the holder, so a returned binding
 * never holds a missing view. A missing child makes bind throw an exception naming the first id
 * not found, and the root itself must be a RowPass.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.partials.RowPass;

public final class RowPassBinding implements ViewBinding {
  @NonNull
  private final RowPass rootView;

  @NonNull
  public final TextView labelCaduca;

  @NonNull
  public final TextView labelNoCaduca;

  @NonNull
  public final LinearLayout layoutCaducidad;

  @NonNull
  public final LinearLayout layoutNoCaduca;

  @NonNull
  public final TextView textConsumidos;

  @NonNull
  public final TextView textDiaCaducidad;

  @NonNull
  public final TextView textDisponibles;

  @NonNull
  public final TextView textEstadoBono;

  @NonNull
  public final TextView textMesCaducidad;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after all nine
   * lookups have succeeded.
   */
  private RowPassBinding(@NonNull RowPass rootView, @NonNull TextView labelCaduca,
      @NonNull TextView labelNoCaduca, @NonNull LinearLayout layoutCaducidad,
      @NonNull LinearLayout layoutNoCaduca, @NonNull TextView textConsumidos,
      @NonNull TextView textDiaCaducidad, @NonNull TextView textDisponibles,
      @NonNull TextView textEstadoBono, @NonNull TextView textMesCaducidad) {
    this.rootView = rootView;
    this.labelCaduca = labelCaduca;
    this.labelNoCaduca = labelNoCaduca;
    this.layoutCaducidad = layoutCaducidad;
    this.layoutNoCaduca = layoutNoCaduca;
    this.textConsumidos = textConsumidos;
    this.textDiaCaducidad = textDiaCaducidad;
    this.textDisponibles = textDisponibles;
    this.textEstadoBono = textEstadoBono;
    this.textMesCaducidad = textMesCaducidad;
  }

  /**
   * Returns the root with its concrete RowPass type, so callers reach RowPass members without a
   * cast.
   */
  @Override
  @NonNull
  public RowPass getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and stays detached.
   */
  @NonNull
  public static RowPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from the parent, while attaching is left to the step below. A caller passing attachToParent
    // true must also pass a non-null parent for addView to succeed.
    View root = inflater.inflate(R.layout._row_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPassBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so breaking out of this block leaves id
    // set to the first view not found. For example, if both labels are found but layoutCaducidad
    // is not, the message names layoutCaducidad's id and the later ids are never tried.
    missingId: {
      id = R.id.labelCaduca;
      TextView labelCaduca = ViewBindings.findChildViewById(rootView, id);
      if (labelCaduca == null) {
        break missingId;
      }

      id = R.id.labelNoCaduca;
      TextView labelNoCaduca = ViewBindings.findChildViewById(rootView, id);
      if (labelNoCaduca == null) {
        break missingId;
      }

      id = R.id.layoutCaducidad;
      LinearLayout layoutCaducidad = ViewBindings.findChildViewById(rootView, id);
      if (layoutCaducidad == null) {
        break missingId;
      }

      id = R.id.layoutNoCaduca;
      LinearLayout layoutNoCaduca = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoCaduca == null) {
        break missingId;
      }

      id = R.id.textConsumidos;
      TextView textConsumidos = ViewBindings.findChildViewById(rootView, id);
      if (textConsumidos == null) {
        break missingId;
      }

      id = R.id.textDiaCaducidad;
      TextView textDiaCaducidad = ViewBindings.findChildViewById(rootView, id);
      if (textDiaCaducidad == null) {
        break missingId;
      }

      id = R.id.textDisponibles;
      TextView textDisponibles = ViewBindings.findChildViewById(rootView, id);
      if (textDisponibles == null) {
        break missingId;
      }

      id = R.id.textEstadoBono;
      TextView textEstadoBono = ViewBindings.findChildViewById(rootView, id);
      if (textEstadoBono == null) {
        break missingId;
      }

      id = R.id.textMesCaducidad;
      TextView textMesCaducidad = ViewBindings.findChildViewById(rootView, id);
      if (textMesCaducidad == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RowPass, even when all
      // nine children were found.
      return new RowPassBinding((RowPass) rootView, labelCaduca, labelNoCaduca, layoutCaducidad,
          layoutNoCaduca, textConsumidos, textDiaCaducidad, textDisponibles, textEstadoBono,
          textMesCaducidad);
    }
    // Reached only through a break, so id is the missing view's id, and getResourceName turns it
    // into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
