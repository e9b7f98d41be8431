/*
 * Holds typed references to the views of the bottom_sheet_forgot_code layout under a
 * ConstraintLayout root: an email input with its label, recover and cancel controls, two
 * guidelines and a stripe card. inflate creates the tree and hands its root to bind. bind looks up
 * the seven ids in declaration order and either returns a complete binding or throws a
 * NullPointerException naming the first id it could not find.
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
import com.zalribex.ismygym.custom.colored.RoundedEditText;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundButton;

public final class BottomSheetForgotCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final SecondaryBackgroundButton btnRecover;

  @NonNull
  public final RoundedEditText editEmail;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final TextView labelEmail;

  @NonNull
  public final CardView stripe;

  /**
   * Only bind calls this private constructor, and it does so after all seven views are non-null,
   * so none of the final fields is ever null.
   */
  private BottomSheetForgotCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull SecondaryBackgroundButton btnRecover,
      @NonNull RoundedEditText editEmail, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull TextView labelEmail, @NonNull CardView stripe) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnRecover = btnRecover;
    this.editEmail = editEmail;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.labelEmail = labelEmail;
    this.stripe = stripe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetForgotCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the inflated root is returned
    // detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetForgotCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without being attached, so it picks up parent-derived
    // layout params. addView attaches it only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_forgot_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetForgotCodeBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      // btn_cancel is bound as a plain TextView, so the view carrying that id must be a TextView
      // or a subclass. Any other class throws ClassCastException on this assignment.
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_recover;
      SecondaryBackgroundButton btnRecover = ViewBindings.findChildViewById(rootView, id);
      if (btnRecover == null) {
        break missingId;
      }

      id = R.id.edit_email;
      RoundedEditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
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

      id = R.id.label_email;
      TextView labelEmail = ViewBindings.findChildViewById(rootView, id);
      if (labelEmail == null) {
        break missingId;
      }

      id = R.id.stripe;
      CardView stripe = ViewBindings.findChildViewById(rootView, id);
      if (stripe == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Several share a type, such as
      // the two Guidelines, so swapping them would still compile.
      return new BottomSheetForgotCodeBinding((ConstraintLayout) rootView, btnCancel, btnRecover,
          editEmail, guidelineEnd, guidelineStart, labelEmail, stripe);
    }
    // id still holds the last id tried, which is the missing one, because each successful lookup
    // only moves on to reassign id before the next check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
