/*
 * Inflates the activity_muscle_detail layout, or wraps one that is already inflated, and keeps
 * typed references to its root and to two of its child views. Both inflate overloads end in bind.
 * bind looks up each child by id and throws if any is absent. Only then does it call the private
 * constructor, so every instance holds non-null views.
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

public final class ActivityMuscleDetailBinding implements ViewBinding {
  @NonNull
  private final MainGradientLinearLayout rootView;

  @NonNull
  public final TextView textNombreMusculo;

  @NonNull
  public final RelativeLayout wrapperList;

  /**
   * Private, so bind is the only way to build an instance; the argument order in bind must match
   * these parameters.
   */
  private ActivityMuscleDetailBinding(@NonNull MainGradientLinearLayout rootView,
      @NonNull TextView textNombreMusculo, @NonNull RelativeLayout wrapperList) {
    this.rootView = rootView;
    this.textNombreMusculo = textNombreMusculo;
    this.wrapperList = wrapperList;
  }

  @Override
  @NonNull
  public MainGradientLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMuscleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMuscleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and parent only supplies layout parameters; attaching is
    // done by hand below, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_muscle_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMuscleDetailBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.textNombreMusculo;
      TextView textNombreMusculo = ViewBindings.findChildViewById(rootView, id);
      if (textNombreMusculo == null) {
        break missingId;
      }

      id = R.id.wrapperList;
      RelativeLayout wrapperList = ViewBindings.findChildViewById(rootView, id);
      if (wrapperList == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a MainGradientLinearLayout; a root of any other type
      // fails here with ClassCastException.
      return new ActivityMuscleDetailBinding((MainGradientLinearLayout) rootView, textNombreMusculo,
          wrapperList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
