/*
 * Binds the view_holder_new_invitation layout and exposes its arrow image and its new-invitation
 * label. Either inflate overload produces the view tree and passes it to bind. bind returns a
 * binding only if both children are found and otherwise throws, naming the ID it failed on.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;

public final class ViewHolderNewInvitationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final TextView labelNewInvitation;

  private ViewHolderNewInvitationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageArrow, @NonNull TextView labelNewInvitation) {
    this.rootView = rootView;
    this.imageArrow = imageArrow;
    this.labelNewInvitation = labelNewInvitation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderNewInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderNewInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation borrows the parent's layout parameters without attaching; the view is added only
    // when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.view_holder_new_invitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderNewInvitationBinding bind(@NonNull View rootView) {
    int id;
    // image_arrow is checked before label_new_invitation, so if both are absent the exception
    // names image_arrow, since id still holds it at the break.
    missingId: {
      id = R.id.image_arrow;
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.label_new_invitation;
      TextView labelNewInvitation = ViewBindings.findChildViewById(rootView, id);
      if (labelNewInvitation == null) {
        break missingId;
      }

      // The cast holds only while the layout's root element is a ConstraintLayout.
      return new ViewHolderNewInvitationBinding((ConstraintLayout) rootView, imageArrow,
          labelNewInvitation);
    }
    // The failing ID is turned into its full resource name, such as
    // com.zalribex.ismygym:id/label_new_invitation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
