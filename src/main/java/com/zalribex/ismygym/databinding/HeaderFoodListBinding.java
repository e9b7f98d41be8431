/*
 * Wraps the _header_food_list layout, a LinearLayout whose one required child is the text view
 * held in textNutritionalGoal. inflate builds the view tree and passes its root to bind, which
 * either returns the binding or throws a NullPointerException naming the id when that text view is
 * not found under the root.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;

public final class HeaderFoodListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textNutritionalGoal;

  private HeaderFoodListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textNutritionalGoal) {
    this.rootView = rootView;
    this.textNutritionalGoal = textNutritionalGoal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderFoodListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderFoodListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the LinearLayout root rather than the parent; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout._header_food_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderFoodListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.textNutritionalGoal;
      TextView textNutritionalGoal = ViewBindings.findChildViewById(rootView, id);
      if (textNutritionalGoal == null) {
        break missingId;
      }

      // Only reached once the text view is found; a root that is not a LinearLayout makes the cast
      // throw.
      return new HeaderFoodListBinding((LinearLayout) rootView, textNutritionalGoal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
