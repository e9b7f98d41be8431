/*
 * Binds one notification row, giving typed access to its arrow image, dot image, text and root.
 * The inflate methods inflate the layout and pass the result to bind, which can also take a view
 * inflated elsewhere. bind looks up each child in order and returns a binding only when all are
 * found. Otherwise it throws with the name of the first missing ID.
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
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundLinearLayout;

public final class ViewNotificationBinding implements ViewBinding {
  @NonNull
  private final SecondaryBackgroundLinearLayout rootView;

  @NonNull
  public final ImageView imageViewRightArrow;

  @NonNull
  public final ImageView notificationDot;

  /**
   * Refers to the same view as the private rootView behind getRoot, since bind casts the root into
   * both.
   */
  @NonNull
  public final SecondaryBackgroundLinearLayout notificationRootView;

  @NonNull
  public final TextView notificationText;

  private ViewNotificationBinding(@NonNull SecondaryBackgroundLinearLayout rootView,
      @NonNull ImageView imageViewRightArrow, @NonNull ImageView notificationDot,
      @NonNull SecondaryBackgroundLinearLayout notificationRootView,
      @NonNull TextView notificationText) {
    this.rootView = rootView;
    this.imageViewRightArrow = imageViewRightArrow;
    this.notificationDot = notificationDot;
    this.notificationRootView = notificationRootView;
    this.notificationText = notificationText;
  }

  @Override
  @NonNull
  public SecondaryBackgroundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller adds the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching happens afterwards so that bind
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.view_notification, parent, false);
    // parent has to be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNotificationBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks to the throw below with id set to that child's ID.
    missingId: {
      id = R.id.imageViewRightArrow;
      ImageView imageViewRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRightArrow == null) {
        break missingId;
      }

      id = R.id.notificationDot;
      ImageView notificationDot = ViewBindings.findChildViewById(rootView, id);
      if (notificationDot == null) {
        break missingId;
      }

      // The cast sits between lookups, so if the first two children are found and the root is not
      // a SecondaryBackgroundLinearLayout, a ClassCastException is thrown before notificationText
      // is checked.
      SecondaryBackgroundLinearLayout notificationRootView = (SecondaryBackgroundLinearLayout) rootView;

      id = R.id.notificationText;
      TextView notificationText = ViewBindings.findChildViewById(rootView, id);
      if (notificationText == null) {
        break missingId;
      }

      return new ViewNotificationBinding((SecondaryBackgroundLinearLayout) rootView,
          imageViewRightArrow, notificationDot, notificationRootView, notificationText);
    }
    // The resource name of the failed ID goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
