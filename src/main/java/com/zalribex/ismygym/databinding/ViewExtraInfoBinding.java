/*
 * Binds the extra info layout, a LinearLayout whose one required child is the textExtraInfo label.
 * The inflate overloads lead into bind, which looks up that label and builds the binding, or
 * throws a NullPointerException naming it.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;

public final class ViewExtraInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textExtraInfo;

  private ViewExtraInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView textExtraInfo) {
    this.rootView = rootView;
    this.textExtraInfo = textExtraInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExtraInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created without a container's layout parameters and not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExtraInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attaching is left to addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_extra_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExtraInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, textExtraInfo is the only ID the error path can report.
      id = R.id.textExtraInfo;
      TextView textExtraInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textExtraInfo == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ViewExtraInfoBinding((LinearLayout) rootView, textExtraInfo);
    }
    // getResourceName gives the full package:id/entry form of the missing ID for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
