/*
 * Gives typed access to an ImageView and two TextViews from the activity_promotion_detail layout.
 * inflate builds the hierarchy, attaches it to a parent if asked, then delegates to bind. bind can
 * also be called directly on a root inflated elsewhere. Lookups run in field order and the first
 * absent id ends with a NullPointerException, so a partly filled binding is never returned.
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
import com.zalribex.ismygym.custom.colored.MainGradientLinearLayout;

public final class ActivityPromotionDetailBinding implements ViewBinding {
  @NonNull
  private final MainGradientLinearLayout rootView;

  @NonNull
  public final ImageView imageDetallePromocion;

  @NonNull
  public final TextView textDescripcionPromocion;

  @NonNull
  public final TextView textTituloPromocion;

  private ActivityPromotionDetailBinding(@NonNull MainGradientLinearLayout rootView,
      @NonNull ImageView imageDetallePromocion, @NonNull TextView textDescripcionPromocion,
      @NonNull TextView textTituloPromocion) {
    this.rootView = rootView;
    this.imageDetallePromocion = imageDetallePromocion;
    this.textDescripcionPromocion = textDescripcionPromocion;
    this.textTituloPromocion = textTituloPromocion;
  }

  @Override
  @NonNull
  public MainGradientLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPromotionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPromotionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_promotion_detail, parent, false);
    // Precondition: a true attachToParent needs a non-null parent, because the add call
    // dereferences it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPromotionDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageDetallePromocion;
      ImageView imageDetallePromocion = ViewBindings.findChildViewById(rootView, id);
      if (imageDetallePromocion == null) {
        break missingId;
      }

      id = R.id.textDescripcionPromocion;
      TextView textDescripcionPromocion = ViewBindings.findChildViewById(rootView, id);
      if (textDescripcionPromocion == null) {
        break missingId;
      }

      id = R.id.textTituloPromocion;
      TextView textTituloPromocion = ViewBindings.findChildViewById(rootView, id);
      if (textTituloPromocion == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a MainGradientLinearLayout. Any other
      // root type fails here with ClassCastException, even when all children were found.
      return new ActivityPromotionDetailBinding((MainGradientLinearLayout) rootView,
          imageDetallePromocion, textDescripcionPromocion, textTituloPromocion);
    }
    // getResourceName gives the full package:type/entry form, so the message shows which layout id
    // to restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
