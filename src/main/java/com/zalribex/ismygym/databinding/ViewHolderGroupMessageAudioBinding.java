/*
 * Binds the view_holder_group_message_audio layout, exposing the play/pause button, a nested audio
 * container, the author block with image and name, the date and two time labels, and a Material
 * slider. The inflate overloads build the tree and call bind, which resolves all nine children in
 * a fixed order. It either returns a binding with every field set or throws a NullPointerException
 * naming the first absent ID, so callers never have to check these fields for null.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.SecondaryTintImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ViewHolderGroupMessageAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SecondaryTintImageView btnPlayPause;

  /**
   * This is a ConstraintLayout nested inside the root, not the root itself; getRoot returns
   * rootView.
   */
  @NonNull
  public final ConstraintLayout containerAudio;

  @NonNull
  public final LinearLayout containerAuthor;

  @NonNull
  public final CircleImageView imageAuthor;

  @NonNull
  public final TextView labelAuthor;

  @NonNull
  public final TextView labelDate;

  @NonNull
  public final TextView labelRemainingTime;

  @NonNull
  public final TextView labelTime;

  @NonNull
  public final Slider slider;

  private ViewHolderGroupMessageAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull SecondaryTintImageView btnPlayPause, @NonNull ConstraintLayout containerAudio,
      @NonNull LinearLayout containerAuthor, @NonNull CircleImageView imageAuthor,
      @NonNull TextView labelAuthor, @NonNull TextView labelDate,
      @NonNull TextView labelRemainingTime, @NonNull TextView labelTime, @NonNull Slider slider) {
    this.rootView = rootView;
    this.btnPlayPause = btnPlayPause;
    this.containerAudio = containerAudio;
    this.containerAuthor = containerAuthor;
    this.imageAuthor = imageAuthor;
    this.labelAuthor = labelAuthor;
    this.labelDate = labelDate;
    this.labelRemainingTime = labelRemainingTime;
    this.labelTime = labelTime;
    this.slider = slider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderGroupMessageAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderGroupMessageAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters even when attachToParent is false; the view is
    // attached only after inflation, and only when that flag is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_holder_group_message_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderGroupMessageAudioBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. A break therefore leaves id pointing at
    // the first view not found, for example label_time when both label_time and slider are absent.
    missingId: {
      id = R.id.btn_play_pause;
      SecondaryTintImageView btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.container_audio;
      ConstraintLayout containerAudio = ViewBindings.findChildViewById(rootView, id);
      if (containerAudio == null) {
        break missingId;
      }

      // This layout spells some IDs in camelCase, such as containerAuthor, and others in
      // snake_case, such as container_audio. Each constant must match the layout exactly, even
      // though every field name is camelCase.
      id = R.id.containerAuthor;
      LinearLayout containerAuthor = ViewBindings.findChildViewById(rootView, id);
      if (containerAuthor == null) {
        break missingId;
      }

      id = R.id.imageAuthor;
      CircleImageView imageAuthor = ViewBindings.findChildViewById(rootView, id);
      if (imageAuthor == null) {
        break missingId;
      }

      id = R.id.labelAuthor;
      TextView labelAuthor = ViewBindings.findChildViewById(rootView, id);
      if (labelAuthor == null) {
        break missingId;
      }

      id = R.id.labelDate;
      TextView labelDate = ViewBindings.findChildViewById(rootView, id);
      if (labelDate == null) {
        break missingId;
      }

      id = R.id.label_remaining_time;
      TextView labelRemainingTime = ViewBindings.findChildViewById(rootView, id);
      if (labelRemainingTime == null) {
        break missingId;
      }

      id = R.id.label_time;
      TextView labelTime = ViewBindings.findChildViewById(rootView, id);
      if (labelTime == null) {
        break missingId;
      }

      id = R.id.slider;
      // Each result is cast to its declared type, so a view with this ID but of another class
      // would fail with a ClassCastException rather than a null check.
      Slider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      // The cast to ConstraintLayout requires the layout's root element to be a ConstraintLayout.
      return new ViewHolderGroupMessageAudioBinding((ConstraintLayout) rootView, btnPlayPause,
          containerAudio, containerAuthor, imageAuthor, labelAuthor, labelDate, labelRemainingTime,
          labelTime, slider);
    }
    // The failing int ID is turned into its full resource name, such as
    // com.zalribex.ismygym:id/slider, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
