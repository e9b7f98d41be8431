/*
 * Binds the access-control configuration screen: three spinners, two checkboxes, a minutes input,
 * a continue button, eight labels and two linear layouts under a gradient root layout. Both
 * inflate overloads hand the inflated root to bind. bind looks up all seventeen children in a
 * fixed order and constructs the binding only after each lookup returned a view. The first absent
 * view aborts binding with an exception carrying its resource name, so callers never receive a
 * partly filled instance.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.MainGradientLinearLayout;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundButton;

public final class ActivityManagerAccessControlConfigBinding implements ViewBinding {
  /**
   * Top view of this layout, exposed through getRoot. It is the view bind received, cast to the
   * gradient layout type.
   */
  @NonNull
  private final MainGradientLinearLayout rootView;

  @NonNull
  public final SecondaryBackgroundButton btnContinuar;

  @NonNull
  public final CheckBox checkboxValidateCuota;

  @NonNull
  public final CheckBox checkboxValidateReservation;

  @NonNull
  public final EditText editMinutes;

  @NonNull
  public final TextView labelActivity;

  @NonNull
  public final TextView labelControlAcceso;

  @NonNull
  public final TextView labelInfo;

  @NonNull
  public final TextView labelMinutes;

  @NonNull
  public final TextView labelMode;

  @NonNull
  public final TextView labelSession;

  @NonNull
  public final TextView labelValidateCuota;

  @NonNull
  public final TextView labelValidateReservation;

  @NonNull
  public final Spinner spinnerActivity;

  @NonNull
  public final Spinner spinnerMode;

  @NonNull
  public final Spinner spinnerSesion;

  @NonNull
  public final LinearLayout viewMinutes;

  @NonNull
  public final LinearLayout viewSession;

  /**
   * Parameters are positional, and many share a type (eight TextViews, three Spinners, two
   * CheckBoxes, two LinearLayouts). If this order changes without the same change in bind's call,
   * views are silently swapped instead of failing to compile. Only bind calls this, after checking
   * each argument for null.
   */
  private ActivityManagerAccessControlConfigBinding(@NonNull MainGradientLinearLayout rootView,
      @NonNull SecondaryBackgroundButton btnContinuar, @NonNull CheckBox checkboxValidateCuota,
      @NonNull CheckBox checkboxValidateReservation, @NonNull EditText editMinutes,
      @NonNull TextView labelActivity, @NonNull TextView labelControlAcceso,
      @NonNull TextView labelInfo, @NonNull TextView labelMinutes, @NonNull TextView labelMode,
      @NonNull TextView labelSession, @NonNull TextView labelValidateCuota,
      @NonNull TextView labelValidateReservation, @NonNull Spinner spinnerActivity,
      @NonNull Spinner spinnerMode, @NonNull Spinner spinnerSesion,
      @NonNull LinearLayout viewMinutes, @NonNull LinearLayout viewSession) {
    this.rootView = rootView;
    this.btnContinuar = btnContinuar;
    this.checkboxValidateCuota = checkboxValidateCuota;
    this.checkboxValidateReservation = checkboxValidateReservation;
    this.editMinutes = editMinutes;
    this.labelActivity = labelActivity;
    this.labelControlAcceso = labelControlAcceso;
    this.labelInfo = labelInfo;
    this.labelMinutes = labelMinutes;
    this.labelMode = labelMode;
    this.labelSession = labelSession;
    this.labelValidateCuota = labelValidateCuota;
    this.labelValidateReservation = labelValidateReservation;
    this.spinnerActivity = spinnerActivity;
    this.spinnerMode = spinnerMode;
    this.spinnerSesion = spinnerSesion;
    this.viewMinutes = viewMinutes;
    this.viewSession = viewSession;
  }

  @Override
  @NonNull
  public MainGradientLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManagerAccessControlConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout params from, so the root's
    // own layout attributes are not applied until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManagerAccessControlConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout params can be generated against it. Passing false makes
    // inflate return the new root itself, which is what bind expects to receive.
    View root = inflater.inflate(R.layout.activity_manager_access_control_config, parent, false);
    // A true flag with a null parent throws at addView, so callers that attach must supply a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManagerAccessControlConfigBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call straight to the
    // error path. id is set just before each search, so after a break it names the first view that
    // was not found, and the later lookups are skipped. For example, if only spinnerMode is
    // absent, thirteen lookups succeed, the fourteenth breaks, and spinnerSesion, viewMinutes and
    // viewSession are never searched.
    missingId: {
      id = R.id.btnContinuar;
      SecondaryBackgroundButton btnContinuar = ViewBindings.findChildViewById(rootView, id);
      if (btnContinuar == null) {
        break missingId;
      }

      id = R.id.checkboxValidateCuota;
      CheckBox checkboxValidateCuota = ViewBindings.findChildViewById(rootView, id);
      if (checkboxValidateCuota == null) {
        break missingId;
      }

      id = R.id.checkboxValidateReservation;
      CheckBox checkboxValidateReservation = ViewBindings.findChildViewById(rootView, id);
      if (checkboxValidateReservation == null) {
        break missingId;
      }

      id = R.id.editMinutes;
      EditText editMinutes = ViewBindings.findChildViewById(rootView, id);
      if (editMinutes == null) {
        break missingId;
      }

      id = R.id.labelActivity;
      TextView labelActivity = ViewBindings.findChildViewById(rootView, id);
      if (labelActivity == null) {
        break missingId;
      }

      id = R.id.labelControlAcceso;
      TextView labelControlAcceso = ViewBindings.findChildViewById(rootView, id);
      if (labelControlAcceso == null) {
        break missingId;
      }

      id = R.id.labelInfo;
      TextView labelInfo = ViewBindings.findChildViewById(rootView, id);
      if (labelInfo == null) {
        break missingId;
      }

      id = R.id.labelMinutes;
      TextView labelMinutes = ViewBindings.findChildViewById(rootView, id);
      if (labelMinutes == null) {
        break missingId;
      }

      id = R.id.labelMode;
      TextView labelMode = ViewBindings.findChildViewById(rootView, id);
      if (labelMode == null) {
        break missingId;
      }

      id = R.id.labelSession;
      TextView labelSession = ViewBindings.findChildViewById(rootView, id);
      if (labelSession == null) {
        break missingId;
      }

      id = R.id.labelValidateCuota;
      TextView labelValidateCuota = ViewBindings.findChildViewById(rootView, id);
      if (labelValidateCuota == null) {
        break missingId;
      }

      id = R.id.labelValidateReservation;
      TextView labelValidateReservation = ViewBindings.findChildViewById(rootView, id);
      if (labelValidateReservation == null) {
        break missingId;
      }

      id = R.id.spinnerActivity;
      Spinner spinnerActivity = ViewBindings.findChildViewById(rootView, id);
      if (spinnerActivity == null) {
        break missingId;
      }

      id = R.id.spinnerMode;
      Spinner spinnerMode = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMode == null) {
        break missingId;
      }

      id = R.id.spinnerSesion;
      Spinner spinnerSesion = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSesion == null) {
        break missingId;
      }

      id = R.id.viewMinutes;
      LinearLayout viewMinutes = ViewBindings.findChildViewById(rootView, id);
      if (viewMinutes == null) {
        break missingId;
      }

      id = R.id.viewSession;
      LinearLayout viewSession = ViewBindings.findChildViewById(rootView, id);
      if (viewSession == null) {
        break missingId;
      }

      // The root must be a MainGradientLinearLayout. Any other type throws a ClassCastException
      // here, even though all child lookups succeeded.
      return new ActivityManagerAccessControlConfigBinding((MainGradientLinearLayout) rootView,
          btnContinuar, checkboxValidateCuota, checkboxValidateReservation, editMinutes,
          labelActivity, labelControlAcceso, labelInfo, labelMinutes, labelMode, labelSession,
          labelValidateCuota, labelValidateReservation, spinnerActivity, spinnerMode, spinnerSesion,
          viewMinutes, viewSession);
    }
    // Builds the error text from the id left by the failed step, using the resource's full name
    // rather than its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
