/*
 * Binds the activity_routines_list layout, a MainGradientLinearLayout root with the TextView
 * textNombreCategoriaRutina and the RelativeLayout wrapperList. Instances come only from bind,
 * reached directly or through either inflate method. bind requires both views to exist under the
 * root before building an instance.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.MainGradientLinearLayout;

public final class ActivityRoutinesListBinding implements ViewBinding {
  @NonNull
  private final MainGradientLinearLayout rootView;

  /**
   * Label found by R.id.textNombreCategoriaRutina; it is the first lookup in bind, so a layout
   * lacking it fails before wrapperList is searched.
   */
  @NonNull
  public final TextView textNombreCategoriaRutina;

  @NonNull
  public final RelativeLayout wrapperList;

  private ActivityRoutinesListBinding(@NonNull MainGradientLinearLayout rootView,
      @NonNull TextView textNombreCategoriaRutina, @NonNull RelativeLayout wrapperList) {
    this.rootView = rootView;
    this.textNombreCategoriaRutina = textNombreCategoriaRutina;
    this.wrapperList = wrapperList;
  }

  @Override
  @NonNull
  public MainGradientLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoutinesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoutinesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding by hand lets the same bind call handle both
    // the attached and detached cases.
    View root = inflater.inflate(R.layout.activity_routines_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoutinesListBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID held in id.
    int id;
    missingId: {
      id = R.id.textNombreCategoriaRutina;
      TextView textNombreCategoriaRutina = ViewBindings.findChildViewById(rootView, id);
      if (textNombreCategoriaRutina == null) {
        break missingId;
      }

      id = R.id.wrapperList;
      RelativeLayout wrapperList = ViewBindings.findChildViewById(rootView, id);
      if (wrapperList == null) {
        break missingId;
      }

      // rootView is cast, not checked; binding a view whose class is not MainGradientLinearLayout
      // ends in a ClassCastException even when both children are found.
      return new ActivityRoutinesListBinding((MainGradientLinearLayout) rootView,
          textNombreCategoriaRutina, wrapperList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
