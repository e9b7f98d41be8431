/*
 * Binds one avatar cell, exposing its square circular image view and its RelativeLayout root.
 * inflate loads the layout and passes the root to bind, which can also be called on a view
 * inflated elsewhere. bind makes one lookup and throws with the missing ID's name if the image
 * view is absent.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.SquareCircularImageViewByWidth;

public final class ViewReservationAvatarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final SquareCircularImageViewByWidth imageViewAvatar;

  /**
   * Refers to the same view as the private root returned by getRoot.
   */
  @NonNull
  public final RelativeLayout rootView;

  private ViewReservationAvatarBinding(@NonNull RelativeLayout root,
      @NonNull SquareCircularImageViewByWidth imageViewAvatar, @NonNull RelativeLayout rootView) {
    this.root = root;
    this.imageViewAvatar = imageViewAvatar;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewReservationAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller is responsible for adding the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReservationAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout params. The view is attached separately so that the inflated
    // root, not the parent, is passed to bind.
    View root = inflater.inflate(R.layout.view_reservation_avatar, parent, false);
    // A non-null parent is required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReservationAvatarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageViewAvatar;
      SquareCircularImageViewByWidth imageViewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAvatar == null) {
        break missingId;
      }

      // Reached only after imageViewAvatar is found. A root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      return new ViewReservationAvatarBinding((RelativeLayout) rootView, imageViewAvatar,
          rootView_);
    }
    // id can only be R.id.imageViewAvatar here, the single lookup. Its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
