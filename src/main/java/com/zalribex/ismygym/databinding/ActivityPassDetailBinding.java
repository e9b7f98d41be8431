/*
 * Gives typed handles to the pass detail screen's views: eight TextViews, a LinearLayout and a
 * RelativeLayout, under a MainGradientLinearLayout root. Inflating activity_pass_detail and
 * binding are split, so a tree inflated elsewhere can be bound with bind alone. bind checks the
 * ten children in a fixed order and fails on the first one absent. Otherwise it passes them all to
 * the private constructor, which is the only place the fields are set.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.MainGradientLinearLayout;

public final class ActivityPassDetailBinding implements ViewBinding {
  @NonNull
  private final MainGradientLinearLayout rootView;

  @NonNull
  public final TextView labelActividades;

  /**
   * layoutActividades and wrapperList are containers; this binding only exposes them, and filling
   * them is left to the caller.
   */
  @NonNull
  public final LinearLayout layoutActividades;

  @NonNull
  public final TextView textConsumidos;

  @NonNull
  public final TextView textDisponibles;

  @NonNull
  public final TextView textEstadoBono;

  @NonNull
  public final TextView textFechaAlta;

  @NonNull
  public final TextView textFechaCaducidad;

  @NonNull
  public final TextView textReembolso;

  @NonNull
  public final TextView textTodasActividades;

  @NonNull
  public final RelativeLayout wrapperList;

  /**
   * Takes the root plus the ten children in the same order bind finds them. Swapping two arguments
   * of the same TextView type would still compile but would put views in the wrong fields.
   */
  private ActivityPassDetailBinding(@NonNull MainGradientLinearLayout rootView,
      @NonNull TextView labelActividades, @NonNull LinearLayout layoutActividades,
      @NonNull TextView textConsumidos, @NonNull TextView textDisponibles,
      @NonNull TextView textEstadoBono, @NonNull TextView textFechaAlta,
      @NonNull TextView textFechaCaducidad, @NonNull TextView textReembolso,
      @NonNull TextView textTodasActividades, @NonNull RelativeLayout wrapperList) {
    this.rootView = rootView;
    this.labelActividades = labelActividades;
    this.layoutActividades = layoutActividades;
    this.textConsumidos = textConsumidos;
    this.textDisponibles = textDisponibles;
    this.textEstadoBono = textEstadoBono;
    this.textFechaAlta = textFechaAlta;
    this.textFechaCaducidad = textFechaCaducidad;
    this.textReembolso = textReembolso;
    this.textTodasActividades = textTodasActividades;
    this.wrapperList = wrapperList;
  }

  @Override
  @NonNull
  public MainGradientLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPassDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPassDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the root is added to parent
    // by addView after inflation, so both paths hand the layout's own root to bind.
    View root = inflater.inflate(R.layout.activity_pass_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPassDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value is still readable after break, where it
    // selects the name used in the error.
    int id;
    missingId: {
      id = R.id.labelActividades;
      TextView labelActividades = ViewBindings.findChildViewById(rootView, id);
      if (labelActividades == null) {
        break missingId;
      }

      id = R.id.layoutActividades;
      LinearLayout layoutActividades = ViewBindings.findChildViewById(rootView, id);
      if (layoutActividades == null) {
        break missingId;
      }

      id = R.id.textConsumidos;
      TextView textConsumidos = ViewBindings.findChildViewById(rootView, id);
      if (textConsumidos == null) {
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

      id = R.id.textFechaAlta;
      TextView textFechaAlta = ViewBindings.findChildViewById(rootView, id);
      if (textFechaAlta == null) {
        break missingId;
      }

      id = R.id.textFechaCaducidad;
      TextView textFechaCaducidad = ViewBindings.findChildViewById(rootView, id);
      if (textFechaCaducidad == null) {
        break missingId;
      }

      id = R.id.textReembolso;
      TextView textReembolso = ViewBindings.findChildViewById(rootView, id);
      if (textReembolso == null) {
        break missingId;
      }

      id = R.id.textTodasActividades;
      TextView textTodasActividades = ViewBindings.findChildViewById(rootView, id);
      if (textTodasActividades == null) {
        break missingId;
      }

      // wrapperList is checked last, so if it and an earlier child were both missing, the earlier
      // child's id is the one reported.
      id = R.id.wrapperList;
      RelativeLayout wrapperList = ViewBindings.findChildViewById(rootView, id);
      if (wrapperList == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast requires the layout root to be a
      // MainGradientLinearLayout.
      return new ActivityPassDetailBinding((MainGradientLinearLayout) rootView, labelActividades,
          layoutActividades, textConsumidos, textDisponibles, textEstadoBono, textFechaAlta,
          textFechaCaducidad, textReembolso, textTodasActividades, wrapperList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
