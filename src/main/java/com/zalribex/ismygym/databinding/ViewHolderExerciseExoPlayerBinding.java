/*
 * Binds the exercise video row, a ConstraintLayout holding one ExoPlayer StyledPlayerView. The
 * inflate overloads lead into bind, which finds the player view by ID and builds the binding, or
 * throws a NullPointerException naming that ID.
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

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.zalribex.ismygym.R;

public final class ViewHolderExerciseExoPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StyledPlayerView player;

  private ViewHolderExerciseExoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull StyledPlayerView player) {
    this.rootView = rootView;
    this.player = player;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderExerciseExoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without a container's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderExerciseExoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false in this call, so the returned view is the row root; addView below
    // attaches it when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.view_holder_exercise_exo_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderExerciseExoPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.player;
      // Only the view is located here; no player instance is attached to it in this class.
      StyledPlayerView player = (StyledPlayerView) ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ViewHolderExerciseExoPlayerBinding((ConstraintLayout) rootView, player);
    }
    // player is the only ID looked up, so it is the only one this message can name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
