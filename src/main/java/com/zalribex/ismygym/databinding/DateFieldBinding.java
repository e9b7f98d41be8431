/*
 * Gives typed access to the label and value text views of the date field layout. inflate creates
 * the tree and passes its root to bind, which looks both children up in order and builds the
 * binding only when both exist; otherwise it throws with the name of the first missing id. The
 * root is cast to DateField, so the layout's top view must be of that class.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.partials.DateField;

/**
 * Binds the date_field layout included by forms; the root must be a DateField.
 */
public final class DateFieldBinding implements ViewBinding {
  @NonNull
  private final DateField rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView textview;

  private DateFieldBinding(@NonNull DateField rootView, @NonNull TextView label,
      @NonNull TextView textview) {
    this.rootView = rootView;
    this.label = label;
    this.textview = textview;
  }

  @Override
  @NonNull
  public DateField getRoot() {
    return rootView;
  }

  @NonNull
  public static DateFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout root, not the parent, comes back for bind.
    // addView then does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.date_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateFieldBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Looked up after label, so when both views are missing the exception names label.
      id = R.id.textview;
      TextView textview = ViewBindings.findChildViewById(rootView, id);
      if (textview == null) {
        break missingId;
      }

      return new DateFieldBinding((DateField) rootView, label, textview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
