/*
 * Binds the view_schedule_activity layout to typed fields: an arrow image, start and end hour and
 * minute texts, name and tags texts, an inner layout and a decoration view. Every inflate path
 * goes through bind. bind looks up the nine children in a fixed order and stops at the first one
 * missing, throwing with its resource name. A returned binding therefore has every field non-null
 * and fixed for its lifetime. The root is exposed twice, through getRoot and through the public
 * rootView field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;

public final class ViewScheduleActivityBinding implements ViewBinding {
  /**
   * Backs getRoot. bind passes the same object here as for rootView.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView lateralArrowImage;

  @NonNull
  public final LinearLayout layoutDistintaHora;

  /**
   * This is the root itself, not a child, so bind fills it by casting the root rather than by a
   * lookup.
   */
  @NonNull
  public final LinearLayout rootView;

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

  @NonNull
  public final TextView textTagsActividad;

  @NonNull
  public final View viewDecoracionHorario;

  private ViewScheduleActivityBinding(@NonNull LinearLayout rootLayout,
      @NonNull ImageView lateralArrowImage, @NonNull LinearLayout layoutDistintaHora,
      @NonNull LinearLayout rootView, @NonNull TextView textHoraComienzo,
      @NonNull TextView textHoraFin, @NonNull TextView textMinutosComienzo,
      @NonNull TextView textMinutosFin, @NonNull TextView textNombreActividad,
      @NonNull TextView textTagsActividad, @NonNull View viewDecoracionHorario) {
    this.rootLayout = rootLayout;
    this.lateralArrowImage = lateralArrowImage;
    this.layoutDistintaHora = layoutDistintaHora;
    this.rootView = rootView;
    this.textHoraComienzo = textHoraComienzo;
    this.textHoraFin = textHoraFin;
    this.textMinutosComienzo = textMinutosComienzo;
    this.textMinutosFin = textMinutosFin;
    this.textNombreActividad = textNombreActividad;
    this.textTagsActividad = textTagsActividad;
    this.viewDecoracionHorario = viewDecoracionHorario;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewScheduleActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScheduleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is handled by hand after inflating, so the returned root is the inflated
    // view and not the parent. The parent is still given so the root gets its layout params.
    View root = inflater.inflate(R.layout.view_schedule_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScheduleActivityBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    // Each step sets id before searching, so after a break id holds the first child not found, and
    // later children go unchecked. For example, if textHoraFin and textMinutosFin are both absent,
    // only textHoraFin is named in the error.
    missingId: {
      id = R.id.lateralArrowImage;
      ImageView lateralArrowImage = ViewBindings.findChildViewById(rootView, id);
      if (lateralArrowImage == null) {
        break missingId;
      }

      id = R.id.layoutDistintaHora;
      LinearLayout layoutDistintaHora = ViewBindings.findChildViewById(rootView, id);
      if (layoutDistintaHora == null) {
        break missingId;
      }

      // Taken by cast because it is the root. A root that is not a LinearLayout throws
      // ClassCastException here, before the remaining lookups run.
      LinearLayout rootViewLayout = (LinearLayout) rootView;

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

      id = R.id.textTagsActividad;
      TextView textTagsActividad = ViewBindings.findChildViewById(rootView, id);
      if (textTagsActividad == null) {
        break missingId;
      }

      id = R.id.viewDecoracionHorario;
      // This is looked up as a plain View, so a view of any class with this ID satisfies it.
      View viewDecoracionHorario = ViewBindings.findChildViewById(rootView, id);
      if (viewDecoracionHorario == null) {
        break missingId;
      }

      // The root goes in twice, as rootLayout for getRoot and as rootViewLayout for the public
      // rootView field.
      return new ViewScheduleActivityBinding((LinearLayout) rootView, lateralArrowImage,
          layoutDistintaHora, rootViewLayout, textHoraComienzo, textHoraFin, textMinutosComienzo,
          textMinutosFin, textNombreActividad, textTagsActividad, viewDecoracionHorario);
    }
    // The message carries the resource name of the first missing child, of the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
