/*
 * Binds the welcome screen, whose root is a CoordinatorLayout holding two buttons, six
 * single-character PinEntryEditText boxes, two logo images, two labels and two container layouts.
 * inflate creates the layout and passes the root to bind. bind finds every view by id, checking
 * for null after each lookup, and only then builds the immutable binding. The first id that cannot
 * be found stops binding with a NullPointerException naming it.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.PinEntryEditText;

/**
 * All references are final and non-null once constructed, so they stay valid for the lifetime of
 * the one layout instance they were bound from.
 */
public final class ActivityWelcomeBinding implements ViewBinding {
  /**
   * Held as CoordinatorLayout because bind casts the root to that type; getRoot hands back this
   * same object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnEntrar;

  @NonNull
  public final Button btnNavegacionAnonima;

  /**
   * The six code boxes are declared in name order (Fifth, First, Fourth, Second, Sixth, Third),
   * not digit order; their position in the code comes from the names, not from where they sit in
   * this class.
   */
  @NonNull
  public final PinEntryEditText editTextFifthCodeChar;

  @NonNull
  public final PinEntryEditText editTextFirstCodeChar;

  @NonNull
  public final PinEntryEditText editTextFourthCodeChar;

  @NonNull
  public final PinEntryEditText editTextSecondCodeChar;

  @NonNull
  public final PinEntryEditText editTextSixthCodeChar;

  @NonNull
  public final PinEntryEditText editTextThirdCodeChar;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final ImageView imageLogoText;

  @NonNull
  public final TextView labelCodigoSocio;

  @NonNull
  public final TextView labelForgotCode;

  @NonNull
  public final LinearLayout layoutButtons;

  /**
   * Found and kept separately from the individual code boxes it is named after.
   */
  @NonNull
  public final LinearLayout pinInputLayout;

  /**
   * Private and reached only from bind, so no instance is built with a missing view; the six
   * PinEntryEditText parameters share a type, so their order must match the call in bind exactly.
   */
  private ActivityWelcomeBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnEntrar,
      @NonNull Button btnNavegacionAnonima, @NonNull PinEntryEditText editTextFifthCodeChar,
      @NonNull PinEntryEditText editTextFirstCodeChar,
      @NonNull PinEntryEditText editTextFourthCodeChar,
      @NonNull PinEntryEditText editTextSecondCodeChar,
      @NonNull PinEntryEditText editTextSixthCodeChar,
      @NonNull PinEntryEditText editTextThirdCodeChar, @NonNull ImageView imageLogo,
      @NonNull ImageView imageLogoText, @NonNull TextView labelCodigoSocio,
      @NonNull TextView labelForgotCode, @NonNull LinearLayout layoutButtons,
      @NonNull LinearLayout pinInputLayout) {
    this.rootView = rootView;
    this.btnEntrar = btnEntrar;
    this.btnNavegacionAnonima = btnNavegacionAnonima;
    this.editTextFifthCodeChar = editTextFifthCodeChar;
    this.editTextFirstCodeChar = editTextFirstCodeChar;
    this.editTextFourthCodeChar = editTextFourthCodeChar;
    this.editTextSecondCodeChar = editTextSecondCodeChar;
    this.editTextSixthCodeChar = editTextSixthCodeChar;
    this.editTextThirdCodeChar = editTextThirdCodeChar;
    this.imageLogo = imageLogo;
    this.imageLogoText = imageLogoText;
    this.labelCodigoSocio = labelCodigoSocio;
    this.labelForgotCode = labelForgotCode;
    this.layoutButtons = layoutButtons;
    this.pinInputLayout = pinInputLayout;
  }

  /**
   * Returns the stored root itself, the view that was inflated or passed to bind.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because attaching during inflation would return the parent, and bind
    // must receive the CoordinatorLayout root it casts and searches.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    // Manual attach after inflating keeps the bound root the same whether or not it was added to
    // the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a CoordinatorLayout containing all fourteen ids below; a wrong root
   * type fails at the final cast, a missing id fails before it.
   */
  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // id is assigned before each lookup, so after a break it still names the view that came back
    // null.
    missingId: {
      // Lookups follow this fixed order and stop at the first miss; with both btnEntrar and
      // pinInputLayout absent, only btnEntrar is reported.
      id = R.id.btnEntrar;
      Button btnEntrar = ViewBindings.findChildViewById(rootView, id);
      if (btnEntrar == null) {
        break missingId;
      }

      id = R.id.btnNavegacionAnonima;
      Button btnNavegacionAnonima = ViewBindings.findChildViewById(rootView, id);
      if (btnNavegacionAnonima == null) {
        break missingId;
      }

      // Code boxes are looked up in the same name order as their declarations, so a missing Fifth
      // box is reported before a missing First box.
      id = R.id.editTextFifthCodeChar;
      PinEntryEditText editTextFifthCodeChar = ViewBindings.findChildViewById(rootView, id);
      if (editTextFifthCodeChar == null) {
        break missingId;
      }

      id = R.id.editTextFirstCodeChar;
      PinEntryEditText editTextFirstCodeChar = ViewBindings.findChildViewById(rootView, id);
      if (editTextFirstCodeChar == null) {
        break missingId;
      }

      id = R.id.editTextFourthCodeChar;
      PinEntryEditText editTextFourthCodeChar = ViewBindings.findChildViewById(rootView, id);
      if (editTextFourthCodeChar == null) {
        break missingId;
      }

      id = R.id.editTextSecondCodeChar;
      PinEntryEditText editTextSecondCodeChar = ViewBindings.findChildViewById(rootView, id);
      if (editTextSecondCodeChar == null) {
        break missingId;
      }

      id = R.id.editTextSixthCodeChar;
      PinEntryEditText editTextSixthCodeChar = ViewBindings.findChildViewById(rootView, id);
      if (editTextSixthCodeChar == null) {
        break missingId;
      }

      id = R.id.editTextThirdCodeChar;
      PinEntryEditText editTextThirdCodeChar = ViewBindings.findChildViewById(rootView, id);
      if (editTextThirdCodeChar == null) {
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

      id = R.id.labelCodigoSocio;
      TextView labelCodigoSocio = ViewBindings.findChildViewById(rootView, id);
      if (labelCodigoSocio == null) {
        break missingId;
      }

      // The resource id is label_forgot_code while the field is labelForgotCode; renaming the id
      // in the layout means changing this line, not the field name.
      id = R.id.label_forgot_code;
      TextView labelForgotCode = ViewBindings.findChildViewById(rootView, id);
      if (labelForgotCode == null) {
        break missingId;
      }

      id = R.id.layoutButtons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.pinInputLayout;
      LinearLayout pinInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinInputLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; argument order follows the constructor, which
      // matters most for the six same-typed code boxes.
      return new ActivityWelcomeBinding((CoordinatorLayout) rootView, btnEntrar, btnNavegacionAnonima, editTextFifthCodeChar, editTextFirstCodeChar, editTextFourthCodeChar, editTextSecondCodeChar, editTextSixthCodeChar, editTextThirdCodeChar, imageLogo, imageLogoText, labelCodigoSocio, labelForgotCode, layoutButtons, pinInputLayout);
    }
    // Converts the failing numeric id into its package:type/entry resource name, for example one
    // ending in id/label_forgot_code, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
