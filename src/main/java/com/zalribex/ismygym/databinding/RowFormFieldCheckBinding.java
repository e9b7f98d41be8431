/*
 * Binds the _row_form_field_check layout, a RelativeLayout with a SecondaryCheckbox and a
 * TextView. The inflate overloads create the tree and delegate to bind, which either returns a
 * binding holding both children or throws, naming the missing one.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.SecondaryCheckbox;

public final class RowFormFieldCheckBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SecondaryCheckbox checkbox;

  @NonNull
  public final TextView label;

  private RowFormFieldCheckBinding(@NonNull RelativeLayout rootView,
      @NonNull SecondaryCheckbox checkbox, @NonNull TextView label) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.label = label;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returned with its concrete RelativeLayout type, matching the cast in bind.
    return rootView;
  }

  @NonNull
  public static RowFormFieldCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFormFieldCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the explicit addView below rather than by the inflater, and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout._row_form_field_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFormFieldCheckBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its resource name is reported.
    int id;
    missingId: {
      id = R.id.checkbox;
      // The checkbox is looked up first, so when both children are absent the message reports
      // checkbox rather than label.
      SecondaryCheckbox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Reached with both children non-null; the RelativeLayout cast then requires the layout root
      // to be of that type.
      return new RowFormFieldCheckBinding((RelativeLayout) rootView, checkbox, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
