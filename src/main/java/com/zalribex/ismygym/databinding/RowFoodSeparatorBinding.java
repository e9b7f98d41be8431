/*
 * Binds the _row_food_separator layout, a SecondaryLightLinearLayout holding one TextView. The
 * inflate overloads create the tree and delegate to bind, which returns a binding only when that
 * child is present.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.SecondaryLightLinearLayout;

public final class RowFoodSeparatorBinding implements ViewBinding {
  @NonNull
  private final SecondaryLightLinearLayout rootView;

  @NonNull
  public final TextView textTitle;

  private RowFoodSeparatorBinding(@NonNull SecondaryLightLinearLayout rootView,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public SecondaryLightLinearLayout getRoot() {
    // This is the same object bind received, typed as the layout's root class.
    return rootView;
  }

  @NonNull
  public static RowFoodSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFoodSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so the value passed to bind is always the separator's own
    // root.
    View root = inflater.inflate(R.layout._row_food_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFoodSeparatorBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its resource name is reported.
    int id;
    missingId: {
      id = R.id.textTitle;
      // With a single lookup, a miss always reports textTitle in the exception message.
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Succeeds only if the layout's root is a SecondaryLightLinearLayout; another root type
      // throws ClassCastException.
      return new RowFoodSeparatorBinding((SecondaryLightLinearLayout) rootView, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
