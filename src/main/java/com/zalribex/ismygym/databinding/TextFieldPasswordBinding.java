/*
 * Gives typed access to the password input, its caption and the image button beside it in the
 * password field layout. inflate produces the tree, and bind resolves btn_password, edit and label
 * in that order before building the immutable binding. The first absent view stops the chain and
 * is named in the thrown exception. The root must be a TextFieldPassword for the final cast to
 * succeed.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.partials.TextFieldPassword;

/**
 * Binds the text_field_password layout included by forms; the root must be a TextFieldPassword.
 */
public final class TextFieldPasswordBinding implements ViewBinding {
  @NonNull
  private final TextFieldPassword rootView;

  /**
   * The field name is camel case while bind reads it from the layout id R.id.btn_password; a
   * search for one name will not find the other.
   */
  @NonNull
  public final ImageView btnPassword;

  @NonNull
  public final EditText edit;

  @NonNull
  public final TextView label;

  private TextFieldPasswordBinding(@NonNull TextFieldPassword rootView,
      @NonNull ImageView btnPassword, @NonNull EditText edit, @NonNull TextView label) {
    this.rootView = rootView;
    this.btnPassword = btnPassword;
    this.edit = edit;
    this.label = label;
  }

  @Override
  @NonNull
  public TextFieldPassword getRoot() {
    return rootView;
  }

  @NonNull
  public static TextFieldPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextFieldPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the layout root comes back for bind. With attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.text_field_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextFieldPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_password;
      ImageView btnPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnPassword == null) {
        break missingId;
      }

      id = R.id.edit;
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new TextFieldPasswordBinding((TextFieldPassword) rootView, btnPassword, edit, label);
    }
    // Resolves the id tried last, e.g. R.id.edit when the button was found but the input was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
