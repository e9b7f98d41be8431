/*
 * Binds the activity_camera layout: two image buttons, a placeholder image, a SurfaceView, and an
 * included navigation bar wrapped in its own binding. inflate creates the tree and hands its root
 * to bind. bind resolves each id in a fixed order and throws NullPointerException naming the first
 * missing one. All fields are final and set once.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;

public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnSwitchCamera;

  @NonNull
  public final ImageButton btnTakePhoto;

  @NonNull
  public final ImageView imagePlaceHolder;

  /**
   * Nested binding built from the included view with id navigationBar, giving access to the views
   * inside it.
   */
  @NonNull
  public final NavigationBarBinding navigationBar;

  /**
   * Only the view is stored; any surface callbacks or camera wiring must be set up by the caller.
   */
  @NonNull
  public final SurfaceView surfaceView;

  private ActivityCameraBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnSwitchCamera, @NonNull ImageButton btnTakePhoto,
      @NonNull ImageView imagePlaceHolder, @NonNull NavigationBarBinding navigationBar,
      @NonNull SurfaceView surfaceView) {
    this.rootView = rootView;
    this.btnSwitchCamera = btnSwitchCamera;
    this.btnTakePhoto = btnTakePhoto;
    this.imagePlaceHolder = imagePlaceHolder;
    this.navigationBar = navigationBar;
    this.surfaceView = surfaceView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached and added manually when requested, so bind receives the layout
   * root. parent must not be null if attachToParent is true.
   */
  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnSwitchCamera;
      ImageButton btnSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchCamera == null) {
        break missingId;
      }

      id = R.id.btnTakePhoto;
      ImageButton btnTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto == null) {
        break missingId;
      }

      id = R.id.imagePlaceHolder;
      ImageView imagePlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (imagePlaceHolder == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      // The include is looked up as a plain View because its own binding class resolves the views
      // within it.
      View navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }
      // Built before surfaceView is looked up, so an exception from the nested bind would surface
      // ahead of a missing surfaceView.
      NavigationBarBinding binding_navigationBar = NavigationBarBinding.bind(navigationBar);

      id = R.id.surfaceView;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      return new ActivityCameraBinding((LinearLayout) rootView, btnSwitchCamera, btnTakePhoto,
          imagePlaceHolder, binding_navigationBar, surfaceView);
    }
    // id still holds the lookup that failed, so the message names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
