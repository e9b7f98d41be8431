/*
 * Binds the view_holder_exercise_video_player layout and exposes its single IMGWebView child. The
 * inflate overloads create the view tree and delegate to bind, which either returns the binding
 * with the web view set or throws if no child has the webview ID.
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
import com.zalribex.ismygym.custom.IMGWebView;

public final class ViewHolderExerciseVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IMGWebView webview;

  private ViewHolderExerciseVideoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull IMGWebView webview) {
    this.rootView = rootView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderExerciseVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderExerciseVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent for layout parameters but never attaches here; the view is added
    // only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.view_holder_exercise_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderExerciseVideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.webview;
      // A null result means the layout has no view with this ID, which sends control past the
      // return to the exception below.
      IMGWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ViewHolderExerciseVideoPlayerBinding((ConstraintLayout) rootView, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
