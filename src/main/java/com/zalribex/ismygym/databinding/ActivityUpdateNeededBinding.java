/*
 * Binds the update-needed screen layout, whose root is a MainBackgroundRelativeLayout, to two
 * buttons, a LinearLayout, two logo images and a label. inflate creates the tree and passes it to
 * bind, which checks six ids in a fixed order and throws on the first one that is missing, so
 * every field of an instance is non-null.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.MainBackgroundRelativeLayout;

public final class ActivityUpdateNeededBinding implements ViewBinding {
  @NonNull
  private final MainBackgroundRelativeLayout rootView;

  /**
   * Filled from the id btn_continue, whose name differs from this field's name; error messages use
   * the id's name.
   */
  @NonNull
  public final Button btnContinue;

  @NonNull
  public final Button btnIrAGooglePlay;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final ImageView imageLogoText;

  @NonNull
  public final TextView labelNecesarioActualizar;

  private ActivityUpdateNeededBinding(@NonNull MainBackgroundRelativeLayout rootView,
      @NonNull Button btnContinue, @NonNull Button btnIrAGooglePlay,
      @NonNull LinearLayout imageLayout, @NonNull ImageView imageLogo,
      @NonNull ImageView imageLogoText, @NonNull TextView labelNecesarioActualizar) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnIrAGooglePlay = btnIrAGooglePlay;
    this.imageLayout = imageLayout;
    this.imageLogo = imageLogo;
    this.imageLogoText = imageLogoText;
    this.labelNecesarioActualizar = labelNecesarioActualizar;
  }

  @Override
  @NonNull
  public MainBackgroundRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateNeededBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateNeededBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, not by the inflater, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_update_needed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateNeededBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so that its id can be reported.
    int id;
    missingId: {
      // A missing view here is reported as btn_continue, the resource name, not as btnContinue.
      id = R.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnIrAGooglePlay;
      Button btnIrAGooglePlay = ViewBindings.findChildViewById(rootView, id);
      if (btnIrAGooglePlay == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      LinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      // The images are looked up independently of imageLayout, so each must carry its own id in
      // the layout.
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

      id = R.id.labelNecesarioActualizar;
      TextView labelNecesarioActualizar = ViewBindings.findChildViewById(rootView, id);
      if (labelNecesarioActualizar == null) {
        break missingId;
      }

      // The root is cast, not searched, so a root of another type fails here with
      // ClassCastException.
      return new ActivityUpdateNeededBinding((MainBackgroundRelativeLayout) rootView, btnContinue,
          btnIrAGooglePlay, imageLayout, imageLogo, imageLogoText, labelNecesarioActualizar);
    }
    // id still holds whichever of the six ids failed, and getResourceName turns it into
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
