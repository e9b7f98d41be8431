/*
 * Wraps the cart product row layout, a LinearLayout holding a remove button, a product image, a
 * product name label and a total price label, in one object with typed final fields. Both inflate
 * overloads lead into bind, the only path that builds an instance. bind looks each child up by ID
 * and passes them to the private constructor, so every field is non-null once an instance exists.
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
import com.zalribex.ismygym.custom.colored.SecondaryTintImageView;

public final class ViewCartProductRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final SecondaryTintImageView btnRemoveProduct;

  @NonNull
  public final ImageView imageCartProduct;

  @NonNull
  public final TextView labelCartProductName;

  @NonNull
  public final TextView labelTotalPrice;

  /**
   * Holds the same LinearLayout object as rootView_, because bind passes the root view in both
   * positions; getRoot returns the private one.
   */
  @NonNull
  public final LinearLayout rootView;

  private ViewCartProductRowBinding(@NonNull LinearLayout rootView_,
      @NonNull SecondaryTintImageView btnRemoveProduct, @NonNull ImageView imageCartProduct,
      @NonNull TextView labelCartProductName, @NonNull TextView labelTotalPrice,
      @NonNull LinearLayout rootView) {
    this.rootView_ = rootView_;
    this.btnRemoveProduct = btnRemoveProduct;
    this.imageCartProduct = imageCartProduct;
    this.labelCartProductName = labelCartProductName;
    this.labelTotalPrice = labelTotalPrice;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ViewCartProductRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row root gets no layout parameters from a container and stays unattached
    // until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCartProductRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the row; attaching
    // is always false here and done by addView below, so the returned view is the row root rather
    // than the parent.
    View root = inflater.inflate(R.layout.view_cart_product_row, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCartProductRowBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, when a lookup fails and the labelled block is left, id
    // still names the view that was not found.
    int id;
    missingId: {
      id = R.id.btnRemoveProduct;
      // findChildViewById searches the descendants of rootView; the lookups run in the order
      // below, and the first one that returns null skips the rest.
      SecondaryTintImageView btnRemoveProduct = (SecondaryTintImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveProduct == null) {
        break missingId;
      }

      id = R.id.imageCartProduct;
      ImageView imageCartProduct = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageCartProduct == null) {
        break missingId;
      }

      id = R.id.labelCartProductName;
      TextView labelCartProductName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelCartProductName == null) {
        break missingId;
      }

      id = R.id.labelTotalPrice;
      TextView labelTotalPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTotalPrice == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other type makes these casts throw
      // ClassCastException rather than the missing-view error.
      LinearLayout rootView1 = (LinearLayout) rootView;

      return new ViewCartProductRowBinding((LinearLayout) rootView, btnRemoveProduct,
          imageCartProduct, labelCartProductName, labelTotalPrice, rootView1);
    }
    // Reached only by a break: for example, if the remove button and image are found but
    // labelCartProductName is not, id still holds R.id.labelCartProductName, and getResourceName
    // turns it into its full package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
