/*
 * Binds the weight row, a LinearLayout root holding an arrow ImageView and two TextViews, textDate
 * and textWeight. inflate creates the tree and attaches it only when asked. bind then resolves
 * imageArrow, textDate and textWeight in that order and stops at the first absent one with a
 * NullPointerException.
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

public final class RowWeightBinding implements ViewBinding {
  /**
   * Unlike most rows here, the root is a stock LinearLayout rather than a class from the partials
   * package, so getRoot exposes only LinearLayout behaviour.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textWeight;

  private RowWeightBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageArrow,
      @NonNull TextView textDate, @NonNull TextView textWeight) {
    this.rootView = rootView;
    this.imageArrow = imageArrow;
    this.textDate = textDate;
    this.textWeight = textWeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowWeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout._row_weight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowWeightBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id = R.id.imageArrow);
      if (imageArrow == null) {
        break missingId;
      }

      // Reached only when imageArrow exists; if textWeight is missing as well as textDate, the
      // message still reports textDate.
      TextView textDate = ViewBindings.findChildViewById(rootView, id = R.id.textDate);
      if (textDate == null) {
        break missingId;
      }

      TextView textWeight = ViewBindings.findChildViewById(rootView, id = R.id.textWeight);
      if (textWeight == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast only after all three children have been
      // found.
      return new RowWeightBinding((LinearLayout) rootView, imageArrow, textDate, textWeight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
