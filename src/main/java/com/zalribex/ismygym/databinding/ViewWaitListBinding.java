/*
 * Binds the view_wait_list layout to typed fields: confirm and delete image buttons, two time
 * layouts, and texts for the date, the start and end hours and minutes in normal and large form,
 * the activity name and the queue position. Both inflate overloads feed bind. bind finds fourteen
 * children in field order and throws on the first one missing, naming its resource. A returned
 * binding has every field non-null. The root LinearLayout is reachable both through getRoot and
 * through the rootView field.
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
import com.zalribex.ismygym.custom.colored.SecondaryTintImageView;

public final class ViewWaitListBinding implements ViewBinding {
  /**
   * Backs getRoot. bind passes the same object here as for rootView.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final SecondaryTintImageView btnConfirmarReserva;

  @NonNull
  public final SecondaryTintImageView btnEliminarReserva;

  @NonNull
  public final LinearLayout layoutDistintaHora;

  /**
   * This is a RelativeLayout, unlike layoutDistintaHora, so a view of another class under this ID
   * fails the lookup's cast.
   */
  @NonNull
  public final RelativeLayout layoutMismaHora;

  /**
   * This is the root itself, filled by cast in bind, not a child found by lookup.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textFechaReserva;

  @NonNull
  public final TextView textHoraComienzo;

  @NonNull
  public final TextView textHoraFin;

  @NonNull
  public final TextView textHoraGrande;

  @NonNull
  public final TextView textMinutosComienzo;

  @NonNull
  public final TextView textMinutosComienzoGrande;

  @NonNull
  public final TextView textMinutosFin;

  @NonNull
  public final TextView textMinutosFinGrande;

  @NonNull
  public final TextView textNombreActividad;

  @NonNull
  public final TextView textPosicionCola;

  private ViewWaitListBinding(@NonNull LinearLayout rootLayout,
      @NonNull SecondaryTintImageView btnConfirmarReserva,
      @NonNull SecondaryTintImageView btnEliminarReserva,
      @NonNull LinearLayout layoutDistintaHora, @NonNull RelativeLayout layoutMismaHora,
      @NonNull LinearLayout rootView, @NonNull TextView textFechaReserva,
      @NonNull TextView textHoraComienzo, @NonNull TextView textHoraFin,
      @NonNull TextView textHoraGrande, @NonNull TextView textMinutosComienzo,
      @NonNull TextView textMinutosComienzoGrande, @NonNull TextView textMinutosFin,
      @NonNull TextView textMinutosFinGrande, @NonNull TextView textNombreActividad,
      @NonNull TextView textPosicionCola) {
    this.rootLayout = rootLayout;
    this.btnConfirmarReserva = btnConfirmarReserva;
    this.btnEliminarReserva = btnEliminarReserva;
    this.layoutDistintaHora = layoutDistintaHora;
    this.layoutMismaHora = layoutMismaHora;
    this.rootView = rootView;
    this.textFechaReserva = textFechaReserva;
    this.textHoraComienzo = textHoraComienzo;
    this.textHoraFin = textHoraFin;
    this.textHoraGrande = textHoraGrande;
    this.textMinutosComienzo = textMinutosComienzo;
    this.textMinutosComienzoGrande = textMinutosComienzoGrande;
    this.textMinutosFin = textMinutosFin;
    this.textMinutosFinGrande = textMinutosFinGrande;
    this.textNombreActividad = textNombreActividad;
    this.textPosicionCola = textPosicionCola;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewWaitListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWaitListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is handled after inflating, so bind searches the inflated root and not the
    // parent. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_wait_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWaitListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    // id is reassigned before each search. After a break it therefore holds the first missing
    // child. For example, if btnEliminarReserva is absent, the error names it, and none of the
    // twelve lookups after it run.
    missingId: {
      id = R.id.btnConfirmarReserva;
      // The lookup result is cast to the declared type. A view of another class under this ID
      // throws ClassCastException rather than taking the missing-view path.
      SecondaryTintImageView btnConfirmarReserva = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmarReserva == null) {
        break missingId;
      }

      id = R.id.btnEliminarReserva;
      SecondaryTintImageView btnEliminarReserva = ViewBindings.findChildViewById(rootView, id);
      if (btnEliminarReserva == null) {
        break missingId;
      }

      id = R.id.layoutDistintaHora;
      LinearLayout layoutDistintaHora = ViewBindings.findChildViewById(rootView, id);
      if (layoutDistintaHora == null) {
        break missingId;
      }

      id = R.id.layoutMismaHora;
      RelativeLayout layoutMismaHora = ViewBindings.findChildViewById(rootView, id);
      if (layoutMismaHora == null) {
        break missingId;
      }

      // Taken by cast because it is the root. A root that is not a LinearLayout throws
      // ClassCastException here, after the four lookups above have succeeded.
      LinearLayout rootViewLayout = (LinearLayout) rootView;

      id = R.id.textFechaReserva;
      TextView textFechaReserva = ViewBindings.findChildViewById(rootView, id);
      if (textFechaReserva == null) {
        break missingId;
      }

      id = R.id.textHoraComienzo;
      TextView textHoraComienzo = ViewBindings.findChildViewById(rootView, id);
      if (textHoraComienzo == null) {
        break missingId;
      }

      id = R.id.textHoraFin;
      TextView textHoraFin = ViewBindings.findChildViewById(rootView, id);
      if (textHoraFin == null) {
        break missingId;
      }

      id = R.id.textHoraGrande;
      TextView textHoraGrande = ViewBindings.findChildViewById(rootView, id);
      if (textHoraGrande == null) {
        break missingId;
      }

      id = R.id.textMinutosComienzo;
      TextView textMinutosComienzo = ViewBindings.findChildViewById(rootView, id);
      if (textMinutosComienzo == null) {
        break missingId;
      }

      id = R.id.textMinutosComienzoGrande;
      TextView textMinutosComienzoGrande = ViewBindings.findChildViewById(rootView, id);
      if (textMinutosComienzoGrande == null) {
        break missingId;
      }

      id = R.id.textMinutosFin;
      TextView textMinutosFin = ViewBindings.findChildViewById(rootView, id);
      if (textMinutosFin == null) {
        break missingId;
      }

      id = R.id.textMinutosFinGrande;
      TextView textMinutosFinGrande = ViewBindings.findChildViewById(rootView, id);
      if (textMinutosFinGrande == null) {
        break missingId;
      }

      id = R.id.textNombreActividad;
      TextView textNombreActividad = ViewBindings.findChildViewById(rootView, id);
      if (textNombreActividad == null) {
        break missingId;
      }

      id = R.id.textPosicionCola;
      TextView textPosicionCola = ViewBindings.findChildViewById(rootView, id);
      if (textPosicionCola == null) {
        break missingId;
      }

      // The root is passed twice, as rootLayout for getRoot and as rootViewLayout for the public
      // rootView field.
      return new ViewWaitListBinding((LinearLayout) rootView, btnConfirmarReserva,
          btnEliminarReserva, layoutDistintaHora, layoutMismaHora, rootViewLayout, textFechaReserva,
          textHoraComienzo, textHoraFin, textHoraGrande, textMinutosComienzo,
          textMinutosComienzoGrande, textMinutosFin, textMinutosFinGrande, textNombreActividad,
          textPosicionCola);
    }
    // The message carries the first missing child's resource name, of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
