/*
 * Binds the suggestion form layout, including three included text-field layouts that are exposed
 * as nested TextFieldBinding objects rather than raw views. bind resolves eight ids in order. For
 * each included field it finds the included root as a View and passes it to TextFieldBinding.bind
 * before continuing. Any missing id stops bind with a NullPointerException naming that id, so an
 * instance always holds every field.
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
import com.zalribex.ismygym.custom.colored.MainGradientLinearLayout;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundButton;
import com.zalribex.ismygym.custom.colored.SecondaryCheckbox;

public final class ActivitySuggestionBinding implements ViewBinding {
  @NonNull
  private final MainGradientLinearLayout rootView;

  @NonNull
  public final SecondaryBackgroundButton btnEnviarSugerencia;

  @NonNull
  public final SecondaryCheckbox checkAcceptTerms;

  @NonNull
  public final ConstraintLayout containerTerms;

  /**
   * A nested binding rather than a View: the included layout's children are reached through this
   * object's fields.
   */
  @NonNull
  public final TextFieldBinding fieldEmail;

  @NonNull
  public final TextFieldBinding fieldMessage;

  @NonNull
  public final TextFieldBinding fieldName;

  @NonNull
  public final TextView labelAcceptTerms;

  @NonNull
  public final TextView textTitle;

  /**
   * The three TextFieldBinding arguments arrive already wrapped by bind.
   */
  private ActivitySuggestionBinding(@NonNull MainGradientLinearLayout rootView,
      @NonNull SecondaryBackgroundButton btnEnviarSugerencia,
      @NonNull SecondaryCheckbox checkAcceptTerms, @NonNull ConstraintLayout containerTerms,
      @NonNull TextFieldBinding fieldEmail, @NonNull TextFieldBinding fieldMessage,
      @NonNull TextFieldBinding fieldName, @NonNull TextView labelAcceptTerms,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.btnEnviarSugerencia = btnEnviarSugerencia;
    this.checkAcceptTerms = checkAcceptTerms;
    this.containerTerms = containerTerms;
    this.fieldEmail = fieldEmail;
    this.fieldMessage = fieldMessage;
    this.fieldName = fieldName;
    this.labelAcceptTerms = labelAcceptTerms;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public MainGradientLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the inflater never attaches and the root is added afterwards, parent must be
    // non-null when attaching.
    View root = inflater.inflate(R.layout.activity_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySuggestionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so that its id can be reported.
    int id;
    // id is reset before each search so that, after a break, it still identifies the id that was
    // not found.
    missingId: {
      id = R.id.btnEnviarSugerencia;
      SecondaryBackgroundButton btnEnviarSugerencia = ViewBindings.findChildViewById(rootView, id);
      if (btnEnviarSugerencia == null) {
        break missingId;
      }

      id = R.id.checkAcceptTerms;
      SecondaryCheckbox checkAcceptTerms = ViewBindings.findChildViewById(rootView, id);
      if (checkAcceptTerms == null) {
        break missingId;
      }

      id = R.id.containerTerms;
      ConstraintLayout containerTerms = ViewBindings.findChildViewById(rootView, id);
      if (containerTerms == null) {
        break missingId;
      }

      id = R.id.fieldEmail;
      // Typed as View because only the included layout's root is needed here; its contents are
      // handled by the nested bind.
      View fieldEmail = ViewBindings.findChildViewById(rootView, id);
      if (fieldEmail == null) {
        break missingId;
      }
      // Wrapping happens right after the null check and before the next id is set, and the
      // wrapper, not the raw view, goes to the constructor.
      TextFieldBinding binding_fieldEmail = TextFieldBinding.bind(fieldEmail);

      id = R.id.fieldMessage;
      View fieldMessage = ViewBindings.findChildViewById(rootView, id);
      if (fieldMessage == null) {
        break missingId;
      }
      // Uses the same find-then-wrap steps as fieldEmail, for the message field.
      TextFieldBinding binding_fieldMessage = TextFieldBinding.bind(fieldMessage);

      id = R.id.fieldName;
      View fieldName = ViewBindings.findChildViewById(rootView, id);
      if (fieldName == null) {
        break missingId;
      }
      TextFieldBinding binding_fieldName = TextFieldBinding.bind(fieldName);

      id = R.id.labelAcceptTerms;
      TextView labelAcceptTerms = ViewBindings.findChildViewById(rootView, id);
      if (labelAcceptTerms == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups, including the three wraps, have completed.
      return new ActivitySuggestionBinding((MainGradientLinearLayout) rootView, btnEnviarSugerencia,
          checkAcceptTerms, containerTerms, binding_fieldEmail, binding_fieldMessage,
          binding_fieldName, labelAcceptTerms, textTitle);
    }
    // If containerTerms is absent, for example, the search stops there, and fieldEmail,
    // fieldMessage and the rest are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
