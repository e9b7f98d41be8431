/*
 * Holds typed references to the promotion image and title text inside the _row_promotion layout.
 * The inflate overloads create the layout and delegate to bind. bind finds both children by id and
 * builds the holder only when both exist; otherwise it throws, naming the first id that was not
 * found. The root view must be a RowPromotion.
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
import com.zalribex.ismygym.partials.RowPromotion;

public final class RowPromotionBinding implements ViewBinding {
  @NonNull
  private final RowPromotion rootView;

  @NonNull
  public final ImageView imagePromocion;

  @NonNull
  public final TextView textTituloPromocion;

  /**
   * Private, so bind is the only caller, and it passes views already checked as non-null.
   */
  private RowPromotionBinding(@NonNull RowPromotion rootView, @NonNull ImageView imagePromocion,
      @NonNull TextView textTituloPromocion) {
    this.rootView = rootView;
    this.imagePromocion = imagePromocion;
    this.textTituloPromocion = textTituloPromocion;
  }

  /**
   * Returns the root typed as RowPromotion to spare callers a cast.
   */
  @Override
  @NonNull
  public RowPromotion getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attach false lets it set the root's layout params without adding the
    // view. Attaching happens below only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout._row_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPromotionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from here leaves id set to the view being searched when it failed. For example, a
    // missing textTituloPromocion with imagePromocion present makes the exception name
    // textTituloPromocion.
    missingId: {
      id = R.id.imagePromocion;
      ImageView imagePromocion = ViewBindings.findChildViewById(rootView, id);
      if (imagePromocion == null) {
        break missingId;
      }

      id = R.id.textTituloPromocion;
      TextView textTituloPromocion = ViewBindings.findChildViewById(rootView, id);
      if (textTituloPromocion == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RowPromotion.
      return new RowPromotionBinding((RowPromotion) rootView, imagePromocion, textTituloPromocion);
    }
    // Builds the exception text from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
