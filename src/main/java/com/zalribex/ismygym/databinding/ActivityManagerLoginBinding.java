/*
 * Binds the login screen: a password field, login and cancel buttons, two images, a label and a
 * button row under a custom background layout. Callers reach bind directly or through either
 * inflate overload. bind searches for the seven children in order and builds the instance only if
 * all are present. Otherwise it throws with the name of the first missing view.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.MainBackgroundLinearLayout;

public final class ActivityManagerLoginBinding implements ViewBinding {
  /**
   * Same view that bind received, cast to the background layout type and handed back by getRoot.
   */
  @NonNull
  private final MainBackgroundLinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText editPassword;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final ImageView imageLogoText;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final TextView textLabel;

  /**
   * Arguments are matched by position, and two pairs share a type (btnCancel and btnLogin,
   * imageLogo and imageLogoText). Swapping either pair here or in bind's call compiles but binds
   * the wrong view.
   */
  private ActivityManagerLoginBinding(@NonNull MainBackgroundLinearLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnLogin, @NonNull EditText editPassword,
      @NonNull ImageView imageLogo, @NonNull ImageView imageLogoText,
      @NonNull LinearLayout layoutButtons, @NonNull TextView textLabel) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnLogin = btnLogin;
    this.editPassword = editPassword;
    this.imageLogo = imageLogo;
    this.imageLogoText = imageLogoText;
    this.layoutButtons = layoutButtons;
    this.textLabel = textLabel;
  }

  @Override
  @NonNull
  public MainBackgroundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManagerLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManagerLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params. Passing false makes the inflater return the new root,
    // and the root is added to the parent afterwards only when asked.
    View root = inflater.inflate(R.layout.activity_manager_login, parent, false);
    // Attaching calls addView on the parent, so parent may be null only when attachToParent is
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManagerLoginBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Each lookup records its id first, so a break leaves id on the first view not found. For
    // example, if editPassword is missing, both buttons have already been found, and the four
    // later views are not searched.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.editPassword;
      EditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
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

      id = R.id.layoutButtons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.textLabel;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a MainBackgroundLinearLayout. This can
      // happen even after every child lookup succeeded.
      return new ActivityManagerLoginBinding((MainBackgroundLinearLayout) rootView, btnCancel,
          btnLogin, editPassword, imageLogo, imageLogoText, layoutButtons, textLabel);
    }
    // The failing id is turned into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
