/*
 * Gives typed, null-checked access to every view of the product details layout. Both inflate
 * methods end in bind, which looks up eleven required children by id and passes them to the
 * private constructor, so no instance exists with a missing view. The lookup order in bind decides
 * which id is reported when several are absent. Fields are final and set once, and getRoot hands
 * back the LinearLayout given to bind.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundButton;

public final class ActivityShopProductDetailsBinding implements ViewBinding {
  /**
   * The same object passed to bind, cast to LinearLayout there, so a layout whose root is another
   * type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SecondaryBackgroundButton btnAddToCart;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Spinner spinnerSelectUnits;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textPriceUnit;

  @NonNull
  public final TextView textPriceUnitNumber;

  @NonNull
  public final TextView textPurchaseSummary;

  @NonNull
  public final TextView textSelectedUnits;

  @NonNull
  public final TextView textTotalPrice;

  @NonNull
  public final TextView textTotalPriceNumber;

  /**
   * Private so that instances come only from bind, after each argument has passed its null check.
   */
  private ActivityShopProductDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull SecondaryBackgroundButton btnAddToCart, @NonNull ImageView image,
      @NonNull Spinner spinnerSelectUnits, @NonNull TextView textDescription,
      @NonNull TextView textName, @NonNull TextView textPriceUnit,
      @NonNull TextView textPriceUnitNumber, @NonNull TextView textPurchaseSummary,
      @NonNull TextView textSelectedUnits, @NonNull TextView textTotalPrice,
      @NonNull TextView textTotalPriceNumber) {
    this.rootView = rootView;
    this.btnAddToCart = btnAddToCart;
    this.image = image;
    this.spinnerSelectUnits = spinnerSelectUnits;
    this.textDescription = textDescription;
    this.textName = textName;
    this.textPriceUnit = textPriceUnit;
    this.textPriceUnitNumber = textPriceUnitNumber;
    this.textPurchaseSummary = textPurchaseSummary;
    this.textSelectedUnits = textSelectedUnits;
    this.textTotalPrice = textTotalPrice;
    this.textTotalPriceNumber = textTotalPriceNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopProductDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, and the caller
    // must add the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root; attaching
    // is left to addView below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_shop_product_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopProductDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so that its id can be reported.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the failing id; if
    // image and textName are both absent, the search stops at image and that name is reported.
    missingId: {
      id = R.id.btnAddToCart;
      // findChildViewById searches beneath rootView and yields null when no view has the id;
      // assigning to the declared type means a view of another class under this id fails with
      // ClassCastException.
      SecondaryBackgroundButton btnAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToCart == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.spinnerSelectUnits;
      Spinner spinnerSelectUnits = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSelectUnits == null) {
        break missingId;
      }

      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textPriceUnit;
      TextView textPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (textPriceUnit == null) {
        break missingId;
      }

      id = R.id.textPriceUnitNumber;
      TextView textPriceUnitNumber = ViewBindings.findChildViewById(rootView, id);
      if (textPriceUnitNumber == null) {
        break missingId;
      }

      id = R.id.textPurchaseSummary;
      TextView textPurchaseSummary = ViewBindings.findChildViewById(rootView, id);
      if (textPurchaseSummary == null) {
        break missingId;
      }

      id = R.id.textSelectedUnits;
      TextView textSelectedUnits = ViewBindings.findChildViewById(rootView, id);
      if (textSelectedUnits == null) {
        break missingId;
      }

      id = R.id.textTotalPrice;
      TextView textTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (textTotalPrice == null) {
        break missingId;
      }

      id = R.id.textTotalPriceNumber;
      TextView textTotalPriceNumber = ViewBindings.findChildViewById(rootView, id);
      if (textTotalPriceNumber == null) {
        break missingId;
      }

      // Reached only once all eleven lookups have succeeded.
      return new ActivityShopProductDetailsBinding((LinearLayout) rootView, btnAddToCart, image,
          spinnerSelectUnits, textDescription, textName, textPriceUnit, textPriceUnitNumber,
          textPurchaseSummary, textSelectedUnits, textTotalPrice, textTotalPriceNumber);
    }
    // Converts the numeric id into its full resource name, in package:type/entry form, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
