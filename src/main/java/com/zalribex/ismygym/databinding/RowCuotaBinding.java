/*
 * Binds the _row_cuota layout, whose root is a RowCuota view, to five children: a
 * SecondaryTintImageView and four TextViews. Both inflate overloads end in bind, which resolves
 * the five ids in a fixed order and throws on the first one missing. Only a complete set reaches
 * the private constructor, so all fields are non-null and never change after that.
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
import com.zalribex.ismygym.custom.colored.SecondaryTintImageView;
import com.zalribex.ismygym.partials.RowCuota;

@SuppressWarnings("all")
public final class RowCuotaBinding implements ViewBinding {
  @NonNull
  private final RowCuota rootView;

  /**
   * Declared as SecondaryTintImageView, so bind fails with ClassCastException if the view under
   * btnRealizarPago is of any other class.
   */
  @NonNull
  public final SecondaryTintImageView btnRealizarPago;

  @NonNull
  public final TextView textFechas;

  @NonNull
  public final TextView textFormaPago;

  @NonNull
  public final TextView textImporte;

  @NonNull
  public final TextView textTitulo;

  private RowCuotaBinding(@NonNull RowCuota rootView,
      @NonNull SecondaryTintImageView btnRealizarPago, @NonNull TextView textFechas,
      @NonNull TextView textFormaPago, @NonNull TextView textImporte, @NonNull TextView textTitulo) {
    this.rootView = rootView;
    this.btnRealizarPago = btnRealizarPago;
    this.textFechas = textFechas;
    this.textFormaPago = textFormaPago;
    this.textImporte = textImporte;
    this.textTitulo = textTitulo;
  }

  @Override
  @NonNull
  public RowCuota getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCuotaBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent, so the row is built without parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCuotaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout._row_cuota, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCuotaBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // The order of these five lookups decides which id is reported. If btnRealizarPago is
      // present but textFechas and textTitulo are both absent, the message names textFechas.
      id = R.id.btnRealizarPago;
      SecondaryTintImageView btnRealizarPago = ViewBindings.findChildViewById(rootView, id);
      if (btnRealizarPago == null) {
        break missingId;
      }
      id = R.id.textFechas;
      TextView textFechas = ViewBindings.findChildViewById(rootView, id);
      if (textFechas == null) {
        break missingId;
      }
      id = R.id.textFormaPago;
      TextView textFormaPago = ViewBindings.findChildViewById(rootView, id);
      if (textFormaPago == null) {
        break missingId;
      }
      id = R.id.textImporte;
      TextView textImporte = ViewBindings.findChildViewById(rootView, id);
      if (textImporte == null) {
        break missingId;
      }
      id = R.id.textTitulo;
      TextView textTitulo = ViewBindings.findChildViewById(rootView, id);
      if (textTitulo == null) {
        break missingId;
      }
      // Constructor arguments are positional and four of them share the TextView type, so swapping
      // two would still compile but would bind the wrong views to the fields.
      return new RowCuotaBinding((RowCuota) rootView, btnRealizarPago, textFechas, textFormaPago,
          textImporte, textTitulo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
