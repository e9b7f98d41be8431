/*
 * Wraps the _row_food layout, rooted at a RowFood, and exposes eleven required children: an
 * EditText, two ImageViews, a RelativeLayout, two LinearLayouts and five TextViews. The inflate
 * methods create the hierarchy and pass it to bind. bind resolves every child by id in declaration
 * order and either returns a fully populated binding or throws. Nothing is cached between calls;
 * each bind produces a new instance with fresh lookups.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.partials.RowFood;

public final class RowFoodBinding implements ViewBinding {
  /**
   * Typed as RowFood so callers reach that class's members through getRoot without casting.
   */
  @NonNull
  private final RowFood rootView;

  /**
   * Every child field is public and final; callers read the fields directly, and none can be
   * reassigned after construction.
   */
  @NonNull
  public final EditText editQuantity;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final ImageView imageFood;

  @NonNull
  public final RelativeLayout layoutBackgroundWhite;

  @NonNull
  public final LinearLayout layoutEdit;

  @NonNull
  public final LinearLayout layoutTexts;

  @NonNull
  public final TextView textFat;

  @NonNull
  public final TextView textHydrates;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textProteins;

  @NonNull
  public final TextView textUnits;

  private RowFoodBinding(@NonNull RowFood rootView, @NonNull EditText editQuantity,
      @NonNull ImageView imageArrow, @NonNull ImageView imageFood,
      @NonNull RelativeLayout layoutBackgroundWhite, @NonNull LinearLayout layoutEdit,
      @NonNull LinearLayout layoutTexts, @NonNull TextView textFat,
      @NonNull TextView textHydrates, @NonNull TextView textName, @NonNull TextView textProteins,
      @NonNull TextView textUnits) {
    this.rootView = rootView;
    this.editQuantity = editQuantity;
    this.imageArrow = imageArrow;
    this.imageFood = imageFood;
    this.layoutBackgroundWhite = layoutBackgroundWhite;
    this.layoutEdit = layoutEdit;
    this.layoutTexts = layoutTexts;
    this.textFat = textFat;
    this.textHydrates = textHydrates;
    this.textName = textName;
    this.textProteins = textProteins;
    this.textUnits = textUnits;
  }

  @Override
  @NonNull
  public RowFood getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFoodBinding inflate(@NonNull LayoutInflater inflater) {
    // The view created here has no parent and no parent-derived layout parameters until a caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the row's own root, which is what bind expects;
    // the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout._row_food, parent, false);
    if (attachToParent) {
      // Adding after inflation appends the row as the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFoodBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its resource name is reported.
    int id;
    missingId: {
      // The eleven lookups are independent but stop at the first miss. A layout lacking both
      // imageFood and textUnits reports only imageFood; once that is fixed, textUnits surfaces on
      // the next bind.
      id = R.id.editQuantity;
      EditText editQuantity = ViewBindings.findChildViewById(rootView, id);
      if (editQuantity == null) {
        break missingId;
      }

      id = R.id.imageArrow;
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.imageFood;
      ImageView imageFood = ViewBindings.findChildViewById(rootView, id);
      if (imageFood == null) {
        break missingId;
      }

      id = R.id.layoutBackgroundWhite;
      RelativeLayout layoutBackgroundWhite = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackgroundWhite == null) {
        break missingId;
      }

      id = R.id.layoutEdit;
      LinearLayout layoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdit == null) {
        break missingId;
      }

      id = R.id.layoutTexts;
      LinearLayout layoutTexts = ViewBindings.findChildViewById(rootView, id);
      if (layoutTexts == null) {
        break missingId;
      }

      id = R.id.textFat;
      TextView textFat = ViewBindings.findChildViewById(rootView, id);
      if (textFat == null) {
        break missingId;
      }

      id = R.id.textHydrates;
      TextView textHydrates = ViewBindings.findChildViewById(rootView, id);
      if (textHydrates == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textProteins;
      TextView textProteins = ViewBindings.findChildViewById(rootView, id);
      if (textProteins == null) {
        break missingId;
      }

      id = R.id.textUnits;
      TextView textUnits = ViewBindings.findChildViewById(rootView, id);
      if (textUnits == null) {
        break missingId;
      }

      // The root cast is unchecked at compile time; a layout whose root is not a RowFood throws
      // ClassCastException even when all children exist.
      return new RowFoodBinding((RowFood) rootView, editQuantity, imageArrow, imageFood,
          layoutBackgroundWhite, layoutEdit, layoutTexts, textFat, textHydrates, textName,
          textProteins, textUnits);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
