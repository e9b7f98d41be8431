/*
 * Connects the activity_reservation form to typed fields: the editNombre, editEmail, editTelefono
 * and editPromotionalCode inputs, a Spinner, a SecondaryCheckbox with its label and container,
 * several labels and the continue button. Callers inflate or bind once, then read the fields
 * directly. bind resolves all fourteen children in a fixed order before building anything. Any
 * absent id aborts with a NullPointerException naming it, and the root must be a
 * MainGradientLinearLayout.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.MainGradientLinearLayout;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundButton;
import com.zalribex.ismygym.custom.colored.SecondaryCheckbox;

public final class ActivityReservationBinding implements ViewBinding {
  /**
   * Private; outside code reaches the root only through getRoot.
   */
  @NonNull
  private final MainGradientLinearLayout rootView;

  @NonNull
  public final SecondaryBackgroundButton btnContinuarReserva;

  @NonNull
  public final SecondaryCheckbox checkAcceptTerms;

  @NonNull
  public final ConstraintLayout containerTerms;

  @NonNull
  public final EditText editEmail;

  @NonNull
  public final EditText editNombre;

  @NonNull
  public final EditText editPromotionalCode;

  @NonNull
  public final EditText editTelefono;

  @NonNull
  public final TextView labelAcceptTerms;

  /**
   * Bound from the layout id label_min_capacity, so that snake_case id appears in code only as
   * this camelCase field.
   */
  @NonNull
  public final TextView labelMinCapacity;

  @NonNull
  public final TextView labelRevisaDatos;

  @NonNull
  public final TextView labelTusDatos;

  @NonNull
  public final Spinner spinnerCantidad;

  /**
   * Typed as plain View, so any widget with this id satisfies the lookup.
   */
  @NonNull
  public final View spinnerDecoration;

  @NonNull
  public final TextView textResumenReserva;

  /**
   * The argument order must match the order in which bind passes the found views. Several
   * parameters share a type, so a swap would compile but bind the wrong view.
   */
  private ActivityReservationBinding(@NonNull MainGradientLinearLayout rootView,
      @NonNull SecondaryBackgroundButton btnContinuarReserva,
      @NonNull SecondaryCheckbox checkAcceptTerms, @NonNull ConstraintLayout containerTerms,
      @NonNull EditText editEmail, @NonNull EditText editNombre,
      @NonNull EditText editPromotionalCode, @NonNull EditText editTelefono,
      @NonNull TextView labelAcceptTerms, @NonNull TextView labelMinCapacity,
      @NonNull TextView labelRevisaDatos, @NonNull TextView labelTusDatos,
      @NonNull Spinner spinnerCantidad, @NonNull View spinnerDecoration,
      @NonNull TextView textResumenReserva) {
    this.rootView = rootView;
    this.btnContinuarReserva = btnContinuarReserva;
    this.checkAcceptTerms = checkAcceptTerms;
    this.containerTerms = containerTerms;
    this.editEmail = editEmail;
    this.editNombre = editNombre;
    this.editPromotionalCode = editPromotionalCode;
    this.editTelefono = editTelefono;
    this.labelAcceptTerms = labelAcceptTerms;
    this.labelMinCapacity = labelMinCapacity;
    this.labelRevisaDatos = labelRevisaDatos;
    this.labelTusDatos = labelTusDatos;
    this.spinnerCantidad = spinnerCantidad;
    this.spinnerDecoration = spinnerDecoration;
    this.textResumenReserva = textResumenReserva;
  }

  @Override
  @NonNull
  public MainGradientLinearLayout getRoot() {
    // Returns the root already typed as MainGradientLinearLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityReservationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater derive layout params from it. The
    // returned view is then this layout's root, which bind expects.
    View root = inflater.inflate(R.layout.activity_reservation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReservationBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so after a break id still names the failed lookup for
    // the message below.
    missingId: {
      id = R.id.btnContinuarReserva;
      // findChildViewById returns null when no descendant has the id, and that is the only case
      // that breaks out of this block.
      SecondaryBackgroundButton btnContinuarReserva = ViewBindings.findChildViewById(rootView, id);
      if (btnContinuarReserva == null) {
        break missingId;
      }

      id = R.id.checkAcceptTerms;
      SecondaryCheckbox checkAcceptTerms = ViewBindings.findChildViewById(rootView, id);
      if (checkAcceptTerms == null) {
        break missingId;
      }

      id = R.id.containerTerms;
      ConstraintLayout containerTerms = ViewBindings.findChildViewById(rootView, id);
      if (containerTerms == null) {
        break missingId;
      }

      id = R.id.editEmail;
      EditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.editNombre;
      EditText editNombre = ViewBindings.findChildViewById(rootView, id);
      if (editNombre == null) {
        break missingId;
      }

      id = R.id.editPromotionalCode;
      EditText editPromotionalCode = ViewBindings.findChildViewById(rootView, id);
      if (editPromotionalCode == null) {
        break missingId;
      }

      id = R.id.editTelefono;
      EditText editTelefono = ViewBindings.findChildViewById(rootView, id);
      if (editTelefono == null) {
        break missingId;
      }

      id = R.id.labelAcceptTerms;
      TextView labelAcceptTerms = ViewBindings.findChildViewById(rootView, id);
      if (labelAcceptTerms == null) {
        break missingId;
      }

      id = R.id.label_min_capacity;
      TextView labelMinCapacity = ViewBindings.findChildViewById(rootView, id);
      if (labelMinCapacity == null) {
        break missingId;
      }

      id = R.id.labelRevisaDatos;
      TextView labelRevisaDatos = ViewBindings.findChildViewById(rootView, id);
      if (labelRevisaDatos == null) {
        break missingId;
      }

      id = R.id.labelTusDatos;
      TextView labelTusDatos = ViewBindings.findChildViewById(rootView, id);
      if (labelTusDatos == null) {
        break missingId;
      }

      id = R.id.spinnerCantidad;
      Spinner spinnerCantidad = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCantidad == null) {
        break missingId;
      }

      id = R.id.spinnerDecoration;
      View spinnerDecoration = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDecoration == null) {
        break missingId;
      }

      id = R.id.textResumenReserva;
      TextView textResumenReserva = ViewBindings.findChildViewById(rootView, id);
      if (textResumenReserva == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The cast then checks the root type and
      // throws ClassCastException for any other layout class.
      return new ActivityReservationBinding((MainGradientLinearLayout) rootView,
          btnContinuarReserva, checkAcceptTerms, containerTerms, editEmail, editNombre,
          editPromotionalCode, editTelefono, labelAcceptTerms, labelMinCapacity, labelRevisaDatos,
          labelTusDatos, spinnerCantidad, spinnerDecoration, textResumenReserva);
    }
    // Example: with every view present except spinnerCantidad, id holds R.id.spinnerCantidad and
    // the thrown message ends in that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
