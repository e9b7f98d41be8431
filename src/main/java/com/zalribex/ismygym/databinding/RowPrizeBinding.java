/*
 * Holds typed references to the prize image, the points label, the prize-name text and the points
 * text in the _row_prize layout. Inflating goes through the three-argument overload, which hands
 * the root to bind. bind resolves the four children in order, returns a holder only when every one
 * exists, and otherwise throws with the first missing id. The root must be a RowPrize.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.partials.RowPrize;

public final class RowPrizeBinding implements ViewBinding {
  @NonNull
  private final RowPrize rootView;

  @NonNull
  public final ImageView imagePremio;

  @NonNull
  public final TextView labelPuntos;

  @NonNull
  public final TextView textNombrePremio;

  @NonNull
  public final TextView textPuntos;

  /**
   * Private, so instances come only from bind, after all four lookups succeed.
   */
  private RowPrizeBinding(@NonNull RowPrize rootView, @NonNull ImageView imagePremio,
      @NonNull TextView labelPuntos, @NonNull TextView textNombrePremio,
      @NonNull TextView textPuntos) {
    this.rootView = rootView;
    this.imagePremio = imagePremio;
    this.labelPuntos = labelPuntos;
    this.textNombrePremio = textNombrePremio;
    this.textPuntos = textPuntos;
  }

  /**
   * Returns the root as a RowPrize, so prize-specific methods are reachable without a cast.
   */
  @Override
  @NonNull
  public RowPrize getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPrizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPrizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the parent only shapes the root's layout params. The explicit addView
    // below attaches only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout._row_prize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPrizeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every step writes its id before searching, so a break leaves id naming the failed view. If
    // imagePremio and labelPuntos exist but textNombrePremio does not, the exception names
    // textNombrePremio and textPuntos is not checked.
    missingId: {
      id = R.id.imagePremio;
      ImageView imagePremio = ViewBindings.findChildViewById(rootView, id);
      if (imagePremio == null) {
        break missingId;
      }

      id = R.id.labelPuntos;
      TextView labelPuntos = ViewBindings.findChildViewById(rootView, id);
      if (labelPuntos == null) {
        break missingId;
      }

      id = R.id.textNombrePremio;
      TextView textNombrePremio = ViewBindings.findChildViewById(rootView, id);
      if (textNombrePremio == null) {
        break missingId;
      }

      id = R.id.textPuntos;
      TextView textPuntos = ViewBindings.findChildViewById(rootView, id);
      if (textPuntos == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RowPrize.
      return new RowPrizeBinding((RowPrize) rootView, imagePremio, labelPuntos, textNombrePremio,
          textPuntos);
    }
    // Converts the leftover id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
