/*
 * Binds the bottom_sheet_exercise_manager layout to sixteen typed view references plus its
 * ConstraintLayout root, so callers reach buttons, labels, animations, the exercise list and
 * progress views without repeated lookups. Both inflate overloads funnel into bind. bind resolves
 * each id in a fixed order and builds an instance only when every one is found. Fields are final
 * and set once in the private constructor, so a binding always refers to one inflated view tree
 * and exposes no partial state.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.slider.Slider;
import com.timqi.sectorprogressview.ColorfulRingProgressView;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundButton;

public final class BottomSheetExerciseManagerBinding implements ViewBinding {
  /**
   * Root of the bound tree, handed out only through getRoot. Its static type is ConstraintLayout
   * because bind casts the passed root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnNextExercise;

  @NonNull
  public final SecondaryBackgroundButton btnPlayPause;

  @NonNull
  public final ImageView btnPreviousExercise;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final TextView labelBpm;

  @NonNull
  public final TextView labelCalories;

  @NonNull
  public final TextView labelRoutineName;

  @NonNull
  public final TextView labelTime;

  @NonNull
  public final TextView labelTotalTime;

  @NonNull
  public final LottieAnimationView lottieViewBpm;

  @NonNull
  public final LottieAnimationView lottieViewCalories;

  @NonNull
  public final RecyclerView recyclerviewExercises;

  @NonNull
  public final ColorfulRingProgressView ringProgress;

  @NonNull
  public final Slider sliderRoutineProgress;

  @NonNull
  public final CardView stripe;

  /**
   * The constructor is private, so instances come only from bind, after all sixteen lookups have
   * returned non-null views. It only stores the references it is given.
   */
  private BottomSheetExerciseManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnNextExercise, @NonNull SecondaryBackgroundButton btnPlayPause,
      @NonNull ImageView btnPreviousExercise, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull TextView labelBpm,
      @NonNull TextView labelCalories, @NonNull TextView labelRoutineName,
      @NonNull TextView labelTime, @NonNull TextView labelTotalTime,
      @NonNull LottieAnimationView lottieViewBpm, @NonNull LottieAnimationView lottieViewCalories,
      @NonNull RecyclerView recyclerviewExercises, @NonNull ColorfulRingProgressView ringProgress,
      @NonNull Slider sliderRoutineProgress, @NonNull CardView stripe) {
    this.rootView = rootView;
    this.btnNextExercise = btnNextExercise;
    this.btnPlayPause = btnPlayPause;
    this.btnPreviousExercise = btnPreviousExercise;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.labelBpm = labelBpm;
    this.labelCalories = labelCalories;
    this.labelRoutineName = labelRoutineName;
    this.labelTime = labelTime;
    this.labelTotalTime = labelTotalTime;
    this.lottieViewBpm = lottieViewBpm;
    this.lottieViewCalories = lottieViewCalories;
    this.recyclerviewExercises = recyclerviewExercises;
    this.ringProgress = ringProgress;
    this.sliderRoutineProgress = sliderRoutineProgress;
    this.stripe = stripe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetExerciseManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, the one combination where a null parent is
    // accepted. The root then gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetExerciseManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-derived layout params.
    // addView below attaches it only when asked, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_exercise_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetExerciseManagerBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      // Lookups run top to bottom, and id is reassigned before each one, so at a break it holds
      // the id of the first view not found. For example, if btn_next_exercise exists but
      // btn_play_pause does not, the block breaks at the second check, the exception names
      // btn_play_pause, and no later id is examined.
      id = R.id.btn_next_exercise;
      ImageView btnNextExercise = ViewBindings.findChildViewById(rootView, id);
      if (btnNextExercise == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      // findChildViewById is generic, so the result is cast to the declared type on assignment. A
      // view that has this id but is of another class throws ClassCastException instead of taking
      // the missing-view path.
      SecondaryBackgroundButton btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btn_previous_exercise;
      ImageView btnPreviousExercise = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviousExercise == null) {
        break missingId;
      }

      // Guidelines are checked like any other view, so a layout variant lacking either guideline
      // fails binding even though the binding only stores them.
      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.label_bpm;
      TextView labelBpm = ViewBindings.findChildViewById(rootView, id);
      if (labelBpm == null) {
        break missingId;
      }

      id = R.id.label_calories;
      TextView labelCalories = ViewBindings.findChildViewById(rootView, id);
      if (labelCalories == null) {
        break missingId;
      }

      id = R.id.label_routine_name;
      TextView labelRoutineName = ViewBindings.findChildViewById(rootView, id);
      if (labelRoutineName == null) {
        break missingId;
      }

      id = R.id.label_time;
      TextView labelTime = ViewBindings.findChildViewById(rootView, id);
      if (labelTime == null) {
        break missingId;
      }

      id = R.id.label_total_time;
      TextView labelTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (labelTotalTime == null) {
        break missingId;
      }

      id = R.id.lottie_view_bpm;
      LottieAnimationView lottieViewBpm = ViewBindings.findChildViewById(rootView, id);
      if (lottieViewBpm == null) {
        break missingId;
      }

      id = R.id.lottie_view_calories;
      LottieAnimationView lottieViewCalories = ViewBindings.findChildViewById(rootView, id);
      if (lottieViewCalories == null) {
        break missingId;
      }

      id = R.id.recyclerview_exercises;
      RecyclerView recyclerviewExercises = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewExercises == null) {
        break missingId;
      }

      id = R.id.ring_progress;
      ColorfulRingProgressView ringProgress = ViewBindings.findChildViewById(rootView, id);
      if (ringProgress == null) {
        break missingId;
      }

      id = R.id.slider_routine_progress;
      Slider sliderRoutineProgress = ViewBindings.findChildViewById(rootView, id);
      if (sliderRoutineProgress == null) {
        break missingId;
      }

      id = R.id.stripe;
      CardView stripe = ViewBindings.findChildViewById(rootView, id);
      if (stripe == null) {
        break missingId;
      }

      // This line is reached only after all sixteen lookups succeed. The cast requires the layout
      // root to be a ConstraintLayout, or a ClassCastException is thrown.
      return new BottomSheetExerciseManagerBinding((ConstraintLayout) rootView, btnNextExercise,
          btnPlayPause, btnPreviousExercise, guidelineEnd, guidelineStart, labelBpm, labelCalories,
          labelRoutineName, labelTime, labelTotalTime, lottieViewBpm, lottieViewCalories,
          recyclerviewExercises, ringProgress, sliderRoutineProgress, stripe);
    }
    // getResourceName returns the qualified form, e.g. "com.zalribex.ismygym:id/stripe", for
    // the id that stopped the lookups.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying the resource name, never as a
    // binding with a null field. Callers that guard against a broken layout must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
