/*
 * Binds the _row_fee layout, whose root is a RowFee, to five required TextViews. bind is the
 * single place where lookups happen; the inflate overloads only create the tree and delegate to
 * it. The returned object holds the views, so callers need no further searches by id.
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
import com.zalribex.ismygym.partials.RowFee;

public final class RowFeeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a RowFee instead of a plain
   * View.
   */
  @NonNull
  private final RowFee rootView;

  @NonNull
  public final TextView labelTarifaTotal;

  @NonNull
  public final TextView labelTarifainscripcion;

  @NonNull
  public final TextView textNombreTarifa;

  @NonNull
  public final TextView textTarifaInscripcion;

  @NonNull
  public final TextView textTarifaTotal;

  private RowFeeBinding(@NonNull RowFee rootView, @NonNull TextView labelTarifaTotal,
      @NonNull TextView labelTarifainscripcion, @NonNull TextView textNombreTarifa,
      @NonNull TextView textTarifaInscripcion, @NonNull TextView textTarifaTotal) {
    this.rootView = rootView;
    this.labelTarifaTotal = labelTarifaTotal;
    this.labelTarifainscripcion = labelTarifainscripcion;
    this.textNombreTarifa = textNombreTarifa;
    this.textTarifaInscripcion = textTarifaInscripcion;
    this.textTarifaTotal = textTarifaTotal;
  }

  @Override
  @NonNull
  public RowFee getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFeeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout._row_fee, parent, false);
    // attachToParent may be true only when parent is non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFeeBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its resource name is reported.
    int id;
    missingId: {
      // Each step stores the id before searching, so after a break id still identifies the child
      // that was not found. For example, if only textTarifaInscripcion is absent, three lookups
      // succeed before it and the message names that fourth id.
      id = R.id.labelTarifaTotal;
      TextView labelTarifaTotal = ViewBindings.findChildViewById(rootView, id);
      if (labelTarifaTotal == null) {
        break missingId;
      }

      id = R.id.labelTarifainscripcion;
      TextView labelTarifainscripcion = ViewBindings.findChildViewById(rootView, id);
      if (labelTarifainscripcion == null) {
        break missingId;
      }

      id = R.id.textNombreTarifa;
      TextView textNombreTarifa = ViewBindings.findChildViewById(rootView, id);
      if (textNombreTarifa == null) {
        break missingId;
      }

      id = R.id.textTarifaInscripcion;
      TextView textTarifaInscripcion = ViewBindings.findChildViewById(rootView, id);
      if (textTarifaInscripcion == null) {
        break missingId;
      }

      id = R.id.textTarifaTotal;
      TextView textTarifaTotal = ViewBindings.findChildViewById(rootView, id);
      if (textTarifaTotal == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views, which is what lets every field
      // be marked NonNull.
      return new RowFeeBinding((RowFee) rootView, labelTarifaTotal, labelTarifainscripcion,
          textNombreTarifa, textTarifaInscripcion, textTarifaTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
