/*
 * Binds the activity_weight_camera layout, a RelativeLayout root with a take button, a
 * CameraKitView preview, two ImageViews and a LinearLayout named xxx. inflate builds the tree and
 * calls bind, which resolves the five children in a fixed order and returns a binding only when
 * every one exists. A missing view ends the lookup at once and raises a NullPointerException with
 * that view's resource name.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.camerakit.CameraKitView;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundButton;

public final class ActivityWeightCameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SecondaryBackgroundButton btnTake;

  /**
   * The CameraKitView comes from the CameraKit library. The binding only holds the reference and
   * does not start or stop the camera.
   */
  @NonNull
  public final CameraKitView camera;

  @NonNull
  public final ImageView imageBody;

  @NonNull
  public final ImageView imagen;

  @NonNull
  public final LinearLayout xxx;

  private ActivityWeightCameraBinding(@NonNull RelativeLayout rootView,
      @NonNull SecondaryBackgroundButton btnTake, @NonNull CameraKitView camera,
      @NonNull ImageView imageBody, @NonNull ImageView imagen, @NonNull LinearLayout xxx) {
    this.rootView = rootView;
    this.btnTake = btnTake;
    this.camera = camera;
    this.imageBody = imageBody;
    this.imagen = imagen;
    this.xxx = xxx;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeightCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeightCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets layout parameters resolve against it, while the false flag leaves
    // attaching to the check below.
    View root = inflater.inflate(R.layout.activity_weight_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeightCameraBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run btnTake, camera, imageBody, imagen, xxx. If both imagen and xxx were missing,
    // only imagen would be reported, because the first failure breaks out of the block.
    missingId: {
      id = R.id.btnTake;
      SecondaryBackgroundButton btnTake = ViewBindings.findChildViewById(rootView, id);
      if (btnTake == null) {
        break missingId;
      }

      id = R.id.camera;
      CameraKitView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.imageBody;
      ImageView imageBody = ViewBindings.findChildViewById(rootView, id);
      if (imageBody == null) {
        break missingId;
      }

      id = R.id.imagen;
      ImageView imagen = ViewBindings.findChildViewById(rootView, id);
      if (imagen == null) {
        break missingId;
      }

      id = R.id.xxx;
      LinearLayout xxx = ViewBindings.findChildViewById(rootView, id);
      if (xxx == null) {
        break missingId;
      }

      return new ActivityWeightCameraBinding((RelativeLayout) rootView, btnTake, camera, imageBody,
          imagen, xxx);
    }
    // This line is reached only by a break, so id always names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
