/*
 * Binds one reservation row, exposing two action buttons, a nested time layout, the date,
 * activity-name and start and end hour and minute text views. inflate loads the layout and hands
 * its root to bind. bind can also be called on a view inflated elsewhere. bind finds each child by
 * ID in a fixed order and builds the instance only if all are present. If one is missing it
 * throws, naming the first absent ID. The private root and the public rootView end up as one
 * object.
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
import com.zalribex.ismygym.custom.colored.SecondaryTintImageView;

public final class ViewMyReservationBinding implements ViewBinding {
  /**
   * Backs getRoot; bind passes the same cast root view here and into the public rootView field.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final SecondaryTintImageView btnAccederSala;

  @NonNull
  public final SecondaryTintImageView btnEliminarReserva;

  @NonNull
  public final LinearLayout layoutDistintaHora;

  /**
   * Same object as root. It is public so callers can use the row's root under this name as well as
   * through getRoot.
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
  public final TextView textMinutosComienzo;

  @NonNull
  public final TextView textMinutosFin;

  @NonNull
  public final TextView textNombreActividad;

  private ViewMyReservationBinding(@NonNull LinearLayout root,
      @NonNull SecondaryTintImageView btnAccederSala,
      @NonNull SecondaryTintImageView btnEliminarReserva, @NonNull LinearLayout layoutDistintaHora,
      @NonNull LinearLayout rootView, @NonNull TextView textFechaReserva,
      @NonNull TextView textHoraComienzo, @NonNull TextView textHoraFin,
      @NonNull TextView textMinutosComienzo, @NonNull TextView textMinutosFin,
      @NonNull TextView textNombreActividad) {
    this.root = root;
    this.btnAccederSala = btnAccederSala;
    this.btnEliminarReserva = btnEliminarReserva;
    this.layoutDistintaHora = layoutDistintaHora;
    this.rootView = rootView;
    this.textFechaReserva = textFechaReserva;
    this.textHoraComienzo = textHoraComienzo;
    this.textHoraFin = textHoraFin;
    this.textMinutosComienzo = textMinutosComienzo;
    this.textMinutosFin = textMinutosFin;
    this.textNombreActividad = textNombreActividad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewMyReservationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with a null parent, leaving the caller to add the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout params here. The view is added by hand below so that the
    // inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.view_my_reservation, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyReservationBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup jumps out of this block to the throw. Because id is reassigned before every
    // lookup, it always holds the ID of the child that was not found.
    missingId: {
      id = R.id.btnAccederSala;
      SecondaryTintImageView btnAccederSala = ViewBindings.findChildViewById(rootView, id);
      if (btnAccederSala == null) {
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

      // The underscore keeps this local apart from the parameter of the same name. The cast runs
      // after the first three lookups, so a root that is not a LinearLayout throws
      // ClassCastException only if those three were found, and before the remaining six are
      // checked.
      LinearLayout rootView_ = (LinearLayout) rootView;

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

      id = R.id.textMinutosComienzo;
      TextView textMinutosComienzo = ViewBindings.findChildViewById(rootView, id);
      if (textMinutosComienzo == null) {
        break missingId;
      }

      id = R.id.textMinutosFin;
      TextView textMinutosFin = ViewBindings.findChildViewById(rootView, id);
      if (textMinutosFin == null) {
        break missingId;
      }

      id = R.id.textNombreActividad;
      TextView textNombreActividad = ViewBindings.findChildViewById(rootView, id);
      if (textNombreActividad == null) {
        break missingId;
      }

      // The argument order must match the constructor. The same cast root fills both the first
      // slot (root) and the fifth slot (rootView).
      return new ViewMyReservationBinding((LinearLayout) rootView, btnAccederSala,
          btnEliminarReserva, layoutDistintaHora, rootView_, textFechaReserva, textHoraComienzo,
          textHoraFin, textMinutosComienzo, textMinutosFin, textNombreActividad);
    }
    // Converts the failed ID into its resource name so the exception says which child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
