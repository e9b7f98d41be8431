/*
 * Inflates the activity_news_detail layout, or wraps one that is already inflated, and holds typed
 * references to its LinearLayout root and four child views. These are a SecondaryBackgroundButton,
 * an ImageView and two TextViews. Both inflate overloads funnel into bind, which finds the four
 * ids in order. It throws with the name of the first absent one, and otherwise builds the instance
 * through the private constructor.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundButton;

public final class ActivityNewsDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null like the other view fields, because bind constructs only after all four lookups have
   * succeeded.
   */
  @NonNull
  public final SecondaryBackgroundButton btnDownloadAttachedDoc;

  @NonNull
  public final ImageView imageDetalleNoticia;

  @NonNull
  public final TextView textDescripcionNoticia;

  @NonNull
  public final TextView textTituloNoticia;

  /**
   * Private, with bind as the only caller; the two TextView parameters must keep their order, or
   * textDescripcionNoticia and textTituloNoticia would be swapped without any compile error.
   */
  private ActivityNewsDetailBinding(@NonNull LinearLayout rootView,
      @NonNull SecondaryBackgroundButton btnDownloadAttachedDoc,
      @NonNull ImageView imageDetalleNoticia, @NonNull TextView textDescripcionNoticia,
      @NonNull TextView textTituloNoticia) {
    this.rootView = rootView;
    this.btnDownloadAttachedDoc = btnDownloadAttachedDoc;
    this.imageDetalleNoticia = imageDetalleNoticia;
    this.textDescripcionNoticia = textDescripcionNoticia;
    this.textTituloNoticia = textTituloNoticia;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's own LinearLayout; attaching
    // happens only through the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_news_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsDetailBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_download_attached_doc;
      SecondaryBackgroundButton btnDownloadAttachedDoc = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadAttachedDoc == null) {
        break missingId;
      }

      id = R.id.imageDetalleNoticia;
      ImageView imageDetalleNoticia = ViewBindings.findChildViewById(rootView, id);
      if (imageDetalleNoticia == null) {
        break missingId;
      }

      id = R.id.textDescripcionNoticia;
      TextView textDescripcionNoticia = ViewBindings.findChildViewById(rootView, id);
      if (textDescripcionNoticia == null) {
        break missingId;
      }

      id = R.id.textTituloNoticia;
      TextView textTituloNoticia = ViewBindings.findChildViewById(rootView, id);
      if (textTituloNoticia == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the layout's root is of a different
      // type.
      return new ActivityNewsDetailBinding((LinearLayout) rootView, btnDownloadAttachedDoc,
          imageDetalleNoticia, textDescripcionNoticia, textTituloNoticia);
    }
    // Reached only by a break; id then holds, for example, R.id.imageDetalleNoticia when the
    // button was found but the image was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
