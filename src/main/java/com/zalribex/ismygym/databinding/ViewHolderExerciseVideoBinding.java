/*
 * Binds the view_holder_exercise_video layout, whose only required child is the btn_see_video
 * button. inflate builds the tree and bind finds that button, throwing at once if the layout lacks
 * it, so a returned binding always holds a usable button.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundButton;

public final class ViewHolderExerciseVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SecondaryBackgroundButton btnSeeVideo;

  private ViewHolderExerciseVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull SecondaryBackgroundButton btnSeeVideo) {
    this.rootView = rootView;
    this.btnSeeVideo = btnSeeVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderExerciseVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderExerciseVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the parent's layout parameters and
    // leaves adding the view to attachToParent; a true flag with a null parent cannot be honoured.
    View root = inflater.inflate(R.layout.view_holder_exercise_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderExerciseVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_see_video;
      // The result is cast to the local variable's type, so a view with this ID of another class
      // fails with a ClassCastException rather than yielding null.
      SecondaryBackgroundButton btnSeeVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeVideo == null) {
        break missingId;
      }

      return new ViewHolderExerciseVideoBinding((ConstraintLayout) rootView, btnSeeVideo);
    }
    // The int ID is turned back into its resource name so the exception text names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
