/*
 * Binds the _row_center layout, whose root is a RowCenter view, to an ImageView, a RelativeLayout
 * and a TextView found beneath it. inflate inflates the layout and passes the root to bind. bind
 * resolves each id in order and throws on the first one missing; otherwise it builds the instance
 * through the private constructor, the only place the final fields are assigned.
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
import com.zalribex.ismygym.partials.RowCenter;

@SuppressWarnings("all")
public final class RowCenterBinding implements ViewBinding {
  /**
   * Kept as RowCenter rather than View so getRoot hands callers that type without a cast of their
   * own.
   */
  @NonNull
  private final RowCenter rootView;

  @NonNull
  public final ImageView imgArrowRight;

  @NonNull
  public final RelativeLayout mainContentLayout;

  @NonNull
  public final TextView textNombreGimnasio;

  private RowCenterBinding(@NonNull RowCenter rootView, @NonNull ImageView imgArrowRight,
      @NonNull RelativeLayout mainContentLayout, @NonNull TextView textNombreGimnasio) {
    this.rootView = rootView;
    this.imgArrowRight = imgArrowRight;
    this.mainContentLayout = mainContentLayout;
    this.textNombreGimnasio = textNombreGimnasio;
  }

  @Override
  @NonNull
  public RowCenter getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and parent null, the addView call below throws
    // NullPointerException; the inflater itself is never asked to attach.
    View root = inflater.inflate(R.layout._row_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCenterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.imgArrowRight;
      ImageView imgArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowRight == null) {
        break missingId;
      }
      id = R.id.mainContentLayout;
      RelativeLayout mainContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainContentLayout == null) {
        break missingId;
      }
      id = R.id.textNombreGimnasio;
      TextView textNombreGimnasio = ViewBindings.findChildViewById(rootView, id);
      if (textNombreGimnasio == null) {
        break missingId;
      }
      // If the layout root is not a RowCenter, this cast throws ClassCastException even though
      // every child was found.
      return new RowCenterBinding((RowCenter) rootView, imgArrowRight, mainContentLayout,
          textNombreGimnasio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
