/*
 * Binds the four views of the activity_blocking_error layout, two images and two text views, into
 * final fields. inflate creates the tree and passes its root to bind. bind resolves the ids in
 * order and throws NullPointerException naming the first one not found.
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
import com.zalribex.ismygym.custom.colored.MainBackgroundRelativeLayout;

public final class ActivityBlockingErrorBinding implements ViewBinding {
  /**
   * Root of the tree, cast to MainBackgroundRelativeLayout in bind and returned unchanged by
   * getRoot.
   */
  @NonNull
  private final MainBackgroundRelativeLayout rootView;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final ImageView imageLogoText;

  @NonNull
  public final TextView textCodigoError;

  @NonNull
  public final TextView textImposibleAcceder;

  private ActivityBlockingErrorBinding(@NonNull MainBackgroundRelativeLayout rootView,
      @NonNull ImageView imageLogo, @NonNull ImageView imageLogoText,
      @NonNull TextView textCodigoError, @NonNull TextView textImposibleAcceder) {
    this.rootView = rootView;
    this.imageLogo = imageLogo;
    this.imageLogoText = imageLogoText;
    this.textCodigoError = textCodigoError;
    this.textImposibleAcceder = textImposibleAcceder;
  }

  @Override
  @NonNull
  public MainBackgroundRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlockingErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root itself when attachToParent is true, so bind
   * always receives the layout root. parent must be non-null in that case.
   */
  @NonNull
  public static ActivityBlockingErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_blocking_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlockingErrorBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out to the shared error path, with id still set to the view that
    // was not found.
    missingId: {
      id = R.id.imageLogo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.imageLogoText;
      ImageView imageLogoText = ViewBindings.findChildViewById(rootView, id);
      if (imageLogoText == null) {
        break missingId;
      }

      id = R.id.textCodigoError;
      TextView textCodigoError = ViewBindings.findChildViewById(rootView, id);
      if (textCodigoError == null) {
        break missingId;
      }

      id = R.id.textImposibleAcceder;
      TextView textImposibleAcceder = ViewBindings.findChildViewById(rootView, id);
      if (textImposibleAcceder == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is a different type, even when all
      // four ids are present.
      return new ActivityBlockingErrorBinding((MainBackgroundRelativeLayout) rootView, imageLogo,
          imageLogoText, textCodigoError, textImposibleAcceder);
    }
    // getResourceName converts the numeric id into its resource name, so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
