/*
 * Binds the view_holder_invitation layout and exposes a status image and the name and state
 * labels. The inflate overloads create the tree and delegate to bind. bind looks up the three
 * children in order and returns a binding only when all are present, otherwise throwing with the
 * missing ID's name.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.SecondaryTintImageView;

public final class ViewHolderInvitationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SecondaryTintImageView imageStatus;

  @NonNull
  public final TextView labelName;

  @NonNull
  public final TextView labelState;

  private ViewHolderInvitationBinding(@NonNull ConstraintLayout rootView,
      @NonNull SecondaryTintImageView imageStatus, @NonNull TextView labelName,
      @NonNull TextView labelState) {
    this.rootView = rootView;
    this.imageStatus = imageStatus;
    this.labelName = labelName;
    this.labelState = labelState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root the parent's layout parameters, while attaching waits for the
    // flag below; attachToParent set to true with a null parent cannot be honoured.
    View root = inflater.inflate(R.layout.view_holder_invitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderInvitationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, with id updated before each one. If label_name and label_state
    // were both absent, the message would name only label_name, the first one reached.
    missingId: {
      id = R.id.image_status;
      SecondaryTintImageView imageStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageStatus == null) {
        break missingId;
      }

      id = R.id.label_name;
      TextView labelName = ViewBindings.findChildViewById(rootView, id);
      if (labelName == null) {
        break missingId;
      }

      id = R.id.label_state;
      TextView labelState = ViewBindings.findChildViewById(rootView, id);
      if (labelState == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new ViewHolderInvitationBinding((ConstraintLayout) rootView, imageStatus, labelName,
          labelState);
    }
    // The numeric ID is turned into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
