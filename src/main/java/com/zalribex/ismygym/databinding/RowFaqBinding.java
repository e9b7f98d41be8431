/*
 * Gives typed access to the four required children of the _row_faq layout under a ConstraintLayout
 * root: two TextViews, a SecondaryTintImageView and a SecondaryBackgroundButton. Both inflate
 * overloads build the view tree and hand it to bind, so every instance, however it is created, has
 * passed the same lookups. Fields are final and assigned once in the private constructor, which
 * only bind calls.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundButton;
import com.zalribex.ismygym.custom.colored.SecondaryTintImageView;

public final class RowFaqBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SecondaryTintImageView btnExpand;

  @NonNull
  public final SecondaryBackgroundButton btnOpenLink;

  @NonNull
  public final TextView labelAnswer;

  @NonNull
  public final TextView labelQuestion;

  private RowFaqBinding(@NonNull ConstraintLayout rootView,
      @NonNull SecondaryTintImageView btnExpand, @NonNull SecondaryBackgroundButton btnOpenLink,
      @NonNull TextView labelAnswer, @NonNull TextView labelQuestion) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.btnOpenLink = btnOpenLink;
    this.labelAnswer = labelAnswer;
    this.labelQuestion = labelQuestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFaqBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout parameters from one and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is done explicitly so that bind always receives the
    // row's own root rather than the parent.
    View root = inflater.inflate(R.layout._row_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFaqBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its resource name is reported.
    int id;
    missingId: {
      // Lookups run in a fixed order, and id is overwritten before each one, so when several
      // children are missing the exception names the first. With btn_open_link and label_question
      // both absent, the message reports btn_open_link.
      id = R.id.btn_expand;
      SecondaryTintImageView btnExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.btn_open_link;
      SecondaryBackgroundButton btnOpenLink = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenLink == null) {
        break missingId;
      }

      id = R.id.label_answer;
      TextView labelAnswer = ViewBindings.findChildViewById(rootView, id);
      if (labelAnswer == null) {
        break missingId;
      }

      id = R.id.label_question;
      TextView labelQuestion = ViewBindings.findChildViewById(rootView, id);
      if (labelQuestion == null) {
        break missingId;
      }

      return new RowFaqBinding((ConstraintLayout) rootView, btnExpand, btnOpenLink, labelAnswer,
          labelQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
