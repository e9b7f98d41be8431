/*
 * Binds the bottom_sheet_password layout to nine typed views under a ConstraintLayout root: the
 * password input and its label, a see-password toggle, sign-in and cancel controls, a
 * forgot-password label, two guidelines and a stripe card. inflate turns the layout into a view
 * tree and passes its root to bind. bind can also be called directly on a tree inflated elsewhere.
 * bind checks each id in declaration order and either returns a complete binding or throws, so
 * callers never receive a partial one.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.RoundedPasswordEditText;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundButton;
import com.zalribex.ismygym.custom.colored.SecondaryTintImageView;

public final class BottomSheetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  /**
   * Typed as SecondaryTintImageView, so the view with id btn_see_password must be that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final SecondaryTintImageView btnSeePassword;

  @NonNull
  public final SecondaryBackgroundButton btnSignin;

  @NonNull
  public final RoundedPasswordEditText editPassword;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final TextView labelForgotPassword;

  @NonNull
  public final TextView labelPassword;

  @NonNull
  public final CardView stripe;

  /**
   * The constructor is private and reached only from bind once every lookup has succeeded. It
   * stores each reference exactly once in the final fields.
   */
  private BottomSheetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull SecondaryTintImageView btnSeePassword,
      @NonNull SecondaryBackgroundButton btnSignin,
      @NonNull RoundedPasswordEditText editPassword, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull TextView labelForgotPassword,
      @NonNull TextView labelPassword, @NonNull CardView stripe) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSeePassword = btnSeePassword;
    this.btnSignin = btnSignin;
    this.editPassword = editPassword;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.labelForgotPassword = labelForgotPassword;
    this.labelPassword = labelPassword;
    this.stripe = stripe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with no attachment, which is the only case where a null parent is
    // accepted.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent as the source of layout params but is not attached.
    // Attachment happens only through addView when attachToParent is true, and that call throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.bottom_sheet_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPasswordBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported. For example, with edit_password
      // absent, the block breaks at the fourth check and the message names edit_password, and the
      // guideline, label and stripe lookups never run.
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_see_password;
      SecondaryTintImageView btnSeePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnSeePassword == null) {
        break missingId;
      }

      id = R.id.btn_signin;
      SecondaryBackgroundButton btnSignin = ViewBindings.findChildViewById(rootView, id);
      if (btnSignin == null) {
        break missingId;
      }

      id = R.id.edit_password;
      // A view found under edit_password that is not a RoundedPasswordEditText throws
      // ClassCastException here rather than being reported as missing.
      RoundedPasswordEditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.label_forgot_password;
      TextView labelForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (labelForgotPassword == null) {
        break missingId;
      }

      id = R.id.label_password;
      TextView labelPassword = ViewBindings.findChildViewById(rootView, id);
      if (labelPassword == null) {
        break missingId;
      }

      id = R.id.stripe;
      CardView stripe = ViewBindings.findChildViewById(rootView, id);
      if (stripe == null) {
        break missingId;
      }

      // The arguments must match the constructor's parameter order. labelForgotPassword and
      // labelPassword are both TextViews, so swapping them would still compile but bind the wrong
      // views.
      return new BottomSheetPasswordBinding((ConstraintLayout) rootView, btnCancel, btnSeePassword,
          btnSignin, editPassword, guidelineEnd, guidelineStart, labelForgotPassword, labelPassword,
          stripe);
    }
    // getResourceName turns the int id back into its qualified resource name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
