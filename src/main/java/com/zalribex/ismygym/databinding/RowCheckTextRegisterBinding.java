/*
 * Binds the _row_check_text_register layout: a LinearLayout root holding a SecondaryCheckbox and
 * its TextView label. Instances come from inflate, which inflates the layout and then calls bind,
 * or from bind on an existing view. bind fills both fields or throws, so neither is null
 * afterwards.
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
import com.zalribex.ismygym.custom.colored.SecondaryCheckbox;

@SuppressWarnings("all")
public final class RowCheckTextRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The SecondaryCheckbox type is enforced at lookup: the generic result of findChildViewById is
   * cast on assignment, so a view of another class under checkAcceptTerms throws
   * ClassCastException in bind.
   */
  @NonNull
  public final SecondaryCheckbox checkAcceptTerms;

  @NonNull
  public final TextView labelAcceptTerms;

  private RowCheckTextRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull SecondaryCheckbox checkAcceptTerms, @NonNull TextView labelAcceptTerms) {
    this.rootView = rootView;
    this.checkAcceptTerms = checkAcceptTerms;
    this.labelAcceptTerms = labelAcceptTerms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCheckTextRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCheckTextRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent while
    // keeping the returned view the row root; attaching is a separate step below.
    View root = inflater.inflate(R.layout._row_check_text_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCheckTextRegisterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.checkAcceptTerms;
      SecondaryCheckbox checkAcceptTerms = ViewBindings.findChildViewById(rootView, id);
      if (checkAcceptTerms == null) {
        break missingId;
      }
      id = R.id.labelAcceptTerms;
      TextView labelAcceptTerms = ViewBindings.findChildViewById(rootView, id);
      if (labelAcceptTerms == null) {
        break missingId;
      }
      return new RowCheckTextRegisterBinding((LinearLayout) rootView, checkAcceptTerms,
          labelAcceptTerms);
    }
    // Reached only by a break, with id still holding the lookup that failed. For example, a
    // missing labelAcceptTerms leaves id at R.id.labelAcceptTerms, and the message ends with that
    // resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
