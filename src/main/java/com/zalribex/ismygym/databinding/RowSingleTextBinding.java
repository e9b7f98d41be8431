/*
 * Binds a single-text row rooted at a RowSingleText that contains an arrow ImageView and a title
 * TextView. Callers either inflate the layout through one of the two overloads or hand an existing
 * view to bind. Both paths end in the same lookup, which fails fast on the first missing child.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.partials.RowSingleText;

public final class RowSingleTextBinding implements ViewBinding {
  @NonNull
  private final RowSingleText rootView;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final TextView textTitle;

  private RowSingleTextBinding(@NonNull RowSingleText rootView, @NonNull ImageView imageArrow,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageArrow = imageArrow;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RowSingleText getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSingleTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and false, so the row comes
    // back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSingleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout._row_single_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSingleTextBinding bind(@NonNull View rootView) {
    int id;
    // imageArrow is searched before textTitle, so when both are absent the message names
    // imageArrow only.
    missingId: {
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id = R.id.imageArrow);
      if (imageArrow == null) {
        break missingId;
      }

      TextView textTitle = ViewBindings.findChildViewById(rootView, id = R.id.textTitle);
      if (textTitle == null) {
        break missingId;
      }

      // The returned binding holds the found children directly; no further lookups happen when its
      // fields are read.
      return new RowSingleTextBinding((RowSingleText) rootView, imageArrow, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
