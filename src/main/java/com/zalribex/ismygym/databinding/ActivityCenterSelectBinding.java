/*
 * Wraps the view tree inflated from R.layout.activity_center_select in an object whose final
 * fields give typed access to its required views. Both inflate overloads end in bind. bind
 * resolves four child IDs in a fixed order, casts the root, and only then runs the private
 * constructor. If any lookup returns null, no binding is made and a NullPointerException names the
 * first absent ID. The root is stored twice, privately for getRoot and publicly as rootView, and
 * both hold the same object.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.MainBackgroundLinearLayout;

public final class ActivityCenterSelectBinding implements ViewBinding {
  @NonNull
  private final MainBackgroundLinearLayout rootView_;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final ImageView imageLogoText;

  @NonNull
  public final TextView labelSeleccionaGimnasio;

  @NonNull
  public final MainBackgroundLinearLayout rootView;

  @NonNull
  public final RelativeLayout wrapperList;

  private ActivityCenterSelectBinding(@NonNull MainBackgroundLinearLayout rootView_,
      @NonNull ImageView imageLogo, @NonNull ImageView imageLogoText,
      @NonNull TextView labelSeleccionaGimnasio, @NonNull MainBackgroundLinearLayout rootView,
      @NonNull RelativeLayout wrapperList) {
    this.rootView_ = rootView_;
    this.imageLogo = imageLogo;
    this.imageLogoText = imageLogoText;
    this.labelSeleccionaGimnasio = labelSeleccionaGimnasio;
    this.rootView = rootView;
    this.wrapperList = wrapperList;
  }

  @Override
  @NonNull
  public MainBackgroundLinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityCenterSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCenterSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout parameters and the
    // returned view is the layout's own root. Attachment is done by hand below. If attachToParent
    // is true, parent must not be null, or addView fails.
    View root = inflater.inflate(R.layout.activity_center_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCenterSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so a break leaves id holding the first ID not
    // found, and the error path after the block can name it.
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

      id = R.id.labelSeleccionaGimnasio;
      TextView labelSeleccionaGimnasio = ViewBindings.findChildViewById(rootView, id);
      if (labelSeleccionaGimnasio == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a MainBackgroundLinearLayout, but only after
      // the three lookups above have succeeded.
      MainBackgroundLinearLayout rootView_ = (MainBackgroundLinearLayout) rootView;

      id = R.id.wrapperList;
      RelativeLayout wrapperList = ViewBindings.findChildViewById(rootView, id);
      if (wrapperList == null) {
        break missingId;
      }

      return new ActivityCenterSelectBinding((MainBackgroundLinearLayout) rootView, imageLogo,
          imageLogoText, labelSeleccionaGimnasio, rootView_, wrapperList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
