/*
 * Inflates the activity_new_invitation layout, or wraps one that is already inflated, and keeps
 * typed references to its ConstraintLayout root and ten child views, among them four Guideline
 * objects and a CardView. The view under field_email is wrapped by TextFieldBinding.bind and
 * stored as a nested binding. bind resolves the ids in a fixed order and throws on the first
 * absent one. Only after that does it build the object through the private constructor.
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
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundButton;
import com.zalribex.ismygym.custom.colored.SecondaryCheckbox;

public final class ActivityNewInvitationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SecondaryBackgroundButton btnSendInvitation;

  @NonNull
  public final SecondaryCheckbox checkAcceptTerms;

  /**
   * Nested binding for the view found under field_email, rather than the raw view.
   */
  @NonNull
  public final TextFieldBinding fieldEmail;

  /**
   * Guidelines are views as well, so they must also be present in the layout or bind fails, even
   * though ConstraintLayout uses them only for positioning.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final TextView labelAcceptTerms;

  @NonNull
  public final TextView labelMessage;

  @NonNull
  public final CardView viewContainer;

  /**
   * Private; the parameter order must stay aligned with the argument list in bind, since the four
   * Guideline parameters share a type and a swap would still compile.
   */
  private ActivityNewInvitationBinding(@NonNull ConstraintLayout rootView,
      @NonNull SecondaryBackgroundButton btnSendInvitation,
      @NonNull SecondaryCheckbox checkAcceptTerms, @NonNull TextFieldBinding fieldEmail,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineTop,
      @NonNull TextView labelAcceptTerms, @NonNull TextView labelMessage,
      @NonNull CardView viewContainer) {
    this.rootView = rootView;
    this.btnSendInvitation = btnSendInvitation;
    this.checkAcceptTerms = checkAcceptTerms;
    this.fieldEmail = fieldEmail;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.labelAcceptTerms = labelAcceptTerms;
    this.labelMessage = labelMessage;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root rather than parent; a
    // true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_new_invitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewInvitationBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_send_invitation;
      SecondaryBackgroundButton btnSendInvitation = ViewBindings.findChildViewById(rootView, id);
      if (btnSendInvitation == null) {
        break missingId;
      }

      // check_accept_terms and label_accept_terms also appear in ActivityNewIncidentBinding; each
      // lookup searches only beneath its own rootView, so the shared names do not clash.
      id = R.id.check_accept_terms;
      SecondaryCheckbox checkAcceptTerms = ViewBindings.findChildViewById(rootView, id);
      if (checkAcceptTerms == null) {
        break missingId;
      }

      id = R.id.field_email;
      View fieldEmail = ViewBindings.findChildViewById(rootView, id);
      if (fieldEmail == null) {
        break missingId;
      }
      // Any exception from TextFieldBinding.bind propagates uncaught, and the guideline lookups
      // below are skipped.
      TextFieldBinding binding_fieldEmail = TextFieldBinding.bind(fieldEmail);

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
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

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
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

      id = R.id.view_container;
      CardView viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout fails with ClassCastException if the inflated
      // layout's root is of another type.
      return new ActivityNewInvitationBinding((ConstraintLayout) rootView, btnSendInvitation,
          checkAcceptTerms, binding_fieldEmail, guidelineBottom, guidelineEnd, guidelineStart,
          guidelineTop, labelAcceptTerms, labelMessage, viewContainer);
    }
    // getResourceName turns the last assigned id into its qualified name; for example, when only
    // guideline_top is missing, the name ends in id/guideline_top.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
