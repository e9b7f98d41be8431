/*
 * Inflates the activity_new_incident layout, or wraps one that is already inflated, and gives
 * typed access to its LinearLayout root and eleven child views. Nine of these are stored as the
 * views themselves. fieldDescription and fieldUbication are instead found as plain views and each
 * is wrapped in a TextFieldBinding, which gives nested access to their contents. Lookups run in
 * order, the first absent id aborts with an exception, and the private constructor runs only when
 * all eleven are resolved.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundButton;
import com.zalribex.ismygym.custom.colored.SecondaryCheckbox;

public final class ActivityNewIncidentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SecondaryBackgroundButton btnSend;

  @NonNull
  public final SecondaryCheckbox checkAcceptTerms;

  /**
   * Holds a nested binding, not a View; the views inside it are reached through that object's own
   * fields.
   */
  @NonNull
  public final TextFieldBinding fieldDescription;

  @NonNull
  public final TextFieldBinding fieldUbication;

  @NonNull
  public final ImageView imagePhoto;

  @NonNull
  public final TextView labelAcceptTerms;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textNewIncident;

  @NonNull
  public final TextView textTitleImage;

  @NonNull
  public final TextView textTitleInsertData;

  @NonNull
  public final TextView textTitleUbication;

  /**
   * Private, with bind as its only caller; its parameters must stay in the same order as the
   * values bind passes.
   */
  private ActivityNewIncidentBinding(@NonNull LinearLayout rootView,
      @NonNull SecondaryBackgroundButton btnSend, @NonNull SecondaryCheckbox checkAcceptTerms,
      @NonNull TextFieldBinding fieldDescription, @NonNull TextFieldBinding fieldUbication,
      @NonNull ImageView imagePhoto, @NonNull TextView labelAcceptTerms,
      @NonNull ScrollView scrollView, @NonNull TextView textNewIncident,
      @NonNull TextView textTitleImage, @NonNull TextView textTitleInsertData,
      @NonNull TextView textTitleUbication) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.checkAcceptTerms = checkAcceptTerms;
    this.fieldDescription = fieldDescription;
    this.fieldUbication = fieldUbication;
    this.imagePhoto = imagePhoto;
    this.labelAcceptTerms = labelAcceptTerms;
    this.scrollView = scrollView;
    this.textNewIncident = textNewIncident;
    this.textTitleImage = textTitleImage;
    this.textTitleInsertData = textTitleInsertData;
    this.textTitleUbication = textTitleUbication;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewIncidentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewIncidentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout parameters from
    // parent without adding the view; addView then attaches only when asked and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_new_incident, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewIncidentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.btnSend;
      SecondaryBackgroundButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.check_accept_terms;
      SecondaryCheckbox checkAcceptTerms = ViewBindings.findChildViewById(rootView, id);
      if (checkAcceptTerms == null) {
        break missingId;
      }

      id = R.id.fieldDescription;
      // Found as a plain View because only its presence is checked here; its typed contents are
      // resolved by TextFieldBinding.bind on the next step.
      View fieldDescription = ViewBindings.findChildViewById(rootView, id);
      if (fieldDescription == null) {
        break missingId;
      }
      // Any exception thrown by TextFieldBinding.bind propagates out of this method uncaught, and
      // the remaining lookups do not run.
      TextFieldBinding binding_fieldDescription = TextFieldBinding.bind(fieldDescription);

      id = R.id.fieldUbication;
      View fieldUbication = ViewBindings.findChildViewById(rootView, id);
      if (fieldUbication == null) {
        break missingId;
      }
      // Same pattern as fieldDescription, applied to the view found under fieldUbication.
      TextFieldBinding binding_fieldUbication = TextFieldBinding.bind(fieldUbication);

      id = R.id.imagePhoto;
      ImageView imagePhoto = ViewBindings.findChildViewById(rootView, id);
      if (imagePhoto == null) {
        break missingId;
      }

      id = R.id.label_accept_terms;
      TextView labelAcceptTerms = ViewBindings.findChildViewById(rootView, id);
      if (labelAcceptTerms == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textNewIncident;
      TextView textNewIncident = ViewBindings.findChildViewById(rootView, id);
      if (textNewIncident == null) {
        break missingId;
      }

      id = R.id.textTitleImage;
      TextView textTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (textTitleImage == null) {
        break missingId;
      }

      id = R.id.textTitleInsertData;
      TextView textTitleInsertData = ViewBindings.findChildViewById(rootView, id);
      if (textTitleInsertData == null) {
        break missingId;
      }

      id = R.id.textTitleUbication;
      TextView textTitleUbication = ViewBindings.findChildViewById(rootView, id);
      if (textTitleUbication == null) {
        break missingId;
      }

      // Stores the wrapped bindings, not the raw included views; casting the root to LinearLayout
      // throws ClassCastException if the layout's root is of another type.
      return new ActivityNewIncidentBinding((LinearLayout) rootView, btnSend, checkAcceptTerms,
          binding_fieldDescription, binding_fieldUbication, imagePhoto, labelAcceptTerms,
          scrollView, textNewIncident, textTitleImage, textTitleInsertData, textTitleUbication);
    }
    // id still holds the last id assigned before the break, for example R.id.scrollView when
    // scrollView was the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
