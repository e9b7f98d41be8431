/*
 * Binds the manual macro-entry screen: three number fields with their labels, a continue button
 * and an included nutrition-info row, under a gradient root. The included row is located like any
 * child and then wrapped in its own RowInfoNutritionBinding. That wrapper is stored in place of
 * the raw view, so code reaches the row's contents through it. As in the other bindings, both
 * inflate overloads end in bind, and the first absent child aborts binding with an exception
 * naming it.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.MainGradientLinearLayout;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundButton;

public final class ActivityManualMacrosBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to the gradient layout type and returned by getRoot.
   */
  @NonNull
  private final MainGradientLinearLayout rootView;

  @NonNull
  public final SecondaryBackgroundButton btnContinuar;

  @NonNull
  public final EditText editTextFat;

  @NonNull
  public final EditText editTextHydr;

  @NonNull
  public final EditText editTextProt;

  /**
   * Holds a nested binding rather than a View. Use its own fields for the row's children, and its
   * getRoot for the row itself.
   */
  @NonNull
  public final RowInfoNutritionBinding nutritionInfo;

  @NonNull
  public final TextView textViewFormLabelFat;

  @NonNull
  public final TextView textViewFormLabelHydr;

  @NonNull
  public final TextView textViewFormLabelProt;

  /**
   * The three EditTexts and the three TextViews are each interchangeable by type. A reordering
   * here that bind's call does not mirror would pair fields with the wrong views without a compile
   * error.
   */
  private ActivityManualMacrosBinding(@NonNull MainGradientLinearLayout rootView,
      @NonNull SecondaryBackgroundButton btnContinuar, @NonNull EditText editTextFat,
      @NonNull EditText editTextHydr, @NonNull EditText editTextProt,
      @NonNull RowInfoNutritionBinding nutritionInfo, @NonNull TextView textViewFormLabelFat,
      @NonNull TextView textViewFormLabelHydr, @NonNull TextView textViewFormLabelProt) {
    this.rootView = rootView;
    this.btnContinuar = btnContinuar;
    this.editTextFat = editTextFat;
    this.editTextHydr = editTextHydr;
    this.editTextProt = editTextProt;
    this.nutritionInfo = nutritionInfo;
    this.textViewFormLabelFat = textViewFormLabelFat;
    this.textViewFormLabelHydr = textViewFormLabelHydr;
    this.textViewFormLabelProt = textViewFormLabelProt;
  }

  @Override
  @NonNull
  public MainGradientLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManualMacrosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManualMacrosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater's return value as the new root for bind. The parent is passed only
    // so layout params can be built for it.
    View root = inflater.inflate(R.layout.activity_manual_macros, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManualMacrosBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Lookups run in a fixed order and set id before each search. A missing view ends the block at
    // that step, with id naming it.
    missingId: {
      id = R.id.btnContinuar;
      SecondaryBackgroundButton btnContinuar = ViewBindings.findChildViewById(rootView, id);
      if (btnContinuar == null) {
        break missingId;
      }

      id = R.id.editTextFat;
      EditText editTextFat = ViewBindings.findChildViewById(rootView, id);
      if (editTextFat == null) {
        break missingId;
      }

      id = R.id.editTextHydr;
      EditText editTextHydr = ViewBindings.findChildViewById(rootView, id);
      if (editTextHydr == null) {
        break missingId;
      }

      id = R.id.editTextProt;
      EditText editTextProt = ViewBindings.findChildViewById(rootView, id);
      if (editTextProt == null) {
        break missingId;
      }

      id = R.id.nutritionInfo;
      // Found as a plain View because this class does not type the included row itself. The row's
      // children are resolved by the nested binding created below.
      View nutritionInfo = ViewBindings.findChildViewById(rootView, id);
      if (nutritionInfo == null) {
        break missingId;
      }
      // This call runs before the three label lookups. Anything it throws surfaces before a
      // missing label could be reported, and this binding's own missing-view handling does not
      // catch it.
      RowInfoNutritionBinding binding_nutritionInfo = RowInfoNutritionBinding.bind(nutritionInfo);

      id = R.id.textViewFormLabelFat;
      TextView textViewFormLabelFat = ViewBindings.findChildViewById(rootView, id);
      if (textViewFormLabelFat == null) {
        break missingId;
      }

      id = R.id.textViewFormLabelHydr;
      TextView textViewFormLabelHydr = ViewBindings.findChildViewById(rootView, id);
      if (textViewFormLabelHydr == null) {
        break missingId;
      }

      id = R.id.textViewFormLabelProt;
      TextView textViewFormLabelProt = ViewBindings.findChildViewById(rootView, id);
      if (textViewFormLabelProt == null) {
        break missingId;
      }

      // The root must be a MainGradientLinearLayout, or this cast throws after all lookups have
      // passed.
      return new ActivityManualMacrosBinding((MainGradientLinearLayout) rootView, btnContinuar,
          editTextFat, editTextHydr, editTextProt, binding_nutritionInfo, textViewFormLabelFat,
          textViewFormLabelHydr, textViewFormLabelProt);
    }
    // Reports the first absent view by its full resource name, taken from the id left by the
    // failed step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
