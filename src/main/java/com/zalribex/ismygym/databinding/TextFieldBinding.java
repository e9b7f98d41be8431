/*
 * Gives typed access to the editable input and its caption inside the text field layout. Callers
 * either inflate a new tree or bind an existing view. bind finds editText first and textLabel
 * second, constructs the binding only if both are present, and otherwise throws naming whichever
 * id failed. The root is cast to TextField, so the layout's top view must be that class or a
 * ClassCastException results.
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
import com.zalribex.ismygym.partials.TextField;

/**
 * Binds the text_field layout included by forms; the root must be a TextField.
 */
public final class TextFieldBinding implements ViewBinding {
  @NonNull
  private final TextField rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView textLabel;

  private TextFieldBinding(@NonNull TextField rootView, @NonNull EditText editText,
      @NonNull TextView textLabel) {
    this.rootView = rootView;
    this.editText = editText;
    this.textLabel = textLabel;
  }

  @Override
  @NonNull
  public TextField getRoot() {
    return rootView;
  }

  @NonNull
  public static TextFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root is returned for bind. Attaching afterwards
    // through addView requires parent to be non-null.
    View root = inflater.inflate(R.layout.text_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextFieldBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.textLabel;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      return new TextFieldBinding((TextField) rootView, editText, textLabel);
    }
    // id still holds the lookup that failed, e.g. R.id.textLabel when the input was found but the
    // caption is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
