/*
 * Turns the exercise detail layout into one object with a typed field per view, so callers never
 * look views up by id. Either inflate overload creates the view tree and hands its root to bind.
 * bind finds every required child, wraps the included bottom sheet in its own binding, and only
 * then calls the private constructor. Any view that is not found stops binding with an exception
 * naming its resource id, so a binding that exists always holds every view.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalribex.ismygym.R;

/**
 * Binding for activity_exercise_detail: a CoordinatorLayout root (id coordinator_layout) with the
 * exercise list, the stopwatch button, the countdown animation and the included exercise manager
 * bottom sheet.
 */
public final class ActivityExerciseDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomSheetExerciseManagerBinding bottomSheet;

  @NonNull
  public final ImageButton btnStopwatch;

  /**
   * Not a child lookup: bind fills this with the root itself, so this field and getRoot() return
   * the same CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LottieAnimationView lottieCountdown;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout wrapperLottie;

  private ActivityExerciseDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomSheetExerciseManagerBinding bottomSheet,
      @NonNull ImageButton btnStopwatch, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull LottieAnimationView lottieCountdown, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout wrapperLottie) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.btnStopwatch = btnStopwatch;
    this.coordinatorLayout = coordinatorLayout;
    this.lottieCountdown = lottieCountdown;
    this.recyclerView = recyclerView;
    this.wrapperLottie = wrapperLottie;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExerciseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's own layout_ attributes are not turned into LayoutParams;
    // use the three-argument form when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExerciseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent still supplies
    // LayoutParams and the call returns the layout's root instead of the parent, which is what
    // bind needs. Attaching is then done by addView, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_exercise_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExerciseDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to the single throw below. id always holds
    // the id tried last, so the message names the view that was missing and not one found earlier.
    missingId: {
      id = R.id.bottomSheet;
      View bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }
      // The include is kept as its own binding type, so its inner views are reached through
      // bottomSheet rather than as a bare View.
      BottomSheetExerciseManagerBinding binding_bottomSheet = BottomSheetExerciseManagerBinding.bind(bottomSheet);

      id = R.id.btnStopwatch;
      ImageButton btnStopwatch = ViewBindings.findChildViewById(rootView, id);
      if (btnStopwatch == null) {
        break missingId;
      }

      // A cast, not a lookup: if the layout root is not a CoordinatorLayout this throws
      // ClassCastException instead of the missing-view exception.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.lottieCountdown;
      LottieAnimationView lottieCountdown = ViewBindings.findChildViewById(rootView, id);
      if (lottieCountdown == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.wrapperLottie;
      FrameLayout wrapperLottie = ViewBindings.findChildViewById(rootView, id);
      if (wrapperLottie == null) {
        break missingId;
      }

      return new ActivityExerciseDetailBinding((CoordinatorLayout) rootView, binding_bottomSheet,
          btnStopwatch, coordinatorLayout, lottieCountdown, recyclerView, wrapperLottie);
    }
    // getResourceName gives the full package:type/entry form, so a missing stopwatch button
    // produces a message ending in id/btnStopwatch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
