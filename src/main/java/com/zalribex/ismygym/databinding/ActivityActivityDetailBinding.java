/*
 * Binds the activity_activity_detail layout: a MainGradientLinearLayout root with a Barrier, an
 * ImageButton, an ImageView, three TextViews and a WebView. inflate creates the tree, and bind
 * looks up seven children in a fixed order, failing on the first one that is absent. The
 * layoutActivity field is not looked up at all but is the root itself, so it and getRoot return
 * the same object.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.MainGradientLinearLayout;

public final class ActivityActivityDetailBinding implements ViewBinding {
  @NonNull
  private final MainGradientLinearLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageButton btnExpandWebview;

  @NonNull
  public final ImageView imageDetalleActividad;

  @NonNull
  public final TextView labelVideo;

  @NonNull
  public final MainGradientLinearLayout layoutActivity;

  @NonNull
  public final TextView textDescripcionActividad;

  @NonNull
  public final TextView textNombreActividad;

  @NonNull
  public final WebView webview;

  private ActivityActivityDetailBinding(@NonNull MainGradientLinearLayout rootView,
      @NonNull Barrier barrier, @NonNull ImageButton btnExpandWebview,
      @NonNull ImageView imageDetalleActividad, @NonNull TextView labelVideo,
      @NonNull MainGradientLinearLayout layoutActivity,
      @NonNull TextView textDescripcionActividad, @NonNull TextView textNombreActividad,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnExpandWebview = btnExpandWebview;
    this.imageDetalleActividad = imageDetalleActividad;
    this.labelVideo = labelVideo;
    this.layoutActivity = layoutActivity;
    this.textDescripcionActividad = textDescripcionActividad;
    this.textNombreActividad = textNombreActividad;
    this.webview = webview;
  }

  @Override
  @NonNull
  public MainGradientLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only provides layout params; with attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_activity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivityDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookup order decides which id is reported: if both barrier and webview were missing, only
    // barrier would appear in the exception.
    missingId: {
      id = R.id.barrier;
      // findChildViewById returns null rather than throwing when no child has the id, and each
      // null check below relies on that.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btnExpandWebview;
      ImageButton btnExpandWebview = ViewBindings.findChildViewById(rootView, id);
      if (btnExpandWebview == null) {
        break missingId;
      }

      id = R.id.imageDetalleActividad;
      ImageView imageDetalleActividad = ViewBindings.findChildViewById(rootView, id);
      if (imageDetalleActividad == null) {
        break missingId;
      }

      id = R.id.labelVideo;
      TextView labelVideo = ViewBindings.findChildViewById(rootView, id);
      if (labelVideo == null) {
        break missingId;
      }

      // Taken by casting rootView instead of a child lookup, so a root of another type throws
      // ClassCastException here, before the remaining children are checked.
      MainGradientLinearLayout layoutActivity = (MainGradientLinearLayout) rootView;

      id = R.id.textDescripcionActividad;
      TextView textDescripcionActividad = ViewBindings.findChildViewById(rootView, id);
      if (textDescripcionActividad == null) {
        break missingId;
      }

      id = R.id.textNombreActividad;
      TextView textNombreActividad = ViewBindings.findChildViewById(rootView, id);
      if (textNombreActividad == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Only reached when all seven lookups returned non-null, so every field of the new holder is
      // non-null, as its annotations state.
      return new ActivityActivityDetailBinding((MainGradientLinearLayout) rootView, barrier,
          btnExpandWebview, imageDetalleActividad, labelVideo, layoutActivity,
          textDescripcionActividad, textNombreActividad, webview);
    }
    // id still holds the value from the failed lookup, for example R.id.webview if only the
    // WebView is absent, giving a message ending in id/webview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
