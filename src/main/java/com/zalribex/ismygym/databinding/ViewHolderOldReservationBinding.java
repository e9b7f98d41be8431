/*
 * Binds the view_holder_old_reservation layout and exposes its activity and date labels, four time
 * text views (textHoraComienzo, textMinutosComienzo, textHoraFin, textMinutosFin) and the viewHour
 * container. The inflate overloads build the view tree and hand it to bind, which resolves all
 * seven children in field order. bind either returns a binding with every field set or throws a
 * NullPointerException naming the first ID absent from the layout.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;

public final class ViewHolderOldReservationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView labelActivity;

  @NonNull
  public final TextView labelDate;

  @NonNull
  public final TextView textHoraComienzo;

  @NonNull
  public final TextView textHoraFin;

  @NonNull
  public final TextView textMinutosComienzo;

  @NonNull
  public final TextView textMinutosFin;

  /**
   * viewHour is a LinearLayout child of the root; it is found by ID like the text views, not
   * returned by getRoot.
   */
  @NonNull
  public final LinearLayout viewHour;

  private ViewHolderOldReservationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView labelActivity, @NonNull TextView labelDate,
      @NonNull TextView textHoraComienzo, @NonNull TextView textHoraFin,
      @NonNull TextView textMinutosComienzo, @NonNull TextView textMinutosFin,
      @NonNull LinearLayout viewHour) {
    this.rootView = rootView;
    this.labelActivity = labelActivity;
    this.labelDate = labelDate;
    this.textHoraComienzo = textHoraComienzo;
    this.textHoraFin = textHoraFin;
    this.textMinutosComienzo = textMinutosComienzo;
    this.textMinutosFin = textMinutosFin;
    this.viewHour = viewHour;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderOldReservationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderOldReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters while attaching is deferred to the check below;
    // attachToParent set to true needs a non-null parent, or addView cannot be called.
    View root = inflater.inflate(R.layout.view_holder_old_reservation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderOldReservationBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups stop at the first failure, with id holding that ID. For example, if
    // textHoraFin and view_hour were both absent, the message would name textHoraFin, and
    // view_hour would never be searched.
    missingId: {
      id = R.id.label_activity;
      TextView labelActivity = ViewBindings.findChildViewById(rootView, id);
      if (labelActivity == null) {
        break missingId;
      }

      id = R.id.label_date;
      TextView labelDate = ViewBindings.findChildViewById(rootView, id);
      if (labelDate == null) {
        break missingId;
      }

      // These four IDs are camelCase, while label_activity, label_date and view_hour are
      // snake_case. Each constant must match the layout's spelling exactly.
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

      id = R.id.view_hour;
      // Each lookup result is cast to the variable's declared type, so a view with this ID but of
      // another class throws a ClassCastException instead of reaching the null check.
      LinearLayout viewHour = ViewBindings.findChildViewById(rootView, id);
      if (viewHour == null) {
        break missingId;
      }

      // The root element must be a ConstraintLayout for this cast to succeed.
      return new ViewHolderOldReservationBinding((ConstraintLayout) rootView, labelActivity,
          labelDate, textHoraComienzo, textHoraFin, textMinutosComienzo, textMinutosFin, viewHour);
    }
    // The int ID becomes its full resource name, such as com.zalribex.ismygym:id/view_hour, so the
    // exception text names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
