/*
 * Binds the shop-category row, whose root is a plain ConstraintLayout holding an ImageView and a
 * label TextView. bind expects both children, imageview first and then label_category_name, and
 * throws with the name of the first one it cannot find.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;

public final class RowShopCategoryBinding implements ViewBinding {
  /**
   * Kept as ConstraintLayout so getRoot can return the concrete type without a cast at the call
   * site.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final TextView labelCategoryName;

  private RowShopCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageview, @NonNull TextView labelCategoryName) {
    this.rootView = rootView;
    this.imageview = imageview;
    this.labelCategoryName = labelCategoryName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowShopCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowShopCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout._row_shop_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind only searches below the root, so whether the row was just attached to a parent does not
    // change what it finds.
    return bind(root);
  }

  @NonNull
  public static RowShopCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ImageView imageview = ViewBindings.findChildViewById(rootView, id = R.id.imageview);
      if (imageview == null) {
        break missingId;
      }

      // The layout id is written with underscores, R.id.label_category_name, while the field is
      // camel-cased labelCategoryName.
      TextView labelCategoryName = ViewBindings.findChildViewById(rootView, id = R.id.label_category_name);
      if (labelCategoryName == null) {
        break missingId;
      }

      // If the layout's root is not a ConstraintLayout, this cast throws ClassCastException rather
      // than the missing-view error.
      return new RowShopCategoryBinding((ConstraintLayout) rootView, imageview, labelCategoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
