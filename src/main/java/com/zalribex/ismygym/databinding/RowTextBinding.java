/*
 * Binds the text row, a RowText root containing the one TextView textName. inflate produces the
 * view from the layout and calls bind. bind resolves that single child and throws a
 * NullPointerException naming R.id.textName if it is absent.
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
import com.zalribex.ismygym.partials.RowText;

public final class RowTextBinding implements ViewBinding {
  @NonNull
  private final RowText rootView;

  @NonNull
  public final TextView textName;

  private RowTextBinding(@NonNull RowText rootView, @NonNull TextView textName) {
    this.rootView = rootView;
    this.textName = textName;
  }

  @Override
  @NonNull
  public RowText getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout._row_text, parent, false);
    // Requires a non-null parent when attachToParent is true, since the view is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      TextView textName = ViewBindings.findChildViewById(rootView, id = R.id.textName);
      if (textName == null) {
        break missingId;
      }

      // The cast fixes the expected root type to RowText; a layout whose root is another view
      // fails here with ClassCastException.
      return new RowTextBinding((RowText) rootView, textName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
