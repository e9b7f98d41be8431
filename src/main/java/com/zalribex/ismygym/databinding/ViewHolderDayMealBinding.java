/*
 * Binds the day meal row, a ConstraintLayout with a food info label, a title label and a header of
 * the custom SecondaryGradientLinearLayout type. inflate produces the view tree and bind resolves
 * the three children by ID before the private constructor stores them. If any child is absent,
 * bind throws a NullPointerException naming the first one missing, so no instance is built with a
 * null field.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.SecondaryGradientLinearLayout;

public final class ViewHolderDayMealBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView labelFoodInfo;

  @NonNull
  public final TextView labelTitle;

  /**
   * The header's declared type is the custom SecondaryGradientLinearLayout, so the view with ID
   * view_header must be of that type or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final SecondaryGradientLinearLayout viewHeader;

  private ViewHolderDayMealBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView labelFoodInfo, @NonNull TextView labelTitle,
      @NonNull SecondaryGradientLinearLayout viewHeader) {
    this.rootView = rootView;
    this.labelFoodInfo = labelFoodInfo;
    this.labelTitle = labelTitle;
    this.viewHeader = viewHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderDayMealBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is left unattached and without a container's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderDayMealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done by addView, so bind works
    // on the row root rather than the parent.
    View root = inflater.inflate(R.layout.view_holder_day_meal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderDayMealBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that the error path reports the one that failed.
    int id;
    missingId: {
      id = R.id.label_food_info;
      TextView labelFoodInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFoodInfo == null) {
        break missingId;
      }

      id = R.id.label_title;
      TextView labelTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      id = R.id.view_header;
      SecondaryGradientLinearLayout viewHeader = (SecondaryGradientLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ViewHolderDayMealBinding((ConstraintLayout) rootView, labelFoodInfo, labelTitle,
          viewHeader);
    }
    // For example, if both labels are found and view_header is not, id holds R.id.view_header and
    // its full package:id/entry name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
