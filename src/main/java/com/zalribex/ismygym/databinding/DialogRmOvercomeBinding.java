/*
 * Wraps the views of the dialog_rm_overcome layout so callers reach its close button, image, four
 * labels and inner layout through typed fields instead of repeated lookups. Both inflate overloads
 * funnel into bind, which searches for each required child by id in a fixed order and builds the
 * object only after all are found. The first absent child aborts construction with a
 * NullPointerException naming that id. The layout root is held twice, privately for getRoot and
 * publicly as rootView, and both fields refer to the same view.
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

public final class DialogRmOvercomeBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same root object here and in the public rootView field.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final SecondaryBackgroundButton btnClose;

  @NonNull
  public final SecondaryTintImageView imageview;

  @NonNull
  public final TextView labelHeader;

  @NonNull
  public final TextView labelNewValue;

  @NonNull
  public final TextView labelOldValue;

  @NonNull
  public final TextView labelTitle;

  @NonNull
  public final ConstraintLayout mainView;

  /**
   * Not looked up by id: bind fills it by casting the layout root, so it is the very object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  private DialogRmOvercomeBinding(@NonNull ConstraintLayout rootView_,
      @NonNull SecondaryBackgroundButton btnClose, @NonNull SecondaryTintImageView imageview,
      @NonNull TextView labelHeader, @NonNull TextView labelNewValue,
      @NonNull TextView labelOldValue, @NonNull TextView labelTitle,
      @NonNull ConstraintLayout mainView, @NonNull ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.btnClose = btnClose;
    this.imageview = imageview;
    this.labelHeader = labelHeader;
    this.labelNewValue = labelNewValue;
    this.labelOldValue = labelOldValue;
    this.labelTitle = labelTitle;
    this.mainView = mainView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogRmOvercomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRmOvercomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so the inflater returns the layout's
    // own root rather than the parent, and that root is what bind needs; a non-null parent still
    // supplies layout params for it.
    View root = inflater.inflate(R.layout.dialog_rm_overcome, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so a caller passing true must also pass a
      // non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRmOvercomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each step sets id before searching, so if label_header is absent, btn_close and imageview
    // succeed, the break leaves id at label_header, and later views are never searched.
    missingId: {
      id = R.id.btn_close;
      SecondaryBackgroundButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.imageview;
      SecondaryTintImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.label_header;
      TextView labelHeader = ViewBindings.findChildViewById(rootView, id);
      if (labelHeader == null) {
        break missingId;
      }

      id = R.id.label_new_value;
      TextView labelNewValue = ViewBindings.findChildViewById(rootView, id);
      if (labelNewValue == null) {
        break missingId;
      }

      id = R.id.label_old_value;
      TextView labelOldValue = ViewBindings.findChildViewById(rootView, id);
      if (labelOldValue == null) {
        break missingId;
      }

      id = R.id.label_title;
      TextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      id = R.id.main_view;
      ConstraintLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout; it runs only
      // after every child lookup has succeeded.
      ConstraintLayout rootViewLayout = (ConstraintLayout) rootView;

      return new DialogRmOvercomeBinding((ConstraintLayout) rootView, btnClose, imageview,
          labelHeader, labelNewValue, labelOldValue, labelTitle, mainView, rootViewLayout);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
