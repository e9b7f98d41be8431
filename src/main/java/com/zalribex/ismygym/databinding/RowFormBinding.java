/*
 * Holds typed references to the _row_form layout's ConstraintLayout root and its three required
 * children: an AppCompatImageView, a SecondaryTintImageView and a TextView. Both inflate overloads
 * produce the tree and pass it to bind. bind performs all lookups once, so callers can use the
 * public fields without searching by id again.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.SecondaryTintImageView;

public final class RowFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields are assigned only in the private constructor, after bind has checked that each is
   * non-null.
   */
  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final SecondaryTintImageView imageParticipated;

  @NonNull
  public final TextView labelName;

  private RowFormBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView arrow,
      @NonNull SecondaryTintImageView imageParticipated, @NonNull TextView labelName) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.imageParticipated = imageParticipated;
    this.labelName = labelName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving placement of the returned root to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout._row_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFormBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its resource name is reported.
    int id;
    missingId: {
      // Checked in the order arrow, image_participated, label_name; for a layout missing both
      // image_participated and label_name, the message names image_participated.
      id = R.id.arrow;
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.image_participated;
      SecondaryTintImageView imageParticipated = ViewBindings.findChildViewById(rootView, id);
      if (imageParticipated == null) {
        break missingId;
      }

      id = R.id.label_name;
      TextView labelName = ViewBindings.findChildViewById(rootView, id);
      if (labelName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout with another root type throws
      // ClassCastException.
      return new RowFormBinding((ConstraintLayout) rootView, arrow, imageParticipated, labelName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
