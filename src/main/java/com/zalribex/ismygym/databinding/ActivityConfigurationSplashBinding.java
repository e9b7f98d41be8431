/*
 * Inflates the activity_configuration_splash layout and binds its two ImageViews under a
 * MainBackgroundLinearLayout root. inflate hands the root to bind, which finds imageLogo and then
 * imageLogoText by id and throws a NullPointerException naming the first one missing.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.MainBackgroundLinearLayout;

@SuppressWarnings("all")
public final class ActivityConfigurationSplashBinding implements ViewBinding {
  @NonNull
  private final MainBackgroundLinearLayout rootView;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final ImageView imageLogoText;

  private ActivityConfigurationSplashBinding(@NonNull MainBackgroundLinearLayout rootView,
      @NonNull ImageView imageLogo, @NonNull ImageView imageLogoText) {
    this.rootView = rootView;
    this.imageLogo = imageLogo;
    this.imageLogoText = imageLogoText;
  }

  @Override
  @NonNull
  public MainBackgroundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigurationSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached and its layout attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigurationSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_configuration_splash, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true. The root is attached before
      // bind checks its children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigurationSplashBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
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

      // The cast assumes the layout's root is a MainBackgroundLinearLayout; any other root type
      // throws ClassCastException here.
      return new ActivityConfigurationSplashBinding((MainBackgroundLinearLayout) rootView,
          imageLogo, imageLogoText);
    }
    // Reached only through a break, with id still set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
