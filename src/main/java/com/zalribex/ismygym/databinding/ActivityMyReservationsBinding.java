/*
 * Inflates the activity_my_reservations layout, or wraps one that is already inflated, and exposes
 * its root and thirteen child views. These are two SecondaryBackgroundButtons, a
 * SecondaryGradientLinearLayout, two LinearLayouts, three RecyclerViews and five TextViews. Every
 * inflate path ends in bind, which resolves the thirteen ids in a fixed order and stops at the
 * first absent one. A binding object therefore exists only when all thirteen are present. Callers
 * then reach the views through the public final fields rather than through repeated id lookups.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.MainGradientLinearLayout;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundButton;
import com.zalribex.ismygym.custom.colored.SecondaryGradientLinearLayout;

public final class ActivityMyReservationsBinding implements ViewBinding {
  @NonNull
  private final MainGradientLinearLayout rootView;

  /**
   * Each public field is set once in the constructor and is non-null, because bind returns only
   * after every lookup has succeeded.
   */
  @NonNull
  public final SecondaryBackgroundButton btnReservas;

  @NonNull
  public final SecondaryBackgroundButton btnReservasAbajo;

  @NonNull
  public final SecondaryGradientLinearLayout headerOldReservations;

  @NonNull
  public final TextView labelHeaderOldReservations;

  @NonNull
  public final LinearLayout layoutListasEsperaVacia;

  @NonNull
  public final LinearLayout layoutMisReservasVacia;

  @NonNull
  public final RecyclerView recyclerViewMisListasDeEspera;

  @NonNull
  public final RecyclerView recyclerViewMisReservas;

  @NonNull
  public final RecyclerView recyclerviewOldReservations;

  @NonNull
  public final TextView textListasEsperaVacia;

  @NonNull
  public final TextView textMisReservasVacia;

  @NonNull
  public final TextView textTituloMisListasDeEspera;

  @NonNull
  public final TextView textTituloMisReservas;

  /**
   * Private and called only from bind; the parameter order follows the order of the values bind
   * passes, and swapping two parameters of the same type, such as the three RecyclerViews, would
   * still compile but wire the wrong view.
   */
  private ActivityMyReservationsBinding(@NonNull MainGradientLinearLayout rootView,
      @NonNull SecondaryBackgroundButton btnReservas,
      @NonNull SecondaryBackgroundButton btnReservasAbajo,
      @NonNull SecondaryGradientLinearLayout headerOldReservations,
      @NonNull TextView labelHeaderOldReservations,
      @NonNull LinearLayout layoutListasEsperaVacia, @NonNull LinearLayout layoutMisReservasVacia,
      @NonNull RecyclerView recyclerViewMisListasDeEspera,
      @NonNull RecyclerView recyclerViewMisReservas,
      @NonNull RecyclerView recyclerviewOldReservations,
      @NonNull TextView textListasEsperaVacia, @NonNull TextView textMisReservasVacia,
      @NonNull TextView textTituloMisListasDeEspera, @NonNull TextView textTituloMisReservas) {
    this.rootView = rootView;
    this.btnReservas = btnReservas;
    this.btnReservasAbajo = btnReservasAbajo;
    this.headerOldReservations = headerOldReservations;
    this.labelHeaderOldReservations = labelHeaderOldReservations;
    this.layoutListasEsperaVacia = layoutListasEsperaVacia;
    this.layoutMisReservasVacia = layoutMisReservasVacia;
    this.recyclerViewMisListasDeEspera = recyclerViewMisListasDeEspera;
    this.recyclerViewMisReservas = recyclerViewMisReservas;
    this.recyclerviewOldReservations = recyclerviewOldReservations;
    this.textListasEsperaVacia = textListasEsperaVacia;
    this.textMisReservasVacia = textMisReservasVacia;
    this.textTituloMisListasDeEspera = textTituloMisListasDeEspera;
    this.textTituloMisReservas = textTituloMisReservas;
  }

  @Override
  @NonNull
  public MainGradientLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyReservationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyReservationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout's own root
    // rather than parent; attaching, if asked for, is a separate addView call, and a true
    // attachToParent with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_my_reservations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyReservationsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // On the first missing view, control breaks out of the block with id still holding that
      // view's id, so the later lookups are skipped and the error names the earliest gap; if
      // btnReservas is found but btnReservasAbajo is not, the message names btnReservasAbajo.
      id = R.id.btnReservas;
      SecondaryBackgroundButton btnReservas = ViewBindings.findChildViewById(rootView, id);
      if (btnReservas == null) {
        break missingId;
      }

      id = R.id.btnReservasAbajo;
      SecondaryBackgroundButton btnReservasAbajo = ViewBindings.findChildViewById(rootView, id);
      if (btnReservasAbajo == null) {
        break missingId;
      }

      id = R.id.header_old_reservations;
      SecondaryGradientLinearLayout headerOldReservations = ViewBindings.findChildViewById(rootView, id);
      if (headerOldReservations == null) {
        break missingId;
      }

      id = R.id.label_header_old_reservations;
      TextView labelHeaderOldReservations = ViewBindings.findChildViewById(rootView, id);
      if (labelHeaderOldReservations == null) {
        break missingId;
      }

      id = R.id.layoutListasEsperaVacia;
      LinearLayout layoutListasEsperaVacia = ViewBindings.findChildViewById(rootView, id);
      if (layoutListasEsperaVacia == null) {
        break missingId;
      }

      id = R.id.layoutMisReservasVacia;
      LinearLayout layoutMisReservasVacia = ViewBindings.findChildViewById(rootView, id);
      if (layoutMisReservasVacia == null) {
        break missingId;
      }

      id = R.id.recyclerViewMisListasDeEspera;
      RecyclerView recyclerViewMisListasDeEspera = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMisListasDeEspera == null) {
        break missingId;
      }

      id = R.id.recyclerViewMisReservas;
      RecyclerView recyclerViewMisReservas = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMisReservas == null) {
        break missingId;
      }

      id = R.id.recyclerview_old_reservations;
      RecyclerView recyclerviewOldReservations = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewOldReservations == null) {
        break missingId;
      }

      id = R.id.textListasEsperaVacia;
      TextView textListasEsperaVacia = ViewBindings.findChildViewById(rootView, id);
      if (textListasEsperaVacia == null) {
        break missingId;
      }

      id = R.id.textMisReservasVacia;
      TextView textMisReservasVacia = ViewBindings.findChildViewById(rootView, id);
      if (textMisReservasVacia == null) {
        break missingId;
      }

      id = R.id.textTituloMisListasDeEspera;
      TextView textTituloMisListasDeEspera = ViewBindings.findChildViewById(rootView, id);
      if (textTituloMisListasDeEspera == null) {
        break missingId;
      }

      id = R.id.textTituloMisReservas;
      TextView textTituloMisReservas = ViewBindings.findChildViewById(rootView, id);
      if (textTituloMisReservas == null) {
        break missingId;
      }

      // The cast is only checked at run time: a root that is not a MainGradientLinearLayout throws
      // ClassCastException here, after all thirteen lookups have passed.
      return new ActivityMyReservationsBinding((MainGradientLinearLayout) rootView, btnReservas,
          btnReservasAbajo, headerOldReservations, labelHeaderOldReservations,
          layoutListasEsperaVacia, layoutMisReservasVacia, recyclerViewMisListasDeEspera,
          recyclerViewMisReservas, recyclerviewOldReservations, textListasEsperaVacia,
          textMisReservasVacia, textTituloMisListasDeEspera, textTituloMisReservas);
    }
    // Reached only through a break; getResourceName gives the package-qualified name ending in id/
    // plus the entry name, and the failure is raised as a NullPointerException instead of
    // returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
