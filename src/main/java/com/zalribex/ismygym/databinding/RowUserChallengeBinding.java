/*
 * Binds the user-challenge row rooted at a RowUserChallenge. It holds a background ImageView, a
 * CircleImageView, and name, position and score TextViews. inflate builds the tree from the
 * layout, then bind resolves all five children in declaration order. The first absent child aborts
 * binding with a NullPointerException naming its resource, so a returned binding always has every
 * field set.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.partials.RowUserChallenge;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RowUserChallengeBinding implements ViewBinding {
  @NonNull
  private final RowUserChallenge rootView;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final CircleImageView imageView;

  @NonNull
  public final TextView labelName;

  @NonNull
  public final TextView labelPosition;

  @NonNull
  public final TextView labelScore;

  private RowUserChallengeBinding(@NonNull RowUserChallenge rootView,
      @NonNull ImageView imageBackground, @NonNull CircleImageView imageView,
      @NonNull TextView labelName, @NonNull TextView labelPosition,
      @NonNull TextView labelScore) {
    this.rootView = rootView;
    this.imageBackground = imageBackground;
    this.imageView = imageView;
    this.labelName = labelName;
    this.labelPosition = labelPosition;
    this.labelScore = labelScore;
  }

  @Override
  @NonNull
  public RowUserChallenge getRoot() {
    return rootView;
  }

  @NonNull
  public static RowUserChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached row that got no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowUserChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout._row_user_challenge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowUserChallengeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id = R.id.imageBackground);
      if (imageBackground == null) {
        break missingId;
      }

      // findChildViewById returns a generic type, so if the view under R.id.imageView is not a
      // CircleImageView, this assignment throws ClassCastException instead of reaching the null
      // check.
      CircleImageView imageView = ViewBindings.findChildViewById(rootView, id = R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      TextView labelName = ViewBindings.findChildViewById(rootView, id = R.id.labelName);
      if (labelName == null) {
        break missingId;
      }

      TextView labelPosition = ViewBindings.findChildViewById(rootView, id = R.id.labelPosition);
      if (labelPosition == null) {
        break missingId;
      }

      TextView labelScore = ViewBindings.findChildViewById(rootView, id = R.id.labelScore);
      if (labelScore == null) {
        // For instance, with labelName and labelPosition present but labelScore missing, id is
        // R.id.labelScore when this break fires, and the message names that resource.
        break missingId;
      }

      return new RowUserChallengeBinding((RowUserChallenge) rootView, imageBackground, imageView,
          labelName, labelPosition, labelScore);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
