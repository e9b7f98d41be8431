/*
 * Holds typed references to the arrow image and the available-units, name and price texts of the
 * _row_purchasable_bond layout. Inflating calls bind on the new root. bind searches the four ids
 * in a fixed order and throws as soon as one is missing, naming that id. The holder is built only
 * when every view was found and the root is a RowPurchasableBond.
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
import com.zalribex.ismygym.partials.RowPurchasableBond;

public final class RowPurchasableBondBinding implements ViewBinding {
  @NonNull
  private final RowPurchasableBond rootView;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final TextView textAvailableUnits;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textPrice;

  /**
   * Private, so only bind can create instances, once all four views are confirmed non-null.
   */
  private RowPurchasableBondBinding(@NonNull RowPurchasableBond rootView,
      @NonNull ImageView imageArrow, @NonNull TextView textAvailableUnits,
      @NonNull TextView textName, @NonNull TextView textPrice) {
    this.rootView = rootView;
    this.imageArrow = imageArrow;
    this.textAvailableUnits = textAvailableUnits;
    this.textName = textName;
    this.textPrice = textPrice;
  }

  /**
   * Gives callers the root as a RowPurchasableBond without a cast.
   */
  @Override
  @NonNull
  public RowPurchasableBond getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPurchasableBondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPurchasableBondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root receives layout params matching that container. Attaching
    // is deferred to the explicit addView, which runs only when requested and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout._row_purchasable_bond, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPurchasableBondBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the lookup in progress, so the break path knows which view failed.
    // If imageArrow and textAvailableUnits are found but textName is not, the message names
    // textName and textPrice is never searched.
    missingId: {
      id = R.id.imageArrow;
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.textAvailableUnits;
      TextView textAvailableUnits = ViewBindings.findChildViewById(rootView, id);
      if (textAvailableUnits == null) {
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

      // Throws ClassCastException when the root view is not a RowPurchasableBond.
      return new RowPurchasableBondBinding((RowPurchasableBond) rootView, imageArrow,
          textAvailableUnits, textName, textPrice);
    }
    // Reached only by a break; turns the leftover id into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
