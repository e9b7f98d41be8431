/*
 * Binds the activity_reservation_info layout under a MainGradientLinearLayout root. Its children
 * are two ConstraintLayout Barrier helpers, a SecondaryBackgroundButton, an ImageButton, an
 * ImageView, three TextViews and a WebView. The inflate overloads create the hierarchy and pass
 * its root to bind, which finds the nine children in field order and only then builds the holder.
 * If any lookup returns null, bind stops at the first such id and throws with its resource name.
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
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundButton;

public final class ActivityReservationInfoBinding implements ViewBinding {
  @NonNull
  private final MainGradientLinearLayout rootView;

  /**
   * A Barrier is a layout helper rather than drawn content. It is still a child view with an id,
   * so bind requires it like any other view.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final SecondaryBackgroundButton btnReservar;

  @NonNull
  public final ImageButton btnSeeVideoFullScreen;

  @NonNull
  public final ImageView imageviewActividad;

  @NonNull
  public final TextView labelVideo;

  @NonNull
  public final TextView textActividad;

  /**
   * textoActividad is bound from texto_actividad, while textActividad uses textActividad. Despite
   * the similar names they are separate views.
   */
  @NonNull
  public final TextView textoActividad;

  /**
   * The binding only holds this WebView reference; nothing here loads content into it.
   */
  @NonNull
  public final WebView videoWebView;

  /**
   * bind must pass arguments in this order. The two Barrier and three TextView parameters could be
   * swapped without a compile error.
   */
  private ActivityReservationInfoBinding(@NonNull MainGradientLinearLayout rootView,
      @NonNull Barrier barrier, @NonNull Barrier barrier2,
      @NonNull SecondaryBackgroundButton btnReservar, @NonNull ImageButton btnSeeVideoFullScreen,
      @NonNull ImageView imageviewActividad, @NonNull TextView labelVideo,
      @NonNull TextView textActividad, @NonNull TextView textoActividad,
      @NonNull WebView videoWebView) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.barrier2 = barrier2;
    this.btnReservar = btnReservar;
    this.btnSeeVideoFullScreen = btnSeeVideoFullScreen;
    this.imageviewActividad = imageviewActividad;
    this.labelVideo = labelVideo;
    this.textActividad = textActividad;
    this.textoActividad = textoActividad;
    this.videoWebView = videoWebView;
  }

  @Override
  @NonNull
  public MainGradientLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReservationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReservationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the layout root, attached to parent only when requested.
    View root = inflater.inflate(R.layout.activity_reservation_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReservationInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.btnReservar;
      SecondaryBackgroundButton btnReservar = ViewBindings.findChildViewById(rootView, id);
      if (btnReservar == null) {
        break missingId;
      }

      id = R.id.btnSeeVideoFullScreen;
      ImageButton btnSeeVideoFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeVideoFullScreen == null) {
        break missingId;
      }

      // Reads the snake_case id imageview_actividad into the camelCase field imageviewActividad.
      id = R.id.imageview_actividad;
      ImageView imageviewActividad = ViewBindings.findChildViewById(rootView, id);
      if (imageviewActividad == null) {
        break missingId;
      }

      id = R.id.labelVideo;
      TextView labelVideo = ViewBindings.findChildViewById(rootView, id);
      if (labelVideo == null) {
        break missingId;
      }

      id = R.id.textActividad;
      TextView textActividad = ViewBindings.findChildViewById(rootView, id);
      if (textActividad == null) {
        break missingId;
      }

      id = R.id.texto_actividad;
      TextView textoActividad = ViewBindings.findChildViewById(rootView, id);
      if (textoActividad == null) {
        break missingId;
      }

      id = R.id.videoWebView;
      WebView videoWebView = ViewBindings.findChildViewById(rootView, id);
      if (videoWebView == null) {
        break missingId;
      }

      // Every child has been found by this point. The remaining failure is a ClassCastException if
      // the root element is not a MainGradientLinearLayout.
      return new ActivityReservationInfoBinding((MainGradientLinearLayout) rootView, barrier,
          barrier2, btnReservar, btnSeeVideoFullScreen, imageviewActividad, labelVideo, textActividad,
          textoActividad, videoWebView);
    }
    // If both barriers are found but btnReservar is not, id is R.id.btnReservar here and that name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
