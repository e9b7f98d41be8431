/*
 * Inflates the activity_conditions layout and holds typed references to its views: a LinearLayout
 * root with two buttons, a checkbox, two labels, two images, two barriers and two guidelines. Both
 * inflate overloads end in bind, which looks up each required view by id in a fixed order. It then
 * either builds the holder or throws, naming the first id it could not find. All references are
 * final and set once in the private constructor, so a holder exists only when every looked-up view
 * was found.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;

@SuppressWarnings("all")
public final class ActivityConditionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Barrier barrierLogos;

  @NonNull
  public final Barrier barrierTop;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final AppCompatCheckBox checkAcceptTerms;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final ImageView imageLogoText;

  @NonNull
  public final TextView labelAcceptTerms;

  @NonNull
  public final TextView labelCenterDetailsConditions;

  /**
   * Refers to the same LinearLayout as rootView, because bind assigns the root to both.
   */
  @NonNull
  public final LinearLayout layoutConditions;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the constructor
   * stores the references without checking them.
   */
  private ActivityConditionsBinding(@NonNull LinearLayout rootView, @NonNull Barrier barrierLogos,
      @NonNull Barrier barrierTop, @NonNull Button btnAccept, @NonNull Button btnCancel,
      @NonNull AppCompatCheckBox checkAcceptTerms, @NonNull Guideline endGuideline,
      @NonNull ImageView imageLogo, @NonNull ImageView imageLogoText,
      @NonNull TextView labelAcceptTerms, @NonNull TextView labelCenterDetailsConditions,
      @NonNull LinearLayout layoutConditions, @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.barrierLogos = barrierLogos;
    this.barrierTop = barrierTop;
    this.btnAccept = btnAccept;
    this.btnCancel = btnCancel;
    this.checkAcceptTerms = checkAcceptTerms;
    this.endGuideline = endGuideline;
    this.imageLogo = imageLogo;
    this.imageLogoText = imageLogoText;
    this.labelAcceptTerms = labelAcceptTerms;
    this.labelCenterDetailsConditions = labelCenterDetailsConditions;
    this.layoutConditions = layoutConditions;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no container to build layout params from the root's
    // layout attributes, so the root comes back unattached and without them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater derive the root's layout params
    // from parent without attaching it. Attaching is done separately below. A true attachToParent
    // needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added to parent before bind runs, so if a view is missing the exception is
    // thrown with the root already attached.
    return bind(root);
  }

  @NonNull
  public static ActivityConditionsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, so the return inside
    // is reached only if every lookup succeeds.
    missingId: {
      id = R.id.barrierLogos;
      // findChildViewById searches rootView's descendants. Its result is cast to the declared
      // type, so a view with this id but a different class throws ClassCastException here instead
      // of the missing-view error.
      Barrier barrierLogos = ViewBindings.findChildViewById(rootView, id);
      if (barrierLogos == null) {
        break missingId;
      }

      id = R.id.barrierTop;
      Barrier barrierTop = ViewBindings.findChildViewById(rootView, id);
      if (barrierTop == null) {
        break missingId;
      }

      id = R.id.btnAccept;
      Button btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.checkAcceptTerms;
      AppCompatCheckBox checkAcceptTerms = ViewBindings.findChildViewById(rootView, id);
      if (checkAcceptTerms == null) {
        break missingId;
      }

      // The guideline ids use snake_case, so a missing guideline is reported as end_guideline or
      // start_guideline rather than by the field name.
      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.imageLogo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.imageLogoText;
      ImageView imageLogoText = ViewBindings.findChildViewById(rootView, id);
      if (imageLogoText == null) {
        break missingId;
      }

      id = R.id.labelAcceptTerms;
      TextView labelAcceptTerms = ViewBindings.findChildViewById(rootView, id);
      if (labelAcceptTerms == null) {
        break missingId;
      }

      id = R.id.labelCenterDetailsConditions;
      TextView labelCenterDetailsConditions = ViewBindings.findChildViewById(rootView, id);
      if (labelCenterDetailsConditions == null) {
        break missingId;
      }

      // The root itself serves as layoutConditions instead of being looked up, so this step cannot
      // fail. A root that is not a LinearLayout throws ClassCastException.
      LinearLayout layoutConditions = (LinearLayout) rootView;

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      return new ActivityConditionsBinding((LinearLayout) rootView, barrierLogos, barrierTop,
          btnAccept, btnCancel, checkAcceptTerms, endGuideline, imageLogo, imageLogoText,
          labelAcceptTerms, labelCenterDetailsConditions, layoutConditions, startGuideline);
    }
    // getResourceName turns the int id into its package:id/name form. For example, if btnAccept
    // and imageLogo were both absent, only btnAccept is named, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
