/*
 * Gives typed access to the views of R.layout.activity_change_plan. inflate creates the tree and
 * calls bind. bind resolves seven required views by ID in a fixed order and builds the binding
 * only if all are present; otherwise it throws, naming the first missing ID. The root
 * ConstraintLayout is held only in a private field and reached through getRoot; no public field
 * exposes it.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundButton;
import com.zalribex.ismygym.custom.colored.SecondaryCheckbox;

public final class ActivityChangePlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SecondaryBackgroundButton btnChangeFee;

  @NonNull
  public final SecondaryCheckbox checkAcceptTerms;

  @NonNull
  public final TextView labelAcceptTerms;

  @NonNull
  public final TextView labelMessage;

  @NonNull
  public final AppCompatSpinner spinnerFee;

  @NonNull
  public final CardView viewContainer;

  @NonNull
  public final ConstraintLayout viewTerms;

  /**
   * Called only from bind, once all seven views are found, so no field is ever null.
   */
  private ActivityChangePlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull SecondaryBackgroundButton btnChangeFee,
      @NonNull SecondaryCheckbox checkAcceptTerms, @NonNull TextView labelAcceptTerms,
      @NonNull TextView labelMessage, @NonNull AppCompatSpinner spinnerFee,
      @NonNull CardView viewContainer, @NonNull ConstraintLayout viewTerms) {
    this.rootView = rootView;
    this.btnChangeFee = btnChangeFee;
    this.checkAcceptTerms = checkAcceptTerms;
    this.labelAcceptTerms = labelAcceptTerms;
    this.labelMessage = labelMessage;
    this.spinnerFee = spinnerFee;
    this.viewContainer = viewContainer;
    this.viewTerms = viewTerms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters, but the inflater never attaches. The returned view is
    // therefore always the layout's own root, which bind then casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_change_plan, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePlanBinding bind(@NonNull View rootView) {
    int id;
    // A break from any null check leaves this block with id still holding the missing ID and skips
    // construction.
    missingId: {
      // Resource IDs here are snake_case, such as btn_change_fee, while the fields are camelCase,
      // such as btnChangeFee. Renaming an ID in the layout changes the R.id name this line must
      // use.
      id = R.id.btn_change_fee;
      SecondaryBackgroundButton btnChangeFee = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeFee == null) {
        break missingId;
      }

      id = R.id.check_accept_terms;
      SecondaryCheckbox checkAcceptTerms = ViewBindings.findChildViewById(rootView, id);
      if (checkAcceptTerms == null) {
        break missingId;
      }

      id = R.id.label_accept_terms;
      TextView labelAcceptTerms = ViewBindings.findChildViewById(rootView, id);
      if (labelAcceptTerms == null) {
        break missingId;
      }

      id = R.id.label_message;
      TextView labelMessage = ViewBindings.findChildViewById(rootView, id);
      if (labelMessage == null) {
        break missingId;
      }

      id = R.id.spinner_fee;
      AppCompatSpinner spinnerFee = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFee == null) {
        break missingId;
      }

      id = R.id.view_container;
      CardView viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      id = R.id.view_terms;
      ConstraintLayout viewTerms = ViewBindings.findChildViewById(rootView, id);
      if (viewTerms == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup. A root that is not a ConstraintLayout
      // throws ClassCastException rather than the missing-ID error.
      return new ActivityChangePlanBinding((ConstraintLayout) rootView, btnChangeFee,
          checkAcceptTerms, labelAcceptTerms, labelMessage, spinnerFee, viewContainer, viewTerms);
    }
    // Example: if view_terms is absent, the first six lookups succeed, id stays R.id.view_terms,
    // and its full resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
