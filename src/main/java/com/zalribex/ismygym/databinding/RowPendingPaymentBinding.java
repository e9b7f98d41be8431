/*
 * Holds typed references to the arrow image, the tinted payment image and the title text inside
 * the _row_pending_payment layout. The inflate overloads create the view tree and pass its root to
 * bind. bind looks up all three children in a fixed order and throws, naming the id, as soon as
 * one is absent. The root view must be a RowPendingPayment for the holder to be built.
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
import com.zalribex.ismygym.custom.colored.SecondaryTintImageView;
import com.zalribex.ismygym.partials.RowPendingPayment;

public final class RowPendingPaymentBinding implements ViewBinding {
  @NonNull
  private final RowPendingPayment rootView;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final SecondaryTintImageView imageViewPaymentRequired;

  @NonNull
  public final TextView textTitle;

  /**
   * Private, so only bind creates instances, after every child lookup has returned non-null.
   */
  private RowPendingPaymentBinding(@NonNull RowPendingPayment rootView,
      @NonNull ImageView imageArrow, @NonNull SecondaryTintImageView imageViewPaymentRequired,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageArrow = imageArrow;
    this.imageViewPaymentRequired = imageViewPaymentRequired;
    this.textTitle = textTitle;
  }

  /**
   * Narrows the return type to RowPendingPayment, so callers need no cast.
   */
  @Override
  @NonNull
  public RowPendingPayment getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPendingPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPendingPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, and only when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout._row_pending_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPendingPaymentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress, so a break leaves it naming the view that was not found.
    // If imageArrow is found but imageViewPaymentRequired is not, the exception names
    // imageViewPaymentRequired and textTitle is never searched.
    missingId: {
      id = R.id.imageArrow;
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.imageViewPaymentRequired;
      // The result is typed as SecondaryTintImageView, so a view of another class under this id
      // fails with ClassCastException instead of taking the missing-id path.
      SecondaryTintImageView imageViewPaymentRequired = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPaymentRequired == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new RowPendingPaymentBinding((RowPendingPayment) rootView, imageArrow,
          imageViewPaymentRequired, textTitle);
    }
    // Only reached by a break, so the message names the first absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
