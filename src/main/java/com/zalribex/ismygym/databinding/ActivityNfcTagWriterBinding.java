/*
 * Gives typed access to the NFC tag writer screen's views: a write-mode button and two text labels
 * under a ConstraintLayout root. Either inflate overload turns the activity_nfc_tag_writer layout
 * into a view tree and hands it to bind. bind looks up each required child by id and builds the
 * holder through the private constructor, so every instance has all fields set. Callers keep the
 * binding and use getRoot for the view to show.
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

public final class ActivityNfcTagWriterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SecondaryBackgroundButton btnWriteMode;

  @NonNull
  public final TextView labelData;

  @NonNull
  public final TextView labelMessage;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view, so no field is
   * null once the object exists.
   */
  private ActivityNfcTagWriterBinding(@NonNull ConstraintLayout rootView,
      @NonNull SecondaryBackgroundButton btnWriteMode, @NonNull TextView labelData,
      @NonNull TextView labelMessage) {
    this.rootView = rootView;
    this.btnWriteMode = btnWriteMode;
    this.labelData = labelData;
    this.labelMessage = labelMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNfcTagWriterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNfcTagWriterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params for the root.
    // attachToRoot is false and attaching is done by hand below, so the returned root is the
    // inflated view rather than the parent.
    View root = inflater.inflate(R.layout.activity_nfc_tag_writer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNfcTagWriterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_write_mode;
      SecondaryBackgroundButton btnWriteMode = ViewBindings.findChildViewById(rootView, id);
      if (btnWriteMode == null) {
        break missingId;
      }

      id = R.id.label_data;
      TextView labelData = ViewBindings.findChildViewById(rootView, id);
      if (labelData == null) {
        break missingId;
      }

      id = R.id.label_message;
      TextView labelMessage = ViewBindings.findChildViewById(rootView, id);
      if (labelMessage == null) {
        break missingId;
      }

      return new ActivityNfcTagWriterBinding((ConstraintLayout) rootView, btnWriteMode, labelData,
          labelMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
