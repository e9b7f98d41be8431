/*
 * Wraps the _row_add_element layout, whose root is a LinearLayout, and exposes its ImageView and
 * TextView as typed final fields. Both inflate overloads inflate the layout and hand the result to
 * bind. bind looks up each child by id and either returns a complete instance or throws, so no
 * field is null once an instance exists.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;

@SuppressWarnings("all")
public final class RowAddElementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final TextView text;

  private RowAddElementBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageArrow,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.imageArrow = imageArrow;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAddElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAddElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root gets layout params from it. attachToRoot stays false so
    // the inflater returns the row itself. Attachment, if wanted, happens in addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout._row_add_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAddElementBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.imageArrow;
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }
      // Reached only after both lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new RowAddElementBinding((LinearLayout) rootView, imageArrow, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
