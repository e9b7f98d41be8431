/*
 * Inflates the activity_crop_avatar_image layout and binds three image buttons, a CropImageView
 * from the cropper library and an included navigation bar under a MainGradientLinearLayout root.
 * The inflate overloads lead to bind, which resolves the views in a fixed order. The navigation
 * bar is found as a plain View and wrapped in its own NavigationBarBinding, so callers reach its
 * views through navigationBar rather than directly. Any view that is not found stops binding with
 * an exception naming its id.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.MainGradientLinearLayout;

@SuppressWarnings("all")
public final class ActivityCropAvatarImageBinding implements ViewBinding {
  @NonNull
  private final MainGradientLinearLayout rootView;

  @NonNull
  public final ImageButton btnCompletarRecorte;

  @NonNull
  public final ImageButton btnGirarDerecha;

  @NonNull
  public final ImageButton btnGirarIzquierda;

  @NonNull
  public final CropImageView cropImageView;

  /**
   * Nested binding for the included layout, built from the view found under R.id.navigationBar
   * rather than holding that View itself.
   */
  @NonNull
  public final NavigationBarBinding navigationBar;

  private ActivityCropAvatarImageBinding(@NonNull MainGradientLinearLayout rootView,
      @NonNull ImageButton btnCompletarRecorte, @NonNull ImageButton btnGirarDerecha,
      @NonNull ImageButton btnGirarIzquierda, @NonNull CropImageView cropImageView,
      @NonNull NavigationBarBinding navigationBar) {
    this.rootView = rootView;
    this.btnCompletarRecorte = btnCompletarRecorte;
    this.btnGirarDerecha = btnGirarDerecha;
    this.btnGirarIzquierda = btnGirarIzquierda;
    this.cropImageView = cropImageView;
    this.navigationBar = navigationBar;
  }

  @Override
  @NonNull
  public MainGradientLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropAvatarImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropAvatarImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_crop_avatar_image, parent, false);
    // A true attachToParent with a null parent fails at addView. Inflating with attachToRoot false
    // and adding here means bind always receives the inflated root, not parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropAvatarImageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.btnCompletarRecorte;
      ImageButton btnCompletarRecorte = ViewBindings.findChildViewById(rootView, id);
      if (btnCompletarRecorte == null) {
        break missingId;
      }

      id = R.id.btnGirarDerecha;
      ImageButton btnGirarDerecha = ViewBindings.findChildViewById(rootView, id);
      if (btnGirarDerecha == null) {
        break missingId;
      }

      id = R.id.btnGirarIzquierda;
      ImageButton btnGirarIzquierda = ViewBindings.findChildViewById(rootView, id);
      if (btnGirarIzquierda == null) {
        break missingId;
      }

      id = R.id.cropImageView;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      // Looked up as a plain View because only the include's root is needed here; the nested bind
      // next runs only after this null check passes.
      View navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }
      NavigationBarBinding binding_navigationBar = NavigationBarBinding.bind(navigationBar);

      return new ActivityCropAvatarImageBinding((MainGradientLinearLayout) rootView,
          btnCompletarRecorte, btnGirarDerecha, btnGirarIzquierda, cropImageView,
          binding_navigationBar);
    }
    // id holds the last value assigned, so a missing cropImageView is reported by its own name
    // even though the three buttons were found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
