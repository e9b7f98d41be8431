/*
 * Holds typed references to the product image, the arrow image, the name text and the price text
 * of the _row_purchasable_product layout. The inflate overloads inflate the layout and hand the
 * root to bind. bind looks up the four children in order and builds the holder only if all are
 * present, otherwise it throws with the first missing id. The root must be a
 * RowPurchasableProduct.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.partials.RowPurchasableProduct;

public final class RowPurchasableProductBinding implements ViewBinding {
  @NonNull
  private final RowPurchasableProduct rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textPrice;

  /**
   * Private, so bind is the only way in, and it calls this only after all four lookups succeed.
   */
  private RowPurchasableProductBinding(@NonNull RowPurchasableProduct rootView,
      @NonNull ImageView image, @NonNull ImageView imageArrow, @NonNull TextView textName,
      @NonNull TextView textPrice) {
    this.rootView = rootView;
    this.image = image;
    this.imageArrow = imageArrow;
    this.textName = textName;
    this.textPrice = textPrice;
  }

  /**
   * Returns the root with its concrete type, so no cast is needed.
   */
  @Override
  @NonNull
  public RowPurchasableProduct getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPurchasableProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPurchasableProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root but does not receive it here. The addView
    // below attaches only when asked, and it then needs a non-null parent.
    View root = inflater.inflate(R.layout._row_purchasable_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPurchasableProductBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is set before each search, a break leaves it naming the failed view. If image is
    // found but imageArrow is missing, the exception names imageArrow and the two text views are
    // skipped.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageArrow;
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textPrice;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a RowPurchasableProduct.
      return new RowPurchasableProductBinding((RowPurchasableProduct) rootView, image, imageArrow,
          textName, textPrice);
    }
    // The resource name of the id left by the break becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
