/*
 * Binds the day-with-schedule layout: a LinearLayout root with two image buttons, btnDiaAnterior
 * and btnDiaSiguiente, a label textNombreDia and a RecyclerView for the schedule. inflate builds
 * the view tree and hands it to bind. bind checks the four children by ID in turn before the
 * private constructor stores them, so a missing child ends in a NullPointerException instead of a
 * partly filled binding.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;

public final class ViewDayWithScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnDiaAnterior;

  @NonNull
  public final ImageView btnDiaSiguiente;

  @NonNull
  public final RecyclerView scheduleRecyclerView;

  @NonNull
  public final TextView textNombreDia;

  private ViewDayWithScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnDiaAnterior, @NonNull ImageView btnDiaSiguiente,
      @NonNull RecyclerView scheduleRecyclerView, @NonNull TextView textNombreDia) {
    this.rootView = rootView;
    this.btnDiaAnterior = btnDiaAnterior;
    this.btnDiaSiguiente = btnDiaSiguiente;
    this.scheduleRecyclerView = scheduleRecyclerView;
    this.textNombreDia = textNombreDia;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDayWithScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDayWithScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call; addView below does the attaching when asked, so bind
    // receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.view_day_with_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDayWithScheduleBinding bind(@NonNull View rootView) {
    // id tracks the ID of the lookup in progress, which is what the error path reports if that
    // lookup fails.
    int id;
    missingId: {
      id = R.id.btnDiaAnterior;
      ImageView btnDiaAnterior = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnDiaAnterior == null) {
        break missingId;
      }

      id = R.id.btnDiaSiguiente;
      ImageView btnDiaSiguiente = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnDiaSiguiente == null) {
        break missingId;
      }

      id = R.id.scheduleRecyclerView;
      // The RecyclerView is only located here; no adapter or layout manager is set on it in this
      // class.
      RecyclerView scheduleRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (scheduleRecyclerView == null) {
        break missingId;
      }

      id = R.id.textNombreDia;
      TextView textNombreDia = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textNombreDia == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's top view is of
      // another type.
      return new ViewDayWithScheduleBinding((LinearLayout) rootView, btnDiaAnterior,
          btnDiaSiguiente, scheduleRecyclerView, textNombreDia);
    }
    // For example, with both buttons found and scheduleRecyclerView absent, id holds
    // R.id.scheduleRecyclerView and textNombreDia is never searched; the message carries the full
    // package:id/entry name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
