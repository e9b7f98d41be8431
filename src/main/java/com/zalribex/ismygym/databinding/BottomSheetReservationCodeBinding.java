/*
 * Holds typed references to the views of the bottom_sheet_reservation_code layout under a
 * ConstraintLayout root: a code input with its label, a description label, send and cancel
 * controls, two guidelines and a stripe card. The inflate overloads create the tree and delegate
 * to bind. bind checks eight ids in order and either builds a full binding or throws a
 * NullPointerException naming the first id it did not find.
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

public final class BottomSheetReservationCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final SecondaryBackgroundButton btnSend;

  @NonNull
  public final RoundedEditText editCode;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final TextView labelCode;

  @NonNull
  public final TextView labelDescription;

  @NonNull
  public final CardView stripe;

  /**
   * The parameter btnSignCrop is stored in the field btnSend. bind fills it from R.id.btn_send, so
   * the field name, not the parameter name, matches the layout id.
   */
  private BottomSheetReservationCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull SecondaryBackgroundButton btnSignCrop,
      @NonNull RoundedEditText editCode, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull TextView labelCode,
      @NonNull TextView labelDescription, @NonNull CardView stripe) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSend = btnSignCrop;
    this.editCode = editCode;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.labelCode = labelCode;
    this.labelDescription = labelDescription;
    this.stripe = stripe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetReservationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root is detached and has no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetReservationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the root parent-derived layout
    // params while leaving attachment to addView. That call requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_reservation_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetReservationCodeBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // The local btnSignCrop holds the view found under btn_send and is passed on as the
      // constructor's third argument.
      id = R.id.btn_send;
      SecondaryBackgroundButton btnSignCrop = ViewBindings.findChildViewById(rootView, id);
      if (btnSignCrop == null) {
        break missingId;
      }

      // A view with id edit_code that is not a RoundedEditText throws ClassCastException on this
      // assignment instead of reaching the missing-view path.
      id = R.id.edit_code;
      RoundedEditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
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

      id = R.id.label_code;
      TextView labelCode = ViewBindings.findChildViewById(rootView, id);
      if (labelCode == null) {
        break missingId;
      }

      id = R.id.label_description;
      TextView labelDescription = ViewBindings.findChildViewById(rootView, id);
      if (labelDescription == null) {
        break missingId;
      }

      id = R.id.stripe;
      CardView stripe = ViewBindings.findChildViewById(rootView, id);
      if (stripe == null) {
        break missingId;
      }

      // This line is reached only when all eight lookups returned non-null. The cast requires the
      // layout root to be a ConstraintLayout.
      return new BottomSheetReservationCodeBinding((ConstraintLayout) rootView, btnCancel,
          btnSignCrop, editCode, guidelineEnd, guidelineStart, labelCode, labelDescription, stripe);
    }
    // id still holds the id of the failed lookup, because each one is assigned just before its
    // check and the block stops at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
