/*
 * Binds the bottom-sheet exercise row, a ConstraintLayout with an exercise image, name, position
 * and series labels, and two CardViews, wrapper_image and wrapper_label_position. Both inflate
 * overloads end in bind, which looks up the six children by ID in a fixed order and passes them to
 * the private constructor. The first child not found stops the lookups and is named in a
 * NullPointerException, so an instance always has all six fields set.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;

public final class ViewHolderBottomSheetExerciseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageExercise;

  @NonNull
  public final TextView labelName;

  @NonNull
  public final TextView labelPosition;

  @NonNull
  public final TextView labelSeries;

  /**
   * The two CardView fields are matched by the underscore IDs wrapper_image and
   * wrapper_label_position; a view with one of those IDs that is not a CardView makes the cast in
   * bind throw ClassCastException.
   */
  @NonNull
  public final CardView wrapperImage;

  @NonNull
  public final CardView wrapperLabelPosition;

  private ViewHolderBottomSheetExerciseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageExercise, @NonNull TextView labelName,
      @NonNull TextView labelPosition, @NonNull TextView labelSeries,
      @NonNull CardView wrapperImage, @NonNull CardView wrapperLabelPosition) {
    this.rootView = rootView;
    this.imageExercise = imageExercise;
    this.labelName = labelName;
    this.labelPosition = labelPosition;
    this.labelSeries = labelSeries;
    this.wrapperImage = wrapperImage;
    this.wrapperLabelPosition = wrapperLabelPosition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderBottomSheetExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderBottomSheetExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false in this call, so the returned view is the row root; addView below
    // attaches it when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_holder_bottom_sheet_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderBottomSheetExerciseBinding bind(@NonNull View rootView) {
    // id always holds the ID of the latest lookup, which is the one reported if that lookup comes
    // back null.
    int id;
    missingId: {
      id = R.id.image_exercise;
      ImageView imageExercise = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageExercise == null) {
        break missingId;
      }

      id = R.id.label_name;
      TextView labelName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelName == null) {
        break missingId;
      }

      id = R.id.label_position;
      TextView labelPosition = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelPosition == null) {
        break missingId;
      }

      id = R.id.label_series;
      TextView labelSeries = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSeries == null) {
        break missingId;
      }

      // The two CardViews are checked last, so a layout missing both a label and a wrapper reports
      // the label.
      id = R.id.wrapper_image;
      CardView wrapperImage = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (wrapperImage == null) {
        break missingId;
      }

      id = R.id.wrapper_label_position;
      CardView wrapperLabelPosition = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (wrapperLabelPosition == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ViewHolderBottomSheetExerciseBinding((ConstraintLayout) rootView, imageExercise,
          labelName, labelPosition, labelSeries, wrapperImage, wrapperLabelPosition);
    }
    // For example, with the image and all three labels found and wrapper_image absent, id holds
    // R.id.wrapper_image, wrapper_label_position is never searched, and the message ends with the
    // full package:id/entry name of wrapper_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
