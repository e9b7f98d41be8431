/*
 * Holds typed references to the views of the activity_group_detail layout so callers need no
 * findViewById calls of their own. A caller gets an instance from either inflate overload, which
 * inflates the layout and hands its root to bind, or by calling bind on a root that is already
 * inflated. bind looks up all seventeen child views by id, wraps the navigation bar view in its
 * own NavigationBarBinding, and throws a NullPointerException naming the first id it cannot find.
 * Every field is final and set once in the private constructor, so a binding keeps the views it
 * was built with.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.HoldButton;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundButton;

@SuppressWarnings("NullableProblems")
public final class ActivityGroupDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout; private, and reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierSendButtons;

  @NonNull
  public final SecondaryBackgroundButton btnJoinGroup;

  @NonNull
  public final HoldButton btnSendAudio;

  @NonNull
  public final ImageView btnSendMessage;

  @NonNull
  public final ConstraintLayout containerFooter;

  @NonNull
  public final ScrollView containerJoinGroup;

  @NonNull
  public final LinearLayout containerMessage;

  @NonNull
  public final EditText editNewMessage;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final ImageButton imageAttachPhoto;

  @NonNull
  public final TextView labelJoinGroup;

  @NonNull
  public final TextView labelMessage;

  @NonNull
  public final TextView labelRecordingRemainingTime;

  @NonNull
  public final TextView labelRecordingTime;

  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * Not a raw view: bind wraps the navigation bar view in a NavigationBarBinding, so that view's
   * own children are reached through this nested binding.
   */
  @NonNull
  public final NavigationBarBinding navigationBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so instances come only from bind, which has null-checked every reference before
   * calling here.
   */
  private ActivityGroupDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierSendButtons, @NonNull SecondaryBackgroundButton btnJoinGroup,
      @NonNull HoldButton btnSendAudio, @NonNull ImageView btnSendMessage,
      @NonNull ConstraintLayout containerFooter, @NonNull ScrollView containerJoinGroup,
      @NonNull LinearLayout containerMessage, @NonNull EditText editNewMessage,
      @NonNull Guideline guidelineBottom, @NonNull ImageButton imageAttachPhoto,
      @NonNull TextView labelJoinGroup, @NonNull TextView labelMessage,
      @NonNull TextView labelRecordingRemainingTime, @NonNull TextView labelRecordingTime,
      @NonNull LottieAnimationView lottieView, @NonNull NavigationBarBinding navigationBar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.barrierSendButtons = barrierSendButtons;
    this.btnJoinGroup = btnJoinGroup;
    this.btnSendAudio = btnSendAudio;
    this.btnSendMessage = btnSendMessage;
    this.containerFooter = containerFooter;
    this.containerJoinGroup = containerJoinGroup;
    this.containerMessage = containerMessage;
    this.editNewMessage = editNewMessage;
    this.guidelineBottom = guidelineBottom;
    this.imageAttachPhoto = imageAttachPhoto;
    this.labelJoinGroup = labelJoinGroup;
    this.labelMessage = labelMessage;
    this.labelRecordingRemainingTime = labelRecordingRemainingTime;
    this.labelRecordingTime = labelRecordingTime;
    this.lottieView = lottieView;
    this.navigationBar = navigationBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attaching, because with true LayoutInflater.inflate would return
    // the parent instead of the new root and bind would search the wrong view. The parent is still
    // given so the root gets layout params that suit it.
    View root = inflater.inflate(R.layout.activity_group_detail, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds a binding from a root already inflated from activity_group_detail. The root must be a
   * ConstraintLayout, since the constructor call casts it.
   */
  @NonNull
  public static ActivityGroupDetailBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Lookups run in declaration order and the first failure ends the block, so id holds only the
    // first missing view. Example: if btnSendAudio and recyclerView are both absent, the break at
    // btnSendAudio fires and the message names btnSendAudio.
    missingId: {
      // Field names are the camelCase form of these ids, so snake_case ids such as this one still
      // map to camelCase fields.
      id = R.id.barrier_send_buttons;
      Barrier barrierSendButtons = ViewBindings.findChildViewById(rootView, id);
      if (barrierSendButtons == null) {
        break missingId;
      }

      id = R.id.btnJoinGroup;
      SecondaryBackgroundButton btnJoinGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinGroup == null) {
        break missingId;
      }

      id = R.id.btnSendAudio;
      HoldButton btnSendAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnSendAudio == null) {
        break missingId;
      }

      id = R.id.btnSendMessage;
      ImageView btnSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMessage == null) {
        break missingId;
      }

      id = R.id.containerFooter;
      ConstraintLayout containerFooter = ViewBindings.findChildViewById(rootView, id);
      if (containerFooter == null) {
        break missingId;
      }

      id = R.id.containerJoinGroup;
      ScrollView containerJoinGroup = ViewBindings.findChildViewById(rootView, id);
      if (containerJoinGroup == null) {
        break missingId;
      }

      id = R.id.containerMessage;
      LinearLayout containerMessage = ViewBindings.findChildViewById(rootView, id);
      if (containerMessage == null) {
        break missingId;
      }

      id = R.id.editNewMessage;
      EditText editNewMessage = ViewBindings.findChildViewById(rootView, id);
      if (editNewMessage == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.imageAttachPhoto;
      ImageButton imageAttachPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imageAttachPhoto == null) {
        break missingId;
      }

      id = R.id.labelJoinGroup;
      TextView labelJoinGroup = ViewBindings.findChildViewById(rootView, id);
      if (labelJoinGroup == null) {
        break missingId;
      }

      id = R.id.labelMessage;
      TextView labelMessage = ViewBindings.findChildViewById(rootView, id);
      if (labelMessage == null) {
        break missingId;
      }

      id = R.id.label_recording_remaining_time;
      TextView labelRecordingRemainingTime = ViewBindings.findChildViewById(rootView, id);
      if (labelRecordingRemainingTime == null) {
        break missingId;
      }

      id = R.id.label_recording_time;
      TextView labelRecordingTime = ViewBindings.findChildViewById(rootView, id);
      if (labelRecordingTime == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      // Typed as a plain View because the field stores the NavigationBarBinding built from it at
      // the next step, after this null check.
      View navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }
      NavigationBarBinding binding_navigationBar = NavigationBarBinding.bind(navigationBar);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after every lookup has succeeded, so a root of
      // another type fails with ClassCastException rather than a missing-view error.
      return new ActivityGroupDetailBinding((ConstraintLayout) rootView, barrierSendButtons,
          btnJoinGroup, btnSendAudio, btnSendMessage, containerFooter, containerJoinGroup,
          containerMessage, editNewMessage, guidelineBottom, imageAttachPhoto, labelJoinGroup,
          labelMessage, labelRecordingRemainingTime, labelRecordingTime, lottieView,
          binding_navigationBar, recyclerView);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is ever returned with a null view, which keeps the @NonNull contract on every
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
